/*
 * Robolectric test of the Saved tab, driven the way a user would drive it. It bookmarks two
 * recipes from the first tab's grid and checks that the Saved list shows them and hides the empty
 * view. It then checks that search filters that list and that unbookmarking from the list empties
 * it again. Last, it writes the save flag straight into the database and checks that the list
 * reloads on pause and resume.
 */
package com.selratra.pakistanirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.selratra.pakistanirecipes.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import recipe.database.RecipeDao;

/** The Saved tab of MainActivity, filled and emptied by the cards' bookmark buttons. */
public class SavedTabTest extends ScreenTestCase {

    @Test
    public void emptyViewUntilTwoAreSavedAndAgainWhenBothAreUnsavedThere() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Tab position 2 is the Saved tab. The list starts empty and the empty view is visible.
        RecyclerView saved = tab(activity, 2, R.id.recipeRecycler);
        assertEquals(asList(), shown(saved, R.id.recipe_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

        RecyclerView grid = tab(activity, 0, R.id.recipeRecycler);
        // Rows 0 and 1 of the grid hold recipes "2" and "5", as the assertion below expects.
        inRow(grid, 0, R.id.recipe_save).performClick();
        inRow(grid, 1, R.id.recipe_save).performClick();
        // Selecting the Saved tab again makes its fragment reload before its rows are read.
        saved = tab(activity, 2, R.id.recipeRecycler);
        assertEquals(asList("2", "5"), shown(saved, R.id.recipe_id));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
        ImageButton bookmark = (ImageButton) inRow(saved, 1, R.id.recipe_save);
        assertEquals(R.drawable.ic_bookmark_selected_24dp, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        // An upper-case query still matches "Sindhi Biryani", so the filter is expected to ignore
        // case.
        search(activity, "BIRYANI");
        assertEquals(asList("Sindhi Biryani"), shown(saved, R.id.recipe_name));
        search(activity, "");
        assertEquals(asList("2", "5"), shown(saved, R.id.recipe_id));

        // Unsaving row 0 removes it from the list, so the second click at row 0 hits the recipe
        // that was row 1.
        inRow(saved, 0, R.id.recipe_save).performClick();
        inRow(saved, 0, R.id.recipe_save).performClick();
        assertEquals(asList(), shown(saved, R.id.recipe_id));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyView).getVisibility());

        // Saved elsewhere (the detail screen's bookmark), the list reloads on resume.
        RecipeDao dao = new RecipeDao(activity).openDatabase();
        // Sets recipe "3"'s save flag to "1" directly, with no click, so only the resume below can
        // show it in the list.
        dao.updateSaved("3", "1");
        dao.close();
        controller.pause().resume();
        assertEquals(asList("3"), shown(saved, R.id.recipe_id));
        assertEquals(View.GONE, activity.findViewById(R.id.emptyView).getVisibility());
    }
}
