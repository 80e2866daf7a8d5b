/*
 * Lists the recipes of one source in a two-column grid. onCreate reads the "catname" extra for the
 * toolbar title and the "id" extra as the source key. It queries RecipeDao.getRecipesBySource
 * between openDatabase and close, then hands the result to a RecipeAdapter with this activity as
 * its save listener.
 */
package com.selratra.pakistanirecipes.activities;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.RecipeAdapter;
import com.selratra.pakistanirecipes.R;
import recipe.database.RecipeDao;

import java.util.ArrayList;
import java.util.List;

public class ChefsRecipes extends AppCompatActivity implements RecipeAdapter.OnSaveListener {

    private RecyclerView recyclerView;
    private String subCatId;
    /**
     * Static, so every instance of this screen shares one list; each onCreate replaces it with a
     * fresh query result before the adapter is built.
     */
    private static List recipes = new ArrayList<>();

    private String catName;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onSave(String id) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.chefs_recipes);

        recyclerView = (RecyclerView) findViewById(R.id.cat_rv);
        // Span count 2 lays the recipe cards out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        catName = getIntent().getStringExtra("catname");

        Toolbar toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(catName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        subCatId = getIntent().getStringExtra("id");
        Log.e("subcatid ", subCatId);
        RecipeDao dao = new RecipeDao(getBaseContext());
        dao.openDatabase();
        // The list is fetched before close, and the adapter is set up only afterwards, so the
        // adapter receives the already-loaded list.
        recipes = dao.getRecipesBySource(subCatId);
        dao.close();

        setupRecipeAdapter(recyclerView);
    }

    private void setupRecipeAdapter(RecyclerView recyclerView) {
        RecipeAdapter recipeAdapter = new RecipeAdapter(recipes, getApplicationContext());
        recipeAdapter.setSaveListener(this);
        recyclerView.setAdapter(recipeAdapter);
    }

}
