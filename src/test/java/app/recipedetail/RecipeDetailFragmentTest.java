/*
 * Opens SliderActivity on a one-recipe list and checks the detail page's counter labels and which
 * optional rows it hides. Helpers such as open, shown, recipe, counters and ACTIONS come from the
 * static import of SliderActivityTest.
 */
package app.recipedetail;

import static com.selratra.pakistanirecipes.SliderActivityTest.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;

import com.selratra.pakistanirecipes.*;
import com.selratra.pakistanirecipes.activities.SliderActivity;
import com.selratra.pakistanirecipes.models.Recipe;

import org.junit.Test;

import java.util.List;
import java.util.function.Consumer;

import app.ui.adapter.RecipeAdapter;

public class RecipeDetailFragmentTest extends HostTestCase {

    static RecipeDetailFragment page(Recipe recipe) {
        // Replaces the shared static list before the activity is built, because SliderActivity
        // reads it once in onCreate; position "0" is then the only valid page.
        RecipeAdapter.visibleRecipes = List.of(recipe);
        return (RecipeDetailFragment) shown(open(new Intent(app(), SliderActivity.class).putExtra("selectedposition", "0")));
    }

    @Test
    public void minusOneAddsOneAndViewTotalZeroShowsOne() {
        RecipeDetailFragment fragment = page(recipe("6"));
        for (String key : ACTIONS) {
            // Each counter is first set to 7 and then given -1; the assertion below expects 8 on
            // every label.
            fragment.updateCountView(key, 7);
            fragment.updateCountView(key, -1);
        }
        View v = fragment.getView();
        assertArrayEquals(new String[]{"Likes\n8", "Cook\n8", "Share\n8", "Viewed\n8"}, counters(v));
        fragment.updateCountView("viewed", 0);
        assertEquals("Viewed\n1", text(v, R.id.viewed_view));
    }

    @Test
    public void missingFieldHidesOnlyItsRow() {
        List<Consumer<Recipe>> clear = List.of(r -> r.setTitle_ur(null), r -> r.setServes(null),
                r -> r.setTotaltime(null), r -> r.setSourceName(null));
        int[] rows = {R.id.recipe_titleUrdu_textview, R.id.serves_layout, R.id.total_time_layout, R.id.source_layout};
        for (int missing = 0; missing < 4; missing++) {
            Recipe recipe = recipe("6");
            clear.get(missing).accept(recipe);
            View p = page(recipe).getView();
            for (int i = 0; i < 4; i++)
                assertEquals("" + missing, i == missing ? View.GONE : View.VISIBLE,
                        p.findViewById(rows[i]).getVisibility());
        }
    }
}
