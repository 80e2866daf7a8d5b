/*
 * Gives every screen test a fresh Picasso provider before each test and a helper that drains the
 * main looper.
 */
package com.selratra.pakistanirecipes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the screen tests: Robolectric is the Android host, and does the host's part that it
 * skips, creating Picasso's provider from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestCase {

    @Before
    public void createProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs what is posted to the main thread (task continuations, listeners, fragment commits). */
    protected static void idle() {
        // Runs only tasks already due; work posted with a delay stays queued unless the clock is
        // advanced, as StartApp does with idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
