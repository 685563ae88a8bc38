// Stand-in for Unity Ads (an ad service, not to be had here). Once initialized, every placement is
// ready; each placement asked about before that is reported ready to every listener. show on a ready
// placement starts and completes it, on any other it finishes with ERROR. Callbacks come on the
// main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class UnityAds {
    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED}

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static final Set<String> asked = new LinkedHashSet<>();
    private static boolean initialized;

    public static boolean isReady(String placementId) {
        if (!initialized) {
            asked.add(placementId);
        }
        return initialized;
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                List<String> ready = new ArrayList<>(asked);
                asked.clear();
                for (String placementId : ready) {
                    for (IUnityAdsListener each : new ArrayList<>(listeners)) {
                        each.onUnityAdsReady(placementId);
                    }
                }
            }
        });
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = initialized && placementId != null && !placementId.isEmpty();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (IUnityAdsListener each : new ArrayList<>(listeners)) {
                    if (ready) {
                        each.onUnityAdsStart(placementId);
                        each.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                    } else {
                        each.onUnityAdsFinish(placementId, FinishState.ERROR);
                    }
                }
            }
        });
    }
}
