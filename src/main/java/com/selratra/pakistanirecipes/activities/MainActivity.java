/*
 * Sets up the toolbar, makes sure the local recipe database exists, starts the two counter
 * services and then builds three tabs whose positions index tabFragments. Tab selection flows
 * through showTab, which swaps the matching fragment into R.id.container, and the options menu
 * opens the About and Disclaimer screens. The order in onCreate matters: the content view comes
 * before any findViewById, and the database before the first fragment is committed.
 */
package com.selratra.pakistanirecipes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.services.CounterUpdateToDBIntentService;
import com.selratra.pakistanirecipes.services.FirebaseCounterUpdateIntentService;

import app.recipes.CategoryFragment;
import app.recipes.RecipeFragment;
import app.recipes.SavedFragment;
import recipe.database.RecipeDao;

/**
 * The start screen: tabs for the editor's choice grid, the categories and the saved recipes.
 * Only one fragment lives in the container at a time, because RecipeAdapter.visibleRecipes is
 * static and belongs to the adapter built last.
 */
public class MainActivity extends AppCompatActivity {

    String logTag = "MainActivity";

    /** One of each tab's fragment, so that its fields (the chosen sort order) outlive its view. */
    private final Fragment[] tabFragments = {new RecipeFragment(), new CategoryFragment(), new SavedFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Copies RECIPE.db from the assets on first use; every fragment query needs it, and the
        // fragments query only once their views are built, after this.
        new RecipeDao(this).createDatabase();

        // Both services are started on every creation, recreations included; RecipesTabTest
        // expects the Firebase one to start first.
        startService(new Intent(this, FirebaseCounterUpdateIntentService.class));
        startService(new Intent(this, CounterUpdateToDBIntentService.class));

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addTab(tabs.newTab().setText("Recipes"));
        tabs.addTab(tabs.newTab().setText("Categories"));
        tabs.addTab(tabs.newTab().setText("Saved"));

        // Called before the listener is attached: TabLayout selects the first tab as it is added,
        // and with no listener yet that selection shows nothing, so the first fragment is
        // committed here exactly once.
        showTab(0);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Replaces the container's fragment, so the old one's view and adapter are destroyed.
     */
    private void showTab(int position) {
        Log.e(logTag, "tab " + position);
        // Positions 0, 1 and 2 must match the array order Recipes, Categories, Saved. commit() is
        // asynchronous, so the new fragment's view exists only after the main thread runs the
        // transaction.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, tabFragments[position]).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_about) {
            startActivity(new Intent(this, About.class));
            return true;
        }
        if (id == R.id.action_disclaimer) {
            startActivity(new Intent(this, Disclaimer.class));
            return true;
        }

        // Ids other than the two handled above fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
