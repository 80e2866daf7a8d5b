/*
 * Copies recipe counters from Firestore into the local database. onHandleIntent calls
 * updateCountersFromDb, which starts an asynchronous read of the whole "recipes" collection and
 * returns before any data arrives. In the completion callback, each document's id is parsed as an
 * int, and its liked, cooked, shared and viewed values go as strings to RecipeDao.updateStats. The
 * database is opened before the loop and closed after it, and a failed query is only logged.
 */
package com.selratra.pakistanirecipes.services;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import recipe.database.RecipeDao;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.List;

public class CounterUpdateToDBIntentService extends IntentService {

    private String TAG="FirebaseCounterUpdateIntentService";


    public CounterUpdateToDBIntentService() {
        // IntentService uses this name for its worker thread.
        super("DisplayNotification");
    }

    /**
     * Assigned on each update run, not at construction.
     */
    FirebaseFirestore db;

    private void updateCountersFromDb() {
        db = FirebaseFirestore.getInstance();

        db.collection("recipes")
                .get()
                .addOnCompleteListener(new OnCompleteListener<QuerySnapshot>() {
                    @Override
                    public void onComplete(Task<QuerySnapshot> task) {
                        if (task.isSuccessful()) {
                            List<Integer> ids = new ArrayList<Integer>();
                            RecipeDao dao = new RecipeDao(getApplicationContext());
                            dao.openDatabase();
                            for (QueryDocumentSnapshot document : task.getResult()) {
                                Log.e("document id",document.getId()+" => "+document.getData().get("viewed"));
                                // Document ids must be decimal integer strings. Any other id
                                // throws NumberFormatException inside the callback, which skips
                                // the remaining documents and the dao.close call.
                                int id= Integer.parseInt(document.getId());

                                // Each document must contain all four fields, because toString on
                                // a missing value throws and ends the loop early.
                                String cooked=document.getData().get("cooked").toString();
                                dao.updateStats(id,document.getData().get("liked").toString(),cooked,document.getData().get("shared").toString(),document.getData().get("viewed").toString());
                            }
                            // Closed only after every document is written, since the whole loop
                            // shares this one DAO connection.
                            dao.close();

                        } else {
                            Log.d(TAG, "Error getting documents: ", task.getException());
                        }
                    }
                });

    }


 @Override
    protected void onHandleIntent(Intent intent) {


     Log.e("Service Started","Started");

        updateCountersFromDb();

    }
}
