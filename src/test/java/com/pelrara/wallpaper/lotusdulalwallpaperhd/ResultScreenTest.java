/*
 * Exercises sanjiv, the screen that opens after the gallery sets a wallpaper. The tests cover its
 * texts with and without an ad of its own, the "result" ad it shows at once, and the "retry" ad it
 * preloads. They also cover the main button, which goes first to the store and then to the gallery
 * or a configured search link, and the OK and exit buttons. Whether the screen closes after
 * returning is checked with pause and resume.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultScreenTest extends Harness {
    /**
     * Adds the network, so callers append only the unit id.
     */
    static final String NOW = AdFlowTest.NOW + "admob, ";
    /**
     * The web page of the app's store listing, which the main button opens when no store app
     * answers the market link.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=com.pelrara.wallpaper.lotusdulalwallpaperhd";

    ActivityController<sanjiv> result;

    /** Sets the wallpaper from the gallery and opens the result screen it asks for. */
    sanjiv afterSet(AdSettings settings) {
        // Publishes as version 11 so that the launch takes these settings, then presses set. The
        // started intent is opened as sanjiv, and its controller is kept in result for later
        // lifecycle steps.
        publish(11, settings);
        belarus activity = launch();
        activity.findViewById(R.id.pharma).performClick();
        result = open(sanjiv.class, next(activity));
        return result.get();
    }

    static String text(sanjiv screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutAnAdTodayTheScreenAsksForARating() {
        // With no ad lines no ad shows, so the headline asks for a rating and the harish view
        // stays visible.
        sanjiv screen = afterSet(config("", "", "", ""));
        assertEquals("Like it? Rate us", text(screen, R.id.episodes));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.harish).getVisibility());
        assertEquals("Thank you", text(screen, R.id.shaan));
        assertEquals("More", text(screen, R.id.furnishing));
        assertEquals("OK", text(screen, R.id.settlers));
    }

    @Test
    public void theScreenShowsItsOwnAdPlainlyAndPreloadsTheNext() {
        // The result ad shows as the screen opens and is counted under "result", so the headline
        // changes and harish is hidden. The retry ad preloads, which makes isAdReady true. Coming
        // back from that ad does not close the screen.
        sanjiv screen = afterSet(config("", "", NOW + "result-unit", NOW + "retry-unit"));
        assertEquals("Enjoy your new wallpaper", text(screen, R.id.episodes));
        assertEquals(View.GONE, screen.findViewById(R.id.harish).getVisibility());
        assertEquals(1, AdHelper.getNominateCount(screen, "result"));
        assertEquals("shown", prefs.getString("chellapan", ""));
        assertTrue(AdHelper.isAdReady(screen));

        result.pause().resume();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void mainButtonOpensTheStoreWebPageThenTheGallery() {
        sanjiv screen = afterSet(config("", "", "", ""));
        // With no store app installed, the first press opens the web page and stores 1 under
        // "explicit". The second press opens belarus instead.
        screen.findViewById(R.id.furnishing).performClick();
        assertEquals(STORE, next(screen).getDataString());
        assertEquals(1, prefs.getLong("explicit", 0));

        screen.findViewById(R.id.furnishing).performClick();
        assertEquals(belarus.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void mainButtonPrefersTheStoreApp() {
        sanjiv screen = afterSet(config("", "", "", ""));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        store.activityInfo.packageName = "com.android.vending";
        // Registering an activity for the market link makes the store app resolve, so the press
        // targets its package rather than the web page.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.pelrara.wallpaper.lotusdulalwallpaperhd")), store);
        screen.findViewById(R.id.furnishing).performClick();
        assertEquals("com.android.vending", next(screen).getComponent().getPackageName());
    }

    @Test
    public void mainButtonOpensTheConfiguredLinkAndTheScreenClosesOnReturn() {
        AdSettings settings = config("", "", "", "");
        // With speech set to "Always" instead of "alternate", the second press opens a market
        // search whose query is the nirmalya value "lotus+wallpaper".
        settings.speech = "Always";
        sanjiv screen = afterSet(settings);
        screen.findViewById(R.id.furnishing).performClick();
        next(screen);
        screen.findViewById(R.id.furnishing).performClick();
        Intent link = next(screen);
        assertEquals("market://search?q=lotus+wallpaper", link.getDataString());
        // The flags are compared as a raw integer.
        assertEquals(1208483840, link.getFlags());

        // Returning from that link makes the screen finish.
        result.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void okShowsTheReadyAdAndTheScreenClosesAfterIt() {
        sanjiv screen = afterSet(config("", "", "", NOW + "retry-unit"));
        // With a retry ad ready, OK shows it and counts it under "retry". The screen stays open
        // until the user comes back from the ad.
        screen.findViewById(R.id.settlers).performClick();
        idle();
        assertEquals(1, AdHelper.getNominateCount(screen, "retry"));
        assertFalse(screen.isFinishing());

        result.pause().resume();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void okWithoutAnAdAndExitCloseTheScreen() {
        sanjiv screen = afterSet(config("", "", "", ""));
        // With no ad ready, OK finishes the screen at once.
        screen.findViewById(R.id.settlers).performClick();
        assertTrue(screen.isFinishing());

        // Opened with an empty intent, the stab button finishes the screen too.
        sanjiv other = open(sanjiv.class, new Intent()).get();
        other.findViewById(R.id.stab).performClick();
        assertTrue(other.isFinishing());
    }
}
