/*
 * Robolectric tests for FullScreenViewActivity. It pages through the image URLs passed in
 * "imagesList", starting at "position". One test checks the page count and starting page. The
 * other serves a PNG from a local HttpServer and sends synthetic MotionEvents to the
 * TouchImageView. A one-finger drag must leave the fitted image's matrix alone, but must move it
 * once a two-finger spread has zoomed it.
 */
package com.selratra.pakistanirecipes.activities;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import androidx.viewpager.widget.ViewPager;
import com.selratra.pakistanirecipes.HostTestCase;
import com.selratra.pakistanirecipes.R;
import com.selratra.pakistanirecipes.util.TouchImageView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class FullScreenViewActivityTest extends HostTestCase {

    private static ViewPager open(int position, String... urls) {
        // The list is wrapped in an ArrayList because putExtra takes a Serializable, which
        // ArrayList is.
        Intent intent = new Intent().putExtra("imagesList", new ArrayList<>(Arrays.asList(urls)))
                .putExtra("position", position);
        return Robolectric.buildActivity(FullScreenViewActivity.class, intent).setup().get()
                .findViewById(R.id.pager);
    }

    @Test
    public void twoUrlsAtPositionOneShowSecondOfTwoPages() {
        // The images never have to load for this test. Pages come from the URL list alone.
        ViewPager pager = open(1, "http://127.0.0.1:9/a.png", "http://127.0.0.1:9/b.png");
        assertEquals(2, pager.getAdapter().getCount());
        // Both pages exist as children, because the page next to the current one is also created.
        assertEquals(2, pager.getChildCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void dragMovesZoomedImageButNotFittedOne() throws Exception {
        // The path is relative to the working directory the tests run from.
        byte[] png = Files.readAllBytes(Paths.get("stubs/images/karahi/karahi.png"));
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        server.start();
        TouchImageView image;
        try {
            image = open(0, "http://127.0.0.1:" + server.getAddress().getPort() + "/k.png")
                    .findViewById(R.id.fullscreen_pic);
            // Polls for up to 50 x 100 ms (5 s), running the main looper each time so the loaded
            // image can be set on the view.
            for (int i = 0; i < 50 && image.getDrawable() == null; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } finally {
            // The server stops even if opening the screen throws.
            server.stop(0);
        }
        assertNotNull(image.getDrawable());
        idle();

        // A copy is kept so the comparison uses the matrix as it stood before the drag.
        Matrix fitted = new Matrix(image.getImageMatrix());
        drag(image);
        assertEquals(fitted, image.getImageMatrix());

        // The two fingers start 200 px apart and spread to 320 px across the centre, a pinch
        // outward that should zoom in.
        float cx = image.getWidth() / 2f, cy = image.getHeight() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, cx - 100, cy);
        // 1 << 8 places pointer index 1 in the action's pointer-index bits, so the event means the
        // second finger went down.
        touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, cx - 100, cy, cx + 100, cy);
        touch(image, MotionEvent.ACTION_MOVE, cx - 130, cy, cx + 130, cy);
        touch(image, MotionEvent.ACTION_MOVE, cx - 160, cy, cx + 160, cy);
        touch(image, MotionEvent.ACTION_POINTER_UP | 1 << 8, cx - 160, cy, cx + 160, cy);
        touch(image, MotionEvent.ACTION_UP, cx - 160, cy);
        Matrix zoomed = new Matrix(image.getImageMatrix());
        assertNotEquals(fitted, zoomed);
        drag(image);
        assertNotEquals(zoomed, image.getImageMatrix());
    }

    private static void drag(TouchImageView image) {
        // Moves one finger 20 px up and left from the centre.
        float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
        touch(image, MotionEvent.ACTION_DOWN, x, y);
        touch(image, MotionEvent.ACTION_MOVE, x - 20, y - 20);
        touch(image, MotionEvent.ACTION_UP, x - 20, y - 20);
    }

    private static void touch(TouchImageView image, int action, float... xy) {
        // xy holds x,y pairs, one per pointer, so 4 floats make 2 pointers with ids 0 and 1.
        int n = xy.length / 2;
        PointerProperties[] props = new PointerProperties[n];
        PointerCoords[] coords = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new PointerProperties();
            props[i].id = i;
            coords[i] = new PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The remaining arguments give no meta or button state, a precision of 1 on both axes, and
        // device, edge flags, source and flags all 0.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
