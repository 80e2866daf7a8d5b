/*
 * Drives MainActivity's options menu, checks that the right screen is requested, then builds that
 * screen from the captured intent and reads its texts. start() comes from ScreenTestCase;
 * fromMenu, text and closesByUp are the steps the tests share.
 */
package com.selratra.pakistanirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import org.robolectric.RuntimeEnvironment;

import com.selratra.pakistanirecipes.activities.About;
import com.selratra.pakistanirecipes.activities.CommentsActivity;
import com.selratra.pakistanirecipes.activities.Disclaimer;
import com.selratra.pakistanirecipes.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** About and Disclaimer from MainActivity's menu, and CommentsActivity. */
public class InfoScreensTest extends ScreenTestCase {

    @Test
    public void aboutFromTheMenuShowsItsBulletsOnSeparateLines() {
        About about = fromMenu(R.id.action_about, About.class);
        String[] lines = text(about, R.id.labels).split("\n");
        // Eleven lines, each starting with a bullet and a tab, so every item sits on its own line.
        assertEquals(11, lines.length);
        for (String line : lines) {
            assertTrue(line, line.startsWith("\u2022\t"));
        }
        assertTrue(text(about, R.id.description).contains("every day.\n\nThis Pakistani recipe app"));
        closesByUp(about);
    }

    @Test
    public void disclaimerFromTheMenuShowsItsText() {
        Disclaimer disclaimer = fromMenu(R.id.action_disclaimer, Disclaimer.class);
        assertTrue(text(disclaimer, R.id.disclaimer).contains("we do not claim copyright for any recipe"));
        closesByUp(disclaimer);
    }

    @Test
    public void commentsShowsTheRecipeName() {
        // CommentsActivity needs no menu step: it is built directly from an intent carrying the
        // "name" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class)
                .putExtra("name", "Kheer");
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
        assertEquals("Kheer", text(comments, R.id.receipe_name));
    }

    private static <T extends Activity> T fromMenu(int itemId, Class<T> screen) {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(itemId);
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent and builds the screen itself; a class-name mismatch fails before
        // anything is built.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void closesByUp(AppCompatActivity screen) {
        // The up action must finish the screen, which isFinishing confirms.
        screen.onSupportNavigateUp();
        assertTrue(screen.isFinishing());
    }
}
