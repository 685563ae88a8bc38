/*
 * Checks what launching belarus does: the gallery and its preview, and how the published version,
 * the cached version and the bundled version 10 decide which settings the app uses. Whether the
 * cached debug config was used shows in the "curly" flag, and what was cached shows in "husky" and
 * "issn". The offline case is made by removing the active network.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends Harness {

    /** A config whose debug switch is on, so that its use shows in "curly". */
    static AdSettings debug() {
        // Only schmidt differs from the defaults, so "curly" being true after a launch shows that
        // this config was the one applied.
        AdSettings settings = config("", "", "", "");
        settings.schmidt = "debug";
        return settings;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launchShowsTheGalleryAndThePreviewOfTheNewestSelection() {
        belarus activity = launch();
        assertEquals("10", prefs.getString("varied", null));
        Gallery gallery = activity.findViewById(R.id.bidders);
        // The gallery's adapter holds 24 entries.
        assertEquals(24, gallery.getAdapter().getCount());

        // The load started for the first selection is still queued on the paused executor, so
        // selecting position 2 cancels it before it runs. runAll then runs the remaining load, and
        // idle delivers its bitmap.
        belarus.WallpaperLoadTask first = activity.loadTask;
        gallery.setSelection(2);
        idle();
        assertTrue(first.isCancelled());
        background.runAll();
        idle();
        // Native graphics give real pixels. Pixel (5, 5) must be clearly blue, with blue more than
        // 100 above red and more than 50 above green, to show that the preview is the newest
        // selection's image.
        int pixel = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.prints)).getDrawable()).getBitmap().getPixel(5, 5);
        assertTrue(Color.blue(pixel) > Color.red(pixel) + 100 && Color.blue(pixel) > Color.green(pixel) + 50);
    }

    @Test
    public void nothingPublishedPublishesTheDefaults() {
        // With no cache and nothing published, the launch publishes the bundled config as version
        // 10 and caches version 10.
        launch();
        cape defaults = published();
        assertEquals(10, defaults.observing);
        assertEquals(10, defaults.newsletter.navalan);
        assertEquals("release", defaults.newsletter.schmidt);
        assertEquals(10, prefs.getLong("issn", 0));
    }

    @Test
    public void theSameVersionKeepsTheCache() {
        AdSettings cached = debug();
        cache(10, cached);
        // The published version equals the cached 10, so the cached debug config stays and "curly"
        // follows it.
        publish(10, config("", "", "", ""));
        launch();
        assertTrue(prefs.getBoolean("curly", false));
        assertTrue(prefs.getString("husky", "").contains("debug"));
    }

    @Test
    public void anotherVersionIsDownloadedAndTheDebugSwitchFollowsIt() {
        cache(10, config("", "", "", ""));
        // Version 11 differs from the cached 10, so the published config replaces the cache and
        // turns "curly" on.
        publish(11, debug());
        launch();
        assertEquals(11, prefs.getLong("issn", 0));
        assertTrue(prefs.getString("husky", "").contains("debug"));
        assertTrue(prefs.getBoolean("curly", false));
    }

    @Test
    public void version999KeepsACurrentCacheOnly() {
        AdSettings cached = debug();
        cache(10, cached);
        // Version 999 is not taken while the cache holds version 10: "issn" stays 10 and the
        // cached debug config stays in force.
        publish(999, config("", "", "", ""));
        launch();
        assertEquals(10, prefs.getLong("issn", 0));
        assertTrue(prefs.getBoolean("curly", false));

        // A cache at version 5, below the bundled 10, is not kept against 999. The published
        // config is then taken, "issn" becomes 999 and "curly" turns off.
        cache(5, cached);
        launch();
        assertEquals(999, prefs.getLong("issn", 0));
        assertFalse(prefs.getBoolean("curly", false));
    }

    @Test
    public void offlineUsesTheCacheOnlyFromTheBundledVersion() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app offline for the launches below.
        shadowOf(manager).setActiveNetworkInfo(null);
        AdSettings cached = debug();
        cache(10, cached);
        launch();
        assertTrue(prefs.getBoolean("curly", false));

        // Offline, a cache at version 5, below the bundled 10, is ignored in favour of the bundled
        // config, and nothing is published.
        cache(5, cached);
        launch();
        assertFalse(prefs.getBoolean("curly", false));
        assertNull(published());
    }
}
