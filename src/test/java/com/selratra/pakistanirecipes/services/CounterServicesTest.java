/*
 * Robolectric tests for the two counter services. FirebaseCounterUpdateIntentService is expected
 * to sum each recipe's Firestore shard documents into liked, cooked, shared and viewed fields on
 * the recipe document. CounterUpdateToDBIntentService then copies those totals into the local
 * database. The second test runs both services in that order and checks that the four
 * editor's-choice sorts follow the copied totals.
 */
package com.selratra.pakistanirecipes.services;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.SetOptions;
import com.selratra.pakistanirecipes.HostTestCase;
import com.selratra.pakistanirecipes.models.Recipe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import recipe.database.RecipeDao;

public class CounterServicesTest extends HostTestCase {

    private static CollectionReference recipes() {
        return FirebaseFirestore.getInstance().collection("recipes");
    }

    private static void shard(String id, String field, String n, int count) {
        // Shard documents live at recipes/{id}/{field}/{n}, each with a "count" field.
        recipes().document(id).collection(field).document(n).set(Map.of("count", count), SetOptions.merge());
    }

    private static Map<String, Object> data(String id) {
        // Scans every recipe document and returns the matching one's data, or null when there is
        // none.
        for (QueryDocumentSnapshot doc : recipes().get().getResult()) {
            if (doc.getId().equals(id)) return doc.getData();
        }
        return null;
    }

    private static void sumShards() {
        // Handles one intent on the calling thread, then runs the looper so its Firestore writes
        // finish.
        Robolectric.buildIntentService(FirebaseCounterUpdateIntentService.class, new Intent()).create().handleIntent();
        idle();
    }

    @Test
    public void sumsShardsIntoRecipeDocuments() {
        // "name" is there to show the summing merges into the document and keeps existing fields.
        recipes().document("300").set(Map.of("name", "Nihari"), SetOptions.merge());
        shard("300", "liked", "0", 2);
        shard("300", "liked", "1", 0);
        shard("300", "liked", "2", 5);
        shard("300", "viewed", "0", 11);

        sumShards();

        // Liked is 2 + 0 + 5 = 7, viewed is 11, and fields with no shards become 0. Totals read
        // back as Longs.
        assertEquals(Map.of("name", "Nihari", "liked", 7L, "cooked", 0L, "shared", 0L, "viewed", 11L), data("300"));
        // Recipe "299" has no shards and no document written here, yet it is expected to get all
        // four fields at 0.
        assertEquals(Map.of("liked", 0L, "cooked", 0L, "shared", 0L, "viewed", 0L), data("299"));
    }

    @Test
    public void copiesTotalsToDatabaseSoTheSortsFollowThem() {
        RecipeDao dao = new RecipeDao(RuntimeEnvironment.getApplication()).createDatabase();
        // Sort types 0..3 and, for each, the editor's choice ids from most to least.
        String[] fields = {"viewed", "liked", "cooked", "shared"};
        String[][] orders = {{"5", "1", "3", "2"}, {"2", "5", "1", "3"}, {"3", "2", "5", "1"}, {"1", "3", "2", "5"}};
        for (int t = 0; t < 4; t++) {
            // Counts of 400, 300, 200 and 100 for p = 0..3 give each sort type a strict order from
            // most to least.
            for (int p = 0; p < 4; p++) shard(orders[t][p], fields[t], "0", 400 - 100 * p);
        }

        sumShards();
        // Runs after the summing, since it copies the summed totals into the local database.
        Robolectric.buildIntentService(CounterUpdateToDBIntentService.class, new Intent()).create().handleIntent();
        idle();

        dao.openDatabase();
        for (int t = 0; t < 4; t++) {
            List<String> ids = new ArrayList<>();
            for (Object r : dao.getSortedEditorChoices(t)) ids.add(((Recipe) r).getId());
            // The field name labels the failure so a wrong sort type is easy to spot.
            assertEquals(fields[t], List.of(orders[t]), ids);
        }
    }
}
