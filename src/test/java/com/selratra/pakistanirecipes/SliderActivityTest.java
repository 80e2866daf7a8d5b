/*
 * Robolectric tests for SliderActivity, the paged recipe screen opened from a grid card or a
 * notification. Static helpers build the screen, find the current pager fragment's view, and read
 * its text fields and toolbar menu. Counters are checked against Firestore shard documents under
 * recipes/{id}/{action}/{n}, whose "count" fields are summed. Other tests cover the local save
 * flag through RecipeDao and the realtime database node "urdu-recipes/{id}". DetailActivityTest
 * reuses these helpers.
 */
package com.selratra.pakistanirecipes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.*;
import com.selratra.pakistanirecipes.activities.*;
import com.selratra.pakistanirecipes.models.Recipe;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import recipe.database.RecipeDao;

public class SliderActivityTest extends HostTestCase {
    /**
     * Same order as the four counter views that counters() reads: likes, cooked, shared, viewed.
     */
    public static final String[] ACTIONS = {"liked", "cooked", "shared", "viewed"};

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Writes ten shard documents, "0" to "9", with count 0 for every action. Their totals start at
     * 0 and the screen finds shards to increment.
     */
    public static void seed(String id) {
        for (String action : ACTIONS)
            for (int i = 0; i < 10; i++) shard(id, action, i, 0);
    }

    static CollectionReference shards(String id, String action) {
        return FirebaseFirestore.getInstance().collection("recipes").document(id).collection(action);
    }

    public static void shard(String id, String action, int shard, int count) {
        // The shard number becomes the document id. The merge keeps any other fields already in
        // the document.
        shards(id, action).document("" + shard).set(Map.of("count", count), SetOptions.merge());
    }

    /**
     * Adds the "count" of every shard document, so an action with no shards totals 0. getResult()
     * is read at once, so the query task must already be complete.
     */
    public static int total(String id, String action) {
        int sum = 0;
        for (DocumentSnapshot d : shards(id, action).get().getResult())
            sum += ((Number) d.getData().get("count")).intValue();
        return sum;
    }

    public static Recipe recipe(String id) {
        // Creates and opens the local database, then reads one recipe row, including its save
        // flag.
        return new RecipeDao(app()).createDatabase().openDatabase().getRecipe(id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns the texts in the same order as the ids given.
     */
    public static String[] texts(View root, int... ids) {
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++) texts[i] = text(root, ids[i]);
        return texts;
    }

    /** Taps the second card's image: Gulab Jamun, id 5. */
    static SliderActivity openSecondCard() {
        // The first tab's grid is laid out at 800x800 so that a view holder exists for adapter
        // position 1. Without a layout, findViewHolderForAdapterPosition returns null.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recipeRecycler);
        int size = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        grid.measure(size, size);
        grid.layout(0, 0, 800, 800);
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.list_image).performClick();
        // Replays the intent that the card click handed to startActivity, so the slider gets
        // exactly the extras the grid sends.
        return open(shadowOf(main).getNextStartedActivity());
    }

    public static SliderActivity open(Intent intent) {
        SliderActivity slider = Robolectric.buildActivity(SliderActivity.class, intent).setup().get();
        idle();
        return slider;
    }

    static SliderActivity fromNotification(String id) {
        // The returned recipe is discarded. The call only ensures the local database exists before
        // the activity looks the id up.
        recipe(id);
        return open(new Intent(app(), SliderActivity.class)
                .putExtra("notificationcheck", true).putExtra("recipeid", id));
    }

    public static Fragment shown(SliderActivity slider) {
        ViewPager pager = slider.findViewById(R.id.pager);
        // instantiateItem on the current position returns that page's fragment, so its view can be
        // read.
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    static View page(SliderActivity slider) {
        return shown(slider).getView();
    }

    static Menu menu(View page) {
        return ((Toolbar) page.findViewById(R.id.recipe_toolbar)).getMenu();
    }

    public static String[] counters(View p) {
        // Returns likes, cooked, shared and viewed, in that order.
        return texts(p, R.id.likes_view, R.id.cooked_view, R.id.shared_view, R.id.viewed_view);
    }

    @Test
    public void opensOnTappedRecipeWithItsFields() {
        assertArrayEquals(new String[]{"Gulab Jamun", "گلاب جامن", "کھویا، آٹا، چینی، الائچی، گھی",
                        "گولیاں بنا کر گھی میں تلیں، پھر شیرا ڈالیں", " Serves 8", "50 min", " By Chef Bilal Ahmed"},
                texts(page(openSecondCard()), R.id.recipe_title_textview, R.id.recipe_titleUrdu_textview,
                        R.id.ingredients_textview, R.id.preparation_textview, R.id.serves_textview,
                        R.id.total_time_textview, R.id.description_textview));
    }

    @Test
    public void pageComesBackFromParcelledStateWithItsRecipe() {
        SliderActivity slider = openSecondCard();
        Bundle state = new Bundle();
        // A separate slider instance is built only to fill the Bundle with its saved state.
        Robolectric.buildActivity(SliderActivity.class, slider.getIntent()).setup().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        // Writing the Bundle to a Parcel and reading it back forces the recipe through real
        // parcelling, not just an in-memory copy.
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        // Without Recipe's class loader the restored Bundle could not unparcel the Recipe inside
        // it.
        restored.setClassLoader(Recipe.class.getClassLoader());
        SliderActivity again = Robolectric.buildActivity(SliderActivity.class, slider.getIntent()).setup(restored).get();
        idle();
        assertEquals("Gulab Jamun", text(page(again), R.id.recipe_title_textview));
    }

    @Test
    public void countersSumShardsAndCountOpensLikesCooks() {
        seed("5");
        View p = page(openSecondCard());
        // Opening the screen alone adds one to the viewed shards: 0 from seed(), then 1.
        assertEquals(1, total("5", "viewed"));
        assertArrayEquals(new String[]{"Likes\n0", "Cook\n0", "Share\n0", "Viewed\n1"}, counters(p));
        p.findViewById(R.id.like_fab).performClick();
        p.findViewById(R.id.cooked_fab).performClick();
        idle();
        int[] likeCook = {R.id.likes_view, R.id.cooked_view};
        String[] ones = {"Likes\n1", "Cook\n1"};
        assertArrayEquals(ones, texts(p, likeCook));
        assertEquals(1, total("5", "liked"));
        assertEquals(1, total("5", "cooked"));

        // Reopening adds a second view, 1 to 2, while likes and cooks stay at 1 from the clicks
        // above.
        p = page(openSecondCard());
        assertEquals(2, total("5", "viewed"));
        assertArrayEquals(ones, texts(p, likeCook));
    }

    @Test
    public void withoutShardDocumentsCountersStay() {
        // Recipe "6" has no shard documents. The viewed counter still shows 1 while its stored
        // total stays 0, and the like and cook clicks change nothing.
        View p = page(fromNotification("6"));
        assertEquals("Kheer", text(p, R.id.recipe_title_textview));
        String[] shown = {"Likes\n0", "Cook\n0", "Share\n0", "Viewed\n1"};
        assertArrayEquals(shown, counters(p));
        p.findViewById(R.id.like_fab).performClick();
        p.findViewById(R.id.cooked_fab).performClick();
        idle();
        assertArrayEquals(shown, counters(p));
        for (String action : ACTIONS) assertEquals(0, total("6", action));
    }

    @Test
    public void favouriteFlipsIconAndSaveFlagAndAddsALike() {
        DatabaseReference stats = FirebaseDatabase.getInstance().getReference("urdu-recipes/5");
        // After the first toggle, likes are expected to go from 4 to 5 and cooked to stay 2. They
        // read back as Longs because the realtime database returns whole numbers as Long.
        stats.setValue(Map.of("likes", 4, "cooked", 2));
        Menu menu = menu(page(openSecondCard()));
        assertIcon(R.drawable.ic_baseline_bookmark_border_24, menu);
        menu.performIdentifierAction(R.id.action_favorite_menu, 0);
        assertIcon(R.drawable.ic_baseline_bookmark_added_24, menu);
        assertEquals("1", recipe("5").getSave());
        assertEquals(Map.of("likes", 5L, "cooked", 2L), stats.get().getResult().getValue());
        // The second toggle only clears the save flag. The likes total is not checked again.
        menu.performIdentifierAction(R.id.action_favorite_menu, 0);
        assertIcon(R.drawable.ic_baseline_bookmark_border_24, menu);
        assertEquals("0", recipe("5").getSave());
    }

    static void assertIcon(int drawable, Menu menu) {
        idle();
        assertEquals(drawable, shadowOf(menu.findItem(R.id.action_favorite_menu).getIcon()).getCreatedFromResId());
    }

    @Test
    public void shareActionsSendTheIngredients() {
        SliderActivity slider = openSecondCard();
        View p = page(slider);
        // Three ways to share, from two buttons and the toolbar menu, and each must send the
        // ingredients text.
        Runnable[] shares = {() -> p.findViewById(R.id.share_fab).performClick(),
                () -> p.findViewById(R.id.share_view_fab).performClick(),
                () -> menu(p).performIdentifierAction(R.id.action_share_menu, 0)};
        for (Runnable share : shares) {
            share.run();
            Intent sent = shadowOf(slider).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("کھویا، آٹا، چینی، الائچی، گھی"));
        }
    }

    @Test
    public void addButtonOffersSavedAndSaves() {
        page(openSecondCard()).findViewById(R.id.add_button_layout).performClick();
        idle();
        // The add button is expected to open a dialog titled with the recipe name whose first
        // choice is "Saved".
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Gulab Jamun", text(dialog.getWindow().getDecorView(), R.id.alertTitle));
        ListView list = dialog.getListView();
        assertEquals("Saved", list.getAdapter().getItem(0).toString());
        assertEquals("0", recipe("5").getSave());
        list.performItemClick(null, 0, 0);
        idle();
        assertEquals("1", recipe("5").getSave());
    }

    @Test
    public void upAndBackKeyFinishAndFromNotificationStartMain() {
        // The first pass (key false) clicks the toolbar's ImageButton, its up navigation. The
        // second pass sends a back key down and up. Each pass runs on a slider from a card and one
        // from a notification.
        for (boolean key : new boolean[]{false, true})
        for (SliderActivity slider : new SliderActivity[]{openSecondCard(), fromNotification("6")}) {
            Toolbar bar = page(slider).findViewById(R.id.recipe_toolbar);
            // The !key condition skips this loop on the back-key pass.
            for (int i = 0; i < bar.getChildCount() && !key; i++)
                if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
            // On the up-button pass the empty array sends no key events.
            for (int action : key ? new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP} : new int[0])
                slider.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
            assertTrue(slider.isFinishing());
            Intent next = shadowOf(slider).getNextStartedActivity();
            // Only a slider opened from a notification is expected to start MainActivity as it
            // finishes. One opened from the grid starts nothing.
            assertEquals(slider.getIntent().hasExtra("notificationcheck") ? MainActivity.class.getName() : null,
                    next == null ? null : next.getComponent().getClassName());
        }
    }
}
