/*
 * Builds MainActivity under Robolectric with native graphics, lets the main looper and Picasso's
 * background fetches run for about two seconds, then walks the decor view tree to print every
 * visible non-empty text and draws the same tree into a PNG. The order matters: the Picasso
 * provider must exist before the activity is set up, and printing and drawing come only after the
 * waiting loop, so fetched images and posted layout work are already in place.
 */
package com.selratra.pakistanirecipes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selratra.pakistanirecipes.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches MainActivity under Robolectric (the Android host here), prints the texts its
 * screen shows and saves a picture of it to target/MainActivity.png. Run it with the command in
 * README.md, with the image stand-in serving stubs/images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Robolectric creates no providers from the manifest; the host would create Picasso's.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // setup() takes the activity through create, start, resume and visible, so the window is
        // attached and laid out; createBitmap below throws if the width or height is zero.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Give Picasso time to fetch the images from the stand-in.
        for (int i = 0; i < 20; i++) {
            // The real sleep lets Picasso's own threads finish downloading, while idleFor advances
            // the paused main looper by the same 100 ms so their posted results get delivered; 20
            // rounds give about two seconds.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative, so target/ is resolved against the working directory and must
        // already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/MainActivity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/MainActivity.png");
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE is skipped together with its whole
     * subtree, so texts inside hidden or gone containers never print.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
