/*
 * Base for screen tests that start MainActivity, switch its tabs, type into its toolbar search and
 * read the rows of its RecyclerViews. Every step runs the main looper afterwards with idle(), so
 * the next read sees the finished fragment, filter or layout. The row readers force a large layout
 * first, because a RecyclerView only has children for rows it has laid out.
 */
package com.selratra.pakistanirecipes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selratra.pakistanirecipes.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as its user does and reads what its grids and lists show. */
public abstract class ScreenTestCase extends HostTestCase {

    /**
     * Builds MainActivity through its full lifecycle and runs the main looper so the first tab's
     * fragment is in place.
     */
    protected static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Chooses a tab of MainActivity and returns the list its fragment shows. */
    protected static RecyclerView tab(MainActivity activity, int position, int recyclerId) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Runs the looper so the chosen tab's fragment is attached before its list is looked up by
        // id.
        idle();
        return activity.findViewById(recyclerId);
    }

    /** Types into the search action of the toolbar, then lets the adapter's filter thread finish. */
    protected static void search(MainActivity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery(text, false);
        // Runs every looper Robolectric knows about, not only the main one, so filter work posted
        // to other loopers also completes.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        idle();
    }

    /** Lays the list out on a screen large enough for every row and returns the row views. */
    protected static List<View> rows(RecyclerView list) {
        idle();
        // A 1000x3000 exact size lets the short lists in these tests lay out every row. Rows that
        // don't fit would have no child view and would be missing from the result.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<View> rows = new ArrayList<>();
        // Collects child views in on-screen order, which matches adapter order when every row
        // fits.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of one view of every row on screen. */
    protected static List<String> shown(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list)) {
            // The view must be a TextView, or the cast fails.
            texts.add(((TextView) row.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * The position is an index into the laid-out children, so it matches the adapter position only
     * when every row is on screen.
     */
    protected static View inRow(RecyclerView list, int position, int viewId) {
        return rows(list).get(position).findViewById(viewId);
    }
}
