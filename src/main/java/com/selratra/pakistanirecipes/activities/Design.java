/*
 * Lists the recipes of one category in a two-column grid, reusing the chefs_recipes layout.
 * onCreate takes the toolbar title from the "subcatname" extra and the category key from
 * "subcatid". It loads the matching recipes through RecipeDao.getRecipesByCategory, with the
 * database opened just for that query, and binds them to a RecipeAdapter that reports saves back
 * to this activity.
 */
package com.selratra.pakistanirecipes.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.RecipeAdapter;
import com.selratra.pakistanirecipes.R;
import recipe.database.RecipeDao;

import java.util.ArrayList;
import java.util.List;

public class Design extends AppCompatActivity implements RecipeAdapter.OnSaveListener {

    private RecyclerView recyclerView;
    private String subCatId;
    /**
     * Static and shared by all instances of this screen, separate from the list in ChefsRecipes;
     * onCreate overwrites it each time.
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
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        catName = getIntent().getStringExtra("subcatname");

        Toolbar toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(catName);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Unlike ChefsRecipes, which reads "id", this screen expects its key under "subcatid".
        subCatId = getIntent().getStringExtra("subcatid");


        RecipeDao dao = new RecipeDao(getBaseContext());
        dao.openDatabase();
        recipes = dao.getRecipesByCategory(subCatId);
        dao.close();

        setupRecipeAdapter(recyclerView);
    }

    private void setupRecipeAdapter(RecyclerView recyclerView) {
        RecipeAdapter recipeAdapter = new RecipeAdapter(recipes, getApplicationContext());
        recipeAdapter.setSaveListener(this);
        recyclerView.setAdapter(recipeAdapter);
    }

}
