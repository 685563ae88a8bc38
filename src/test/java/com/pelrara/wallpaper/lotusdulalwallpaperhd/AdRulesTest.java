/*
 * Checks AdHelper's rules one at a time: the pattern of calls on which shouldShowAd says an ad is
 * due and the preference that stops it, per-day and per-tag show keys, the binding of a preloaded
 * ad to its screen, destroyAds on two networks, and load failures. Failures are reported by toast,
 * and an empty id gives a toast only once the "curly" debug flag is set.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdRulesTest extends Harness {
    static final String NOW = AdFlowTest.NOW;

    @Test
    public void shouldShowAdPassesTheFirstCallsThenEveryNthUntilTheCutoff() {
        belarus activity = launch();
        StringBuilder due = new StringBuilder();
        // With arguments 2, 3 and 1, calls 3, 6 and 9 are due and the others are not, which gives
        // "nnynnynny".
        for (int call = 1; call <= 9; call++) {
            due.append(AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 1L) ? "y" : "n");
        }
        assertEquals("nnynnynny", due.toString());

        // The key is "malhar" followed by the tag. Storing 1 in it makes calls 10 to 12 not due,
        // although call 12 fits the every-third pattern.
        prefs.edit().putLong("malharrule", 1).commit();
        for (int call = 10; call <= 12; call++) {
            assertFalse(AdHelper.shouldShowAd(activity, "rule", 2L, 3L, 1L));
        }
    }

    @Test
    public void showsAreCountedPerDayPerTagAndInTheDailyTotal() {
        // BASIC_ISO_DATE gives yyyyMMdd, so the show keys read "nominate", then the date, then the
        // tag or "total".
        String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
        // Seeds 5 shows on another day, so the asserts prove that today's count starts at 1 and
        // that getNominateCount reads only today's key.
        prefs.edit().putLong("nominate20000101launch", 5).commit();
        publish(11, config(NOW + "admob, launch-unit", "", "", ""));
        belarus activity = launch();
        assertEquals(1, prefs.getLong("nominate" + today + "launch", 0));
        assertEquals(1, prefs.getLong("nominate" + today + "total", 0));
        assertEquals(1, AdHelper.getNominateCount(activity, "launch"));
        assertEquals("launch", AdHelper.source);
    }

    @Test
    public void aPreloadedAdIsReadyOnlyOnItsOwnScreenAndShowsNowhereElse() {
        publish(11, config("", NOW + "admob, gallery-unit", "", ""));
        belarus activity = launch();
        assertTrue(AdHelper.isAdReady(activity));
        assertEquals("gallery", AdHelper.lastPlacement);

        // The ad is bound to the activity that loaded it as well as to its placement. On a sanjiv
        // screen it reads not ready, and showAd with the "gallery" tag shows nothing there, counts
        // nothing and leaves the ad ready on belarus.
        sanjiv other = open(sanjiv.class, new Intent()).get();
        assertFalse(AdHelper.isAdReady(other));
        AdHelper.showAd(other, 0, "gallery");
        assertEquals(0, AdHelper.getNominateCount(other, "gallery"));
        assertTrue(AdHelper.isAdReady(activity));
    }

    @Test
    public void destroyAdsDropsThePreloadedAdOnEachNetwork() {
        // Both rounds run inside one test. The Harness reset does not run between them, so the
        // facebook round starts from the AdHelper state that the admob round left after
        // destroyAds.
        for (String network : new String[]{"admob", "facebook"}) {
            publish(11, config("", NOW + network + ", gallery-unit", "", ""));
            belarus activity = launch();
            assertTrue(network, AdHelper.isAdReady(activity));
            AdHelper.destroyAds(activity);
            assertFalse(network, AdHelper.isAdReady(activity));
        }
    }

    @Test
    public void aLoadWithoutAnIdFailsAndOnlyTheDebugSwitchTellsWhy() {
        belarus activity = launch();
        // The mixed-case "AdMob" is accepted as a network. The empty id makes the load fail, and
        // with "curly" unset the failure makes no toast.
        AdHelper.setAdType("AdMob");
        AdHelper.loadAdNow("", activity, "gallery");
        idle();
        assertFalse(AdHelper.isAdReady(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        prefs.edit().putBoolean("curly", true).commit();
        AdHelper.loadAdNow("", activity, "gallery");
        idle();
        assertEquals("1 ad error", ShadowToast.getTextOfLatestToast());

        // An unknown network type gives its toast during loadAdNow itself, with no idle needed.
        AdHelper.setAdType("other");
        AdHelper.loadAdNow("unit", activity, "gallery");
        assertEquals("Unknown ad network", ShadowToast.getTextOfLatestToast());
    }
}
