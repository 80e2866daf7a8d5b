/*
 * Recomputes recipe counters in Firestore from per-event subcollections. For recipe documents "1"
 * through "300", updateAllCounters starts four aggregateCount queries, one each for the liked,
 * cooked, shared and viewed subcollections. Each query sums the count field of every document in
 * its subcollection and merges the total into the parent recipe under the subcollection's name.
 * All queries run asynchronously, so onHandleIntent returns before any total is written.
 */
package com.selratra.pakistanirecipes.services;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Continuation;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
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

        db = FirebaseFirestore.getInstance();

        // The ids are fixed at 1 to 300, so recipes outside that range are never aggregated. A
        // recipe with no events gets an empty subcollection and a total of 0, which is still
        // written.
        for(int i =1; i<=300;i++)
        {
            String id=String.valueOf(i);
            aggregateCount(db.collection("recipes").document(id),"liked",id,"recipes");
            aggregateCount(db.collection("recipes").document(id),"cooked",id,"recipes");
            aggregateCount(db.collection("recipes").document(id),"shared",id,"recipes");
            aggregateCount(db.collection("recipes").document(id),"viewed",id,"recipes");

        }

    }

    /**
     * Returns a task that resolves to the summed total. For example, three documents with counts
     * 2, 5 and 1 give 8, and the recipe gets {field: 8}.
     */
    public Task<Integer> aggregateCount(DocumentReference ref,final String field,final String documentId,final String collection) {
        return ref.collection(field)
                .get()
                .continueWith(new Continuation<QuerySnapshot, Integer>() {
                    @Override
                    public Integer then(Task<QuerySnapshot> task) {
                       int totalcount =0;
                        // getResult throws if the query failed, so one failed subcollection read
                        // fails this task and writes nothing.
                        for (DocumentSnapshot snap : task.getResult()) {
                            totalcount += snap.toObject(Count.class).count;
                        }
                        Map<String, Object> updatecount = new HashMap<>();
                        updatecount.put(field, totalcount);

                        // Merge changes only this one field, leaving the recipe's other fields and
                        // the three sibling counters as they are.
                        db.collection(collection).document(documentId).set(updatecount, SetOptions.merge());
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
