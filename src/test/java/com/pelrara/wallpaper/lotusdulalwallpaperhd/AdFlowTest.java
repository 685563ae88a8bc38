/*
 * Runs whole ad flows end to end. Each test publishes a config with a launch or gallery ad line,
 * launches belarus and reads the outcome from the "chellapan" preference and from AdHelper's
 * per-tag show counters. The tests cover launch ads on each network, a Unity load that overlaps a
 * readiness check, the delay screen's result deciding whether the ad shows, and gallery ads
 * triggered by scrolling.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AdFlowTest extends Harness {
    /**
     * Six numbers that, followed by a network and an id, form an ad line whose ad shows at once.
     * The other test classes reuse it. Its second number is the delay: the delayed-ad test
     * replaces its 0 with 3000, and the delay screen then waits 3000 ms.
     */
    static final String NOW = "10, 0, 10, 0, 1, 11, ";

    belarus launchWith(String launchLine, String galleryLine) {
        // Version 11 differs from the bundled 10, so the launch downloads this config rather than
        // keeping the defaults.
        publish(11, config(launchLine, galleryLine, "", ""));
        return launch();
    }

    @Test
    public void launchAdShowsOnAdMob() {
        belarus activity = launchWith(NOW + "admob, launch-unit", "");
        assertEquals("shown", prefs.getString("chellapan", ""));
        assertEquals(1, AdHelper.getNominateCount(activity, "launch"));
        assertEquals(1, AdHelper.getNominateCount(activity, "total"));
    }

    @Test
    public void launchAdShowsOnFacebook() {
        belarus activity = launchWith(NOW + "Facebook, launch-placement", "");
        assertEquals("shown", prefs.getString("chellapan", ""));
        assertEquals(1, AdHelper.getNominateCount(activity, "launch"));
    }

    @Test
    public void launchAdShowsOnUnityAndCountsItsCompletion() {
        belarus activity = launchWith(NOW + "unity, 1234#video", "");
        assertEquals(1, AdHelper.getNominateCount(activity, "launch"));
        assertEquals(1, AdHelper.getCompassCount(activity, "launch"));
    }

    @Test
    public void aUnityAdStillShowsWhenAScreenAsksIfItsAdIsReadyWhileItLoads() {
        // Launches with no ad lines so that only the calls below load ads. The gallery load starts
        // first, the launch load second, and isAdReady is asked before idle lets either load
        // finish. The launch ad must still be shown once.
        belarus activity = launchWith("", "");
        AdHelper.setAdType("unity");
        AdHelper.loadAdNow("1234#gallery", activity, "gallery");
        AdHelper.loadAd("1234#video", activity, 0L, "launch");
        AdHelper.isAdReady(activity);
        idle();
        assertEquals(1, AdHelper.getNominateCount(activity, "launch"));
    }

    @Test
    public void aDelayedAdShowsOnlyWhenTheDelayScreenReturnsOk() {
        // A 3000 ms delay makes the launch start the enrolment screen for a result instead of
        // showing the ad, and "chellapan" stays "waiting" until a result comes back.
        belarus activity = launchWith("10, 3000, 10, 0, 1, 11, admob, launch-unit", "");
        Intent delay = next(activity);
        assertEquals(enrolment.class.getName(), delay.getComponent().getClassName());
        assertEquals("waiting", prefs.getString("chellapan", ""));

        ActivityController<enrolment> early = open(enrolment.class, delay);
        // Pausing before the delay ends removes the pending callback and finishes the screen with
        // the default RESULT_CANCELED. Handing that back leaves the ad unshown.
        early.pause();
        assertTrue(early.get().isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(early.get()).getResultCode());
        // Robolectric does not return a finished activity's result to its caller, so the test
        // hands it back itself.
        shadowOf(activity).receiveResult(delay, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("waiting", prefs.getString("chellapan", ""));

        enrolment screen = open(enrolment.class, delay).get();
        assertEquals("Loading ad...", ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // After 2900 of the 3000 ms the screen is still open. The next 100 ms reach the delay, so
        // it finishes with RESULT_OK.
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        shadowOf(activity).receiveResult(delay, Activity.RESULT_OK, null);
        idle();
        assertEquals("shown", prefs.getString("chellapan", ""));
    }

    @Test
    public void galleryAdShowsAfterTheConfiguredViewsAndAgainAfterReturning() {
        belarus activity = launchWith("", NOW + "admob, gallery-unit");
        assertTrue(AdHelper.isAdReady(activity));
        // The first gallery show is expected after 16 thumbnails, counted from activity.viewCount
        // onwards. Once shown, the ad is used up, so isAdReady turns false.
        assertEquals(10 + 6, viewsUntilShown(activity, 1));
        assertFalse(AdHelper.isAdReady(activity));

        // Sending the activity to the background and back makes it load a gallery ad again, and
        // idle delivers that load. The second show is then expected after 6 more thumbnails.
        launched.pause().stop().restart().start().resume();
        idle();
        assertTrue(AdHelper.isAdReady(activity));
        assertEquals(5 + 1, viewsUntilShown(activity, 2));
    }

    /**
     * Drags the gallery leftwards as a user does, 20 px at a time. Returns the thumbnails that came
     * into view, from the last trigger, until the gallery's ad has been shown that often.
     */
    static int viewsUntilShown(belarus activity, int shows) {
        Gallery gallery = activity.findViewById(R.id.bidders);
        // Starts from the activity's own count, so thumbnails counted before any drag are part of
        // the result.
        int views = activity.viewCount;
        // The 200-drag cap ends the loop even if the ad never shows, and the caller's count
        // assertion then fails.
        for (int drags = 0; AdHelper.getNominateCount(activity, "gallery") < shows && drags < 200; drags++) {
            int last = gallery.getLastVisiblePosition();
            long time = SystemClock.uptimeMillis();
            // A down at x 160 and a move to x 140 drag 20 px leftwards. The growth of the last
            // visible position is the number of thumbnails newly in view.
            gallery.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 160, 40, 0));
            gallery.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 140, 40, 0));
            views += gallery.getLastVisiblePosition() - last;
        }
        return views;
    }
}
