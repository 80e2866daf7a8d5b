/*
 * Robolectric tests for DetailActivity, the single recipe screen. Intents carry recipe "3"'s
 * fields under various article ids, so content stays fixed while each test uses its own Firestore
 * documents. The tests check the fields and shard-summed counters, a screenshot share that needs
 * storage permission, and updateCount's rules for -1 and 0. They also check that empty extras hide
 * their rows, that saving adds a like in the realtime database, and that the document listener
 * stops once the screen is destroyed.
 */
package com.selratra.pakistanirecipes.activities;

import static com.selratra.pakistanirecipes.SliderActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.View;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.*;
import com.selratra.pakistanirecipes.*;
import com.selratra.pakistanirecipes.models.Recipe;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Map;

public class DetailActivityTest extends HostTestCase {

    static Intent extras(String id) {
        // Content always comes from recipe "3" (Chicken Karahi). Only the "articleid" extra takes
        // the id passed in, which picks the Firestore and realtime documents.
        Recipe r = recipe("3");
        return new Intent(app(), DetailActivity.class).putExtra("articleno", r.getRecipeName())
                .putExtra("articleid", id).putExtra("ingredients", r.getIngredients())
                .putExtra("receipe", r.getReceipe()).putExtra("image", config.AppConfig.imageBaseUrl + "karahi/chicken_karahi.png")
                .putExtra("save", "0").putExtra("imagefolder", "karahi").putExtra("categoryfolder", "karahi")
                .putExtra("title_ur", r.getTitle_ur()).putExtra("serves", r.getServes())
                .putExtra("totaltime", r.getTotaltime()).putExtra("SourceName", r.getSourceName());
    }

    static DetailActivity open(Intent intent) {
        DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    @Test
    public void showsFieldsAndCountersFromExtrasOrNotification() {
        Intent notification = new Intent(app(), DetailActivity.class)
                .putExtra("notificationcheck", true).putExtra("recipeid", "3");
        Recipe r = recipe("3");
        // Runs once with full extras and once with only the notification id, which the activity
        // must look up itself.
        for (Intent intent : new Intent[]{extras("3"), notification}) {
            // Re-seeding before each open resets every shard to 0. So viewed totals 1 on both
            // passes, and the counts set below give likes 2, cook 3 and share 5.
            seed("3");
            shard("3", "liked", 4, 2);
            shard("3", "cooked", 7, 3);
            shard("3", "shared", 1, 5);
            View v = open(intent).getWindow().getDecorView();
            assertArrayEquals(new String[]{"Chicken Karahi", r.getTitle_ur(), r.getIngredients(), r.getReceipe(),
                            " Serves 4", "45 min", " By Chef Ayesha Khan", "Likes\n2", "Cook\n3", "Share\n5", "Viewed\n1"},
                    texts(v, R.id.detail_article_title, R.id.title_urdu, R.id.textView2, R.id.textview_instructions,
                            R.id.serveTextView, R.id.time, R.id.sourceTextView,
                            R.id.viewlike, R.id.viewCook, R.id.viewShare, R.id.viewURL));
            assertEquals(1, total("3", "viewed"));
        }
    }

    @Test
    public void shareWithPermissionSharesScreenshotPng() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DetailActivity activity = open(extras("104"));
        activity.findViewById(R.id.iconShare).performClick();
        // Moves the main looper clock 6 seconds ahead so the share, which runs after a delay, can
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        View shot = activity.findViewById(R.id.nested_scrollview);
        Bitmap png = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Screenshots/screadat.png");
        // The saved PNG must match the scroll view's size, which shows it was drawn from that
        // view.
        assertEquals(shot.getWidth() + "x" + shot.getHeight(), png.getWidth() + "x" + png.getHeight());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.app_name), sent.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is shared through a content URI of the app's provider, not as a file path.
        assertEquals("content://com.selratra.pakistanirecipes.provider", stream.getScheme() + "://" + stream.getAuthority());
    }

    @Test
    public void shareWithoutPermissionAsksForIt() {
        // No permission was granted here, so the click requests WRITE_EXTERNAL_STORAGE instead of
        // sharing.
        DetailActivity activity = open(extras("104"));
        activity.findViewById(R.id.iconShare).performClick();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void minusOneAddsOneAndViewTotalZeroShowsOne() {
        DetailActivity activity = open(extras("105"));
        for (String field : ACTIONS) {
            // A count of 7 is shown as is, and -1 then adds one to the current value: 7 becomes 8.
            activity.updateCount(field, 7);
            activity.updateCount(field, -1);
        }
        View v = activity.getWindow().getDecorView();
        assertArrayEquals(new String[]{"Likes\n8", "Cook\n8", "Share\n8", "Viewed\n8"},
                texts(v, R.id.viewlike, R.id.viewCook, R.id.viewShare, R.id.viewURL));
        // A viewed total of 0 is shown as 1, since the current visit counts.
        activity.updateCount("viewed", 0);
        assertEquals("Viewed\n1", text(v, R.id.viewURL));
    }

    @Test
    public void emptyFieldHidesOnlyItsRow() {
        String[] extras = {"title_ur", "serves", "totaltime", "SourceName"};
        int[] rows = {R.id.title_urdu, R.id.linear_serve, R.id.linear_time, R.id.linear_by};
        // Each pass empties one of the four extras and expects only its matching row to be GONE
        // while the other three stay VISIBLE.
        for (int empty = 0; empty < 4; empty++) {
            DetailActivity activity = open(extras("106").putExtra(extras[empty], ""));
            for (int i = 0; i < 4; i++)
                assertEquals(extras[empty], i == empty ? View.GONE : View.VISIBLE,
                        activity.findViewById(rows[i]).getVisibility());
        }
    }

    @Test
    public void savingAddsALikeToTheStoredStats() {
        DatabaseReference stats = FirebaseDatabase.getInstance().getReference("urdu-recipes/107");
        stats.setValue(Map.of("likes", 4, "viewed", 9));
        shadowOf(open(extras("107"))).clickMenuItem(R.id.action_save_recipe);
        // Saving from the menu adds one to "likes", 4 to 5, and leaves "viewed" at 9.
        assertEquals(Map.of("likes", 5L, "viewed", 9L), stats.get().getResult().getValue());
    }

    @Test
    public void recipeDocumentIsListenedToUntilTheScreenIsDestroyed() {
        ActivityController<DetailActivity> screen = Robolectric.buildActivity(DetailActivity.class, extras("108")).setup();
        idle();
        DocumentReference doc = FirebaseFirestore.getInstance().collection("recipes").document("108");
        // Logs already written under the tag are counted, so only the listener's new entries are
        // compared.
        int logged = ShadowLog.getLogsForTag("DetailActivity").size();
        doc.set(Map.of("liked", 1), SetOptions.merge());
        idle();
        // One change to the document while the screen is alive gives exactly one new log line.
        assertEquals(logged + 1, ShadowLog.getLogsForTag("DetailActivity").size());
        // After destroy, the next change must log nothing, which shows the listener was removed.
        screen.pause().stop().destroy();
        doc.set(Map.of("liked", 2), SetOptions.merge());
        idle();
        assertEquals(logged + 1, ShadowLog.getLogsForTag("DetailActivity").size());
    }
}
