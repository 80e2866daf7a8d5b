/*
 * Opens the Categories tab and the grids reached from it, checking titles, the items each grid
 * lists and that up finishes the screen. tab, shown and inRow come from ScreenTestCase and read
 * the RecyclerViews' rows.
 */
package com.selratra.pakistanirecipes;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.selratra.pakistanirecipes.activities.ChefsRecipes;
import com.selratra.pakistanirecipes.activities.Design;
import com.selratra.pakistanirecipes.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import recipe.database.RecipeDao;

/** The Categories tab, the category grid it opens (Design) and a chef's grid (ChefsRecipes). */
public class RecipeGridScreensTest extends ScreenTestCase {

    @Test
    public void categoryImageOpensDesignTitledWithItsNameAndItsRecipes() {
        MainActivity activity = start();
        // Index 1 is the Categories tab; the expected names are listed in display order.
        RecyclerView categories = tab(activity, 1, R.id.subCategoryRecycler);
        assertEquals(asList("Biryani", "Karahi", "Sweets"), shown(categories, R.id.sub_category_name));

        // Row 1 is Karahi, so Design must be titled Karahi and list only its two recipes.
        inRow(categories, 1, R.id.list_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Design.class.getName(), intent.getComponent().getClassName());
        Design design = Robolectric.buildActivity(Design.class, intent).setup().get();
        assertEquals("Karahi", ((Toolbar) design.findViewById(R.id.base_toolbar)).getTitle());
        assertEquals(asList("Chicken Karahi", "Mutton Karahi"), shown(design.findViewById(R.id.cat_rv), R.id.recipe_name));
        design.onSupportNavigateUp();
        assertTrue(design.isFinishing());
    }

    @Test
    public void chefsRecipesShowsThatChefsRecipes() {
        Context context = RuntimeEnvironment.getApplication();
        // MainActivity is not started here, so its createDatabase call never runs; the database is
        // copied explicitly before ChefsRecipes queries it.
        new RecipeDao(context).createDatabase();
        Intent intent = new Intent(context, ChefsRecipes.class).putExtra("id", "2").putExtra("catname", "Chef Bilal Ahmed");
        ChefsRecipes chef = Robolectric.buildActivity(ChefsRecipes.class, intent).setup().get();
        assertEquals("Chef Bilal Ahmed", ((Toolbar) chef.findViewById(R.id.base_toolbar)).getTitle());
        // Checked by recipe id rather than name: the grid for chef id "2" must list recipes 2, 4
        // and 5 in that order.
        assertEquals(asList("2", "4", "5"), shown(chef.findViewById(R.id.cat_rv), R.id.recipe_id));
        chef.onSupportNavigateUp();
        assertTrue(chef.isFinishing());
    }
}
