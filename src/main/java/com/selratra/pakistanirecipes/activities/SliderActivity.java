package com.selratra.pakistanirecipes.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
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
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                if (notificationCheck) {
                    // The fragment reads this recipe from the database itself.
                    args.putBoolean("notificationcheck", true);
                    args.putString("recipeid", recipeId);
                } else {
                    Recipe recipe = (Recipe) recipes.get(position);
                    args.putParcelable("ListObj", recipe);
                    args.putString("categoryfolder", recipe.getCategoryfolder());
                }
                RecipeDetailFragment fragment = new RecipeDetailFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return notificationCheck ? 1 : recipes.size();
            }
        });

        if (!notificationCheck) {
            pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("selectedposition")));
        }
    }
}
