package com.selratra.pakistanirecipes.services;

import tasks.AsyncResult;
import tasks.ResultMapper;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.M_2;
import com.google.firebase.firestore.O_2;
import com.google.firebase.firestore.i_2;
import com.google.firebase.firestore.j_2;
import com.selratra.pakistanirecipes.models.Count;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCounterUpdateIntentService extends IntentService {

    private String TAG="FirebaseCounterUpdateIntentService";


    public FirebaseCounterUpdateIntentService() {
        super("DisplayNotification");
    }

FirebaseFirestore db;

    private void updateAllCounters() {

        db = FirebaseFirestore.i();

        // Only ids 1 through 300 are visited, so any recipe outside that range is never
        // aggregated. Each id issues four independent requests, one per counter.
        for(int i =1; i<=300;i++)
        {
            String id=String.valueOf(i);
            aggregateCount(db.f("recipes").o(id),"liked",id,"recipes");
            aggregateCount(db.f("recipes").o(id),"cooked",id,"recipes");
            aggregateCount(db.f("recipes").o(id),"shared",id,"recipes");
            aggregateCount(db.f("recipes").o(id),"viewed",id,"recipes");

        }

    }

    /**
     * Sums the count of every result item, then writes the total into the given field of
     * documentId in collection. The returned result yields that total. For example, items with
     * counts 2, 0 and 5 give 7.
     */
    public AsyncResult<Integer> aggregateCount(i_2 ref,final String field,final String documentId,final String collection) {
        return ref.j(field)
                .h()
                .continueWith(new ResultMapper<M_2, Integer>() {
                    @Override
                    public Integer map(AsyncResult<M_2> task) {
                       // With no items the total stays 0, and that 0 is still written.
                       int totalcount =0;
                        for (j_2 snap : task.getResult()) {
                            // The sum is an int, so a total beyond Integer.MAX_VALUE wraps
                            // negative.
                            totalcount += snap.i(Count.class).count;
                        }
                        Map<String, Object> updatecount = new HashMap<>();
                        updatecount.put(field, totalcount);

                        db.f(collection).o(""+documentId).s(updatecount, O_2.c());
                        Log.e(TAG +" "+ documentId,field+"   Count: "+totalcount);
                        return totalcount;
                    }
                });
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        updateAllCounters();
    }
}
