/*
 * Hosts a ViewPager whose adapter creates a detail fragment for each page on demand and keeps the
 * activity's action bar on the page actually shown. getItem marks that the bar may have moved,
 * setPrimaryItem records the shown page, and finishUpdate, which runs after the pager's
 * transaction, rebinds the bar once that page has a view. The two adapter fields are the only
 * state shared between these callbacks.
 */
package com.selratra.pakistanirecipes.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.models.Recipe;

import java.util.List;

import app.recipedetail.RecipeDetailFragment;
import app.ui.adapter.RecipeAdapter;

/**
 * Pages through the recipes the grid shows (RecipeAdapter.visibleRecipes), one
 * RecipeDetailFragment a page, opened at the "selectedposition" extra. Started with
 * "notificationcheck" = true, it shows the single recipe named by "recipeid".
 */
public class SliderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        final boolean notificationCheck = getIntent().getBooleanExtra("notificationcheck", false);
        final String recipeId = getIntent().getStringExtra("recipeid");
        // Taken once, so a later change of the static list cannot change the page count.
        final List recipes = RecipeAdapter.visibleRecipes;

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            private Fragment shown;
            private boolean barMoved;

            @Override
            public Fragment getItem(int position) {
                // A newly built page takes over the action bar with its own view, so the bar must
                // be reset even when the shown page has not changed.
                barMoved = true;
                Bundle args = new Bundle();
                if (notificationCheck) {
                    // The fragment reads this recipe from the database itself.
                    args.putBoolean("notificationcheck", true);
                    args.putString("recipeid", recipeId);
                } else {
                    // The list is raw, so each entry is cast, and a non-Recipe entry throws
                    // ClassCastException; positions come from getCount, so they stay below
                    // recipes.size().
                    Recipe recipe = (Recipe) recipes.get(position);
                    args.putParcelable("ListObj", recipe);
                    args.putString("categoryfolder", recipe.getCategoryfolder());
                }
                RecipeDetailFragment fragment = new RecipeDetailFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // Compared by identity: only a different fragment object sets the flag, and |=
                // keeps a true already set by getItem.
                barMoved |= object != shown;
                shown = (Fragment) object;
                super.setPrimaryItem(container, position, object);
            }

            /**
             * Each fragment makes its own toolbar the action bar when its view is built, and the
             * pager builds the pages beside the shown one too: give the action bar, and with it
             * the options menu, back to the page shown. That replaces the navigation listener the
             * fragment set, so set one that goes back as the back key does.
             */
            @Override
            public void finishUpdate(ViewGroup container) {
                super.finishUpdate(container);
                // If the shown page has no view yet, barMoved stays true and the rebinding is
                // tried again at the next finishUpdate.
                if (barMoved && shown != null && shown.getView() != null) {
                    barMoved = false;
                    Toolbar toolbar = (Toolbar) shown.getView().findViewById(R.id.recipe_toolbar);
                    setSupportActionBar(toolbar);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onBackPressed();
                        }
                    });
                }
            }

            @Override
            public int getCount() {
                // In notification mode there is a single page and the list is never read, so
                // visibleRecipes may then be null.
                return notificationCheck ? 1 : recipes.size();
            }
        });

        if (!notificationCheck) {
            // The position arrives as a string; a missing or non-numeric extra makes parseInt
            // throw NumberFormatException. Example: "2" opens the third recipe, and the pager
            // clamps a value beyond the last page to that page.
            pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("selectedposition")));
        }
    }

    /**
     * Opened from a notification, back leads to the main screen rather than out of the app, as in
     * DetailActivity.
     */
    @Override
    public void onBackPressed() {
        // super finishes this activity first; MainActivity is then started as a new screen.
        super.onBackPressed();
        if (getIntent().getBooleanExtra("notificationcheck", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
