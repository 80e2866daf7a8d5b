/*
 * Puts ImagePagerAdapter in a ViewPager on a bare Activity with three articles, then checks the
 * full-screen intent a tap builds and the close button. showArticles must run first in each test,
 * since it builds the activity and pager that the assertions read.
 */
package app.ui.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import com.selratra.pakistanirecipes.HostTestCase;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.activities.FullScreenViewActivity;
import com.selratra.pakistanirecipes.models.Article;
import config.AppConfig;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ImagePagerAdapterTest extends HostTestCase {
    private Activity activity;
    private ViewPager pager;

    private void showArticles() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pager = new ViewPager(activity);
        // With the default limit of one, only pages 0 and 1 would be built; two keeps all three
        // pages as children, which the count and getChildAt(2) rely on.
        pager.setOffscreenPageLimit(2);
        activity.setContentView(pager);
        pager.setAdapter(new ImagePagerAdapter(activity, Arrays.asList(
                new Article("1", "a", "one.png", "", ""), new Article("2", "a", "two.png", "", ""),
                new Article("3", "a", "three.png", "", "")), "karahi", "mutton"));
        // Runs the pager's posted layout work so the pages exist before the test looks at them.
        idle();
    }

    @Test
    public void threePagesAndTapOpensFullScreenAtItWithTheirUrls() {
        showArticles();
        assertEquals(3, pager.getChildCount());
        pager.getChildAt(2).findViewById(R.id.fullscreen_pic).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenViewActivity.class.getName(), started.getComponent().getClassName());
        // Expected URLs are baseUrl, then the two folder arguments, then each article's file name,
        // e.g. one.png becomes baseUrl + "karahi/mutton/one.png"; the list holds all three, not
        // only the tapped one.
        String folder = AppConfig.baseUrl + "karahi/mutton/";
        assertEquals(Arrays.asList(folder + "one.png", folder + "two.png", folder + "three.png"),
                started.getSerializableExtra("imagesList"));
        assertEquals(2, started.getIntExtra("position", 0));
    }

    @Test
    public void closeFinishesActivity() {
        showArticles();
        pager.getChildAt(0).findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }
}
