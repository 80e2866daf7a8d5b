/*
 * Starts MainActivity and checks the first tab's grid: which services start, the order each sort
 * entry gives, that the order survives a tab switch, the text search and its filter, and the
 * bookmark button's icon, database flag and like count. Grid rows are read back through
 * ScreenTestCase helpers after idle() runs posted work.
 */
package com.selratra.pakistanirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.selratra.pakistanirecipes.activities.MainActivity;
import com.selratra.pakistanirecipes.services.CounterUpdateToDBIntentService;
import com.selratra.pakistanirecipes.services.FirebaseCounterUpdateIntentService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Method;

import recipe.database.RecipeDao;

/** The editor's choice grid, the first tab of MainActivity. */
public class RecipesTabTest extends ScreenTestCase {

    @Test
    public void startStartsBothCounterServices() {
        start();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Services are taken in the order startService was called in onCreate, so swapping those
        // two calls fails this test.
        assertEquals(FirebaseCounterUpdateIntentService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(CounterUpdateToDBIntentService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void eachSpinnerEntryOrdersTheEditorsChoices() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recipeRecycler);
        Spinner spinner = activity.findViewById(R.id.sortSpinner);
        String[] labels = {"Views", "Likes", "Cooks", "Shares"};
        // orders[i] is the expected id order for labels[i]; entry 0, Views, is also the order
        // shown right after start.
        String[][] orders = {{"2", "5", "1", "3"}, {"3", "1", "5", "2"}, {"5", "3", "2", "1"}, {"1", "5", "3", "2"}};
        // Ends on 0 again, so returning to an earlier entry must re-sort rather than keep the
        // previous order.
        for (int entry : new int[] {0, 1, 2, 3, 0}) {
            spinner.setSelection(entry);
            idle();
            assertEquals(labels[entry], spinner.getSelectedItem());
            assertEquals(asList(orders[entry]), shown(grid, R.id.recipe_id));
        }
    }

    @Test
    public void chosenOrderIsKeptAcrossTabs() {
        MainActivity activity = start();
        ((Spinner) activity.findViewById(R.id.sortSpinner)).setSelection(1);
        idle();
        // Switching to Categories replaces the recipe fragment; back on tab 0 the same instance is
        // shown again, so the Likes choice and its order must come back.
        tab(activity, 1, R.id.subCategoryRecycler);
        RecyclerView grid = tab(activity, 0, R.id.recipeRecycler);
        assertEquals("Likes", ((Spinner) activity.findViewById(R.id.sortSpinner)).getSelectedItem());
        assertEquals(asList("3", "1", "5", "2"), shown(grid, R.id.recipe_id));
    }

    @Test
    public void searchKeepsNamesContainingTheTextAndClearingBringsAllBack() {
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recipeRecycler);
        // Mixed case checks that matching ignores case; only names containing the text stay, in
        // the current order.
        search(activity, "bIRYANi");
        assertEquals(asList("Sindhi Biryani", "Chicken Biryani"), shown(grid, R.id.recipe_name));
        // An empty query restores the full list in the default Views order.
        search(activity, "");
        assertEquals(asList("2", "5", "1", "3"), shown(grid, R.id.recipe_id));
    }

    @Test
    public void filteringOnTheWorkerThreadLeavesTheShownListToTheUiThread() throws Exception {
        RecyclerView grid = start().findViewById(R.id.recipeRecycler);
        // Robolectric filters on the calling thread, so the worker thread's half is called alone.
        Method performFiltering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        performFiltering.invoke(((Filterable) grid.getAdapter()).getFilter(), "biryani");
        // The count stays at the unfiltered four, because the shown list changes only when
        // publishResults runs on the UI thread.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    @Test
    public void bookmarkFlipsIconAndSaveAndSavingAddsALike() {
        DatabaseReference likes = FirebaseDatabase.getInstance().getReference("urdu-recipes/2/likes");
        // Seeds the remote like count so the save can be checked as a step from 4 to 5.
        likes.setValue(4);
        MainActivity activity = start();
        RecyclerView grid = activity.findViewById(R.id.recipeRecycler);
        // Under the default order row 0 is recipe 2, which starts unsaved with the outlined icon.
        ImageButton bookmark = (ImageButton) inRow(grid, 0, R.id.recipe_save);
        assertEquals(R.drawable.ic_bookmark_border_selected_24dp, shadowOf(bookmark.getDrawable()).getCreatedFromResId());

        bookmark.performClick();
        assertEquals(R.drawable.ic_bookmark_selected_24dp, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        assertEquals("1", saveOf(activity, "2"));
        assertEquals(5L, likes.get().getResult().getValue());

        // Unsaving sets the flag back to "0"; the like count is not checked after this click.
        bookmark.performClick();
        assertEquals(R.drawable.ic_bookmark_border_selected_24dp, shadowOf(bookmark.getDrawable()).getCreatedFromResId());
        assertEquals("0", saveOf(activity, "2"));
    }

    private static String saveOf(MainActivity activity, String id) {
        // Opens and closes its own DAO, so each read sees what the click wrote to the database.
        RecipeDao dao = new RecipeDao(activity).openDatabase();
        String save = dao.getRecipe(id).getSave();
        dao.close();
        return save;
    }
}
