package com.selratra.pakistanirecipes.services;

import tasks.AsyncResult;
import tasks.ResultListener;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import recipe.database.RecipeDao;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.L_2;
import com.google.firebase.firestore.M_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the "recipes" documents from Firestore and writes each document's counters into the local
 * database through RecipeDao.
 */
public class CounterUpdateToDBIntentService extends IntentService {

    private String TAG="FirebaseCounterUpdateIntentService";


    public CounterUpdateToDBIntentService() {
        super("DisplayNotification");
    }

    FirebaseFirestore db;

    private void updateCountersFromDb() {
        db = FirebaseFirestore.i();

        db.f("recipes")
                .h()
                .addResultListener(new ResultListener<M_2>() {
                    @Override
                    public void onResult(AsyncResult<M_2> task) {
                        // On failure the local stats are left as they were and the error is only
                        // logged.
                        if (task.isSuccessful()) {
                            List<Integer> ids = new ArrayList<Integer>();
                            RecipeDao dao = new RecipeDao(getApplicationContext());
                            // The database is opened once for the whole batch and closed after the
                            // loop.
                            dao.openDatabase();
                            for (L_2 document : task.getResult()) {
                                Log.e("document id",document.f()+" => "+document.d().get("viewed"));
                                // Document ids must be numeric strings. A non-numeric id throws
                                // NumberFormatException before dao.close() is reached.
                                int id= Integer.parseInt(document.f().toString());

                                // Each of liked, cooked, shared and viewed must be present. A
                                // missing one makes toString() throw.
                                String liked=document.d().get("cooked").toString();
                                // Values go to updateStats in the order liked, cooked, shared,
                                // viewed.
                                dao.updateStats(id,document.d().get("liked").toString(),liked,document.d().get("shared").toString(),document.d().get("viewed").toString());
                            }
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
