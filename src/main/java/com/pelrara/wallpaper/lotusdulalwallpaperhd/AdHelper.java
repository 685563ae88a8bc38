/*
 * Loads and shows full-screen interstitial ads from one of three networks (AdMob, Facebook or
 * Unity Ads) and keeps per-day counters of show requests ("nominate" keys) and clicks or finished
 * views ("compass" keys) in the "visions" preferences. The network is picked by comparing the
 * lowercased name from setAdType with three network names that init reads from those same
 * preferences. All state is static, so init and setAdType must run before any load, show or count
 * call, and every method shares one prefs handle that the latest caller reassigns. loadAd fills
 * one slot and shows it by itself through showAdAfterDelay once the network reports it loaded,
 * while loadAdNow fills a second slot that the caller checks with isAdReady and shows with showAd.
 * A non-zero delay sends showing through the enrolment activity, whose OK result must be passed to
 * onResult so that showLoadedAd runs.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {

    /**
     * Activity that made the latest loadAd or loadAdNow call; isAdReady and showAd do nothing for
     * an activity of a different class, and the delayed path in showAdAfterDelay and all Unity
     * showing run through it. Null until the first load.
     */
    private static Activity hostActivity = null;
    /**
     * Set only by showAd; its class is checked against hostActivity, and it launches the loading
     * screen on that path.
     */
    private static Activity currentActivity = null;
    /**
     * Lowercased network name from setAdType, compared with admobType, facebookType and unityType
     * by equals, so those stored names must also be lowercase to ever match.
     */
    private static String adType;
    /**
     * Slot filled by loadAd and shown by showLoadedAd when immediate is true; the Join field below
     * is loadAdNow's slot, shown when immediate is false.
     */
    private static com.facebook.ads.InterstitialAd fbInterstitial;
    private static com.facebook.ads.InterstitialAd fbInterstitialJoin;
    /**
     * AdMob counterparts of the two Facebook slots, split the same way between loadAd and
     * loadAdNow; the public Join one is what isAdReady checks.
     */
    private static InterstitialAd admobInterstitial;
    public static InterstitialAd admobInterstitialJoin;
    /**
     * One handle to the "visions" preferences shared by every method and listener; each entry
     * point reassigns it from its own activity, so callbacks and showLoadedAd read through
     * whichever activity set it last.
     */
    private static SharedPreferences prefs;
    private static String unityType;
    /**
     * Game id and placement parsed from loadAd's "gameId#placement" ad id; the Alt pair comes from
     * loadAdNow, and each pair is reset to empty before its id is parsed.
     */
    public static String unityGameId = "";
    public static String unityPlacement = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementAlt = "";
    /**
     * The loading activity, used for toasts in load callbacks and as the Intent context in
     * showAdAfterDelay; appContext is set only by showAd and serves toasts in isAdReady and
     * showLoadedAd.
     */
    private static Context toastContext;
    private static Context appContext;

    private static AdRequest adRequest;
    private static String admobType;
    private static String facebookType;

    /**
     * Placement passed to loadAdNow; that slot's click and view listeners build their compass keys
     * from this field as it stands when the event fires.
     */
    public static String placementTag;
    /**
     * Placement passed to loadAd, read the same way by that slot's listeners, so a newer loadAd
     * call changes where an older ad's clicks are counted.
     */
    public static String placement;
    /**
     * Tag of the latest showAd or showAdAfterDelay call.
     */
    public static String source;
    /**
     * Picks the slot showLoadedAd shows: true after showAdAfterDelay (loadAd's slot), false after
     * showAd (loadAdNow's slot).
     */
    private static boolean immediate;

    /**
     * Set by both load methods to their latest placement.
     */
    public static String lastPlacement;

    /**
     * Request code for the enrolment loading screen, parsed in init; onResult reacts only to this
     * code.
     */
    private static int requestCode;

    /**
     * Set once by init: empty is the default for preference reads, errorSuffix is appended to
     * logged errors, the three type fields name the networks, and dateSeparator is stripped from
     * dates to build counter keys. All stay null until init runs.
     */
    private static String empty;
    /**
     * Number of loadAd and loadAdNow calls so far; isAdReady reports false while it is zero.
     */
    private static int loadCount;
    private static String errorSuffix;
    private static String defaultRequestCode;
    private static String dateSeparator;

    /**
     * Tells whether loadAdNow's slot can be shown for this activity. It returns false when nothing
     * was loaded yet, activity is null, activity's class differs from the one that loaded, or the
     * slot is absent or not loaded; for Unity it asks the SDK about the Alt placement. An unknown
     * network type or any exception also gives false, with a toast only in debug.
     */
    public static boolean isAdReady(Activity activity)
    {
        if(hostActivity == null){
            return false;
        }

        if(activity == null)
        {
            return false;
        }

        // Refreshed before the class check, so any debug toast below reads this activity's
        // preferences.
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);

        // Compares local class names, so a different instance of the loading activity's class
        // still passes.
        if(!hostActivity.getLocalClassName().equals(activity.getLocalClassName())) {
            return false;
        }

        try
        {
            // loadCount counts calls to both load methods, so a non-zero value alone does not
            // prove the Join slot exists; the null checks below cover that.
            if(loadCount == 0){
                return false;
            }

            if(adType.equals(admobType)){
                if(admobInterstitialJoin == null) {
                    return false;
                }

                return admobInterstitialJoin.isLoaded();
            }
            else if(adType.equals(facebookType)){
                if(fbInterstitialJoin == null) {
                    return false;
                }

                return fbInterstitialJoin.isAdLoaded();

            }
            else if(adType.equals(unityType)){
                // Asks the Unity SDK about the placement parsed by loadAdNow.
                return UnityAds.isReady(unityPlacementAlt);
            }
            else if(prefs.getBoolean("curly", false)) {
                Toast.makeText(appContext, prefs.getString("saves",empty), Toast.LENGTH_LONG).show();
            }

            return false;
        }
        catch (Exception e){
            // A null adType, for instance before setAdType, arrives here as a NullPointerException
            // from the first equals call.
            Log.e("live", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("curly", false)) {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        return false;
    }

    /**
     * Counts a show request for tag and shows loadAdNow's slot, at once when delay is zero or
     * after the enrolment loading screen otherwise. The caller's class must match hostActivity;
     * when it differs, or no load has happened yet and hostActivity is null, nothing is shown.
     */
    public static void showAd(Activity activity, final long delay, final String tag)
    {
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        // Marks the Join slot as the one showLoadedAd must use, including when it runs later from
        // onResult.
        immediate = false;

        try {

            currentActivity = activity;
            appContext = activity.getApplicationContext();

            if(!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())) {

                if(prefs.getBoolean("curly", false)) {
                    Toast.makeText(appContext, prefs.getString("installed",empty), Toast.LENGTH_LONG).show();
                }

                return;
            }

            source = tag;
            SharedPreferences.Editor editor = prefs.edit();
            // java.sql.Date prints year-month-day joined by '-', so stripping dateSeparator leaves
            // an eight-digit day stamp and a key of the form "nominate" + yyyymmdd + tag that
            // starts counting afresh each day.
            String currentDate = (new Date(System.currentTimeMillis())).toString();
            String nominateKey = "nominate" + currentDate.replace(dateSeparator,empty) + tag;
            long nominateCount = prefs.getLong(nominateKey,0);
            editor.putLong(nominateKey, nominateCount + 1);

            // A second counter for the same day is keyed by the stored "prism" string, so every
            // request is also tallied under that one shared key.
            String nominateKeyPrism= "nominate" +
                    currentDate.replace(dateSeparator,empty) +
                    prefs.getString("prism",empty);
            nominateCount = prefs.getLong(nominateKeyPrism,0);
            editor.putLong(nominateKeyPrism, nominateCount + 1);

            // apply writes both increments in one asynchronous commit; the in-memory values change
            // at once.
            editor.apply();

            prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);

            // With a delay, enrolment gets the delay as "marketed" and the stored "spawn" string,
            // and the ad is shown only when its OK result is handed back through onResult.
            if(delay != 0L){
                Intent loadingIntent = new Intent(appContext, enrolment.class);
                loadingIntent.putExtra("marketed", delay);
                loadingIntent.putExtra("spawn",prefs.getString("spawn",empty));
                currentActivity.startActivityForResult(loadingIntent, requestCode);
            }
            else{
                showLoadedAd();
            }
        }
        catch (Exception e){
            Log.e("live", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("curly", false))
            {
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same counting as showAd but for loadAd's slot, reached from that slot's loaded callbacks; it
     * skips the class check and launches enrolment from hostActivity.
     */
    public static void showAdAfterDelay(Activity activity, final long delay, final String tag)
    {
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        // Selects loadAd's slot for showLoadedAd.
        immediate = true;

        try {
            source = tag;
            SharedPreferences.Editor editor = prefs.edit();
            String currentDate = (new Date(System.currentTimeMillis())).toString();
            String nominateKey = "nominate" + currentDate.replace(dateSeparator,empty) + tag;
            long nominateCount = prefs.getLong(nominateKey,0);
            editor.putLong(nominateKey, nominateCount + 1);

            String nominateKeyShort= "nominate" +
                    currentDate.replace(dateSeparator,empty) +
                    prefs.getString("prism",empty);
            nominateCount = prefs.getLong(nominateKeyShort,0);
            editor.putLong(nominateKeyShort, nominateCount + 1);

            editor.apply();

            prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);

            if(delay != 0L){
                // Before the loading screen "chellapan" takes the stored "giants" string;
                // showLoadedAd overwrites it again just before showing.
                prefs.edit().putString("chellapan",prefs.getString("giants",empty)).apply();
                Intent loadingIntent = new Intent(toastContext, enrolment.class);
                loadingIntent.putExtra("marketed", delay);
                loadingIntent.putExtra("spawn",prefs.getString("spawn",empty));
                hostActivity.startActivityForResult(loadingIntent, requestCode);
            }
            else{
                showLoadedAd();
            }
        }
        catch (Exception e){
            // Unlike showAd, failures here are only toasted in debug and never logged.
            if(prefs.getBoolean("curly", false))
            {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Reads the network names and other fixed strings from preferences once; the facebookType
     * check turns every later call into a no-op. parseInt throws NumberFormatException out of init
     * when neither "patients" nor "raise" holds an integer, and because facebookType is assigned
     * first, later calls then skip the block, leaving requestCode at zero and dateSeparator null.
     */
    public static void init(Activity activity){

        if(facebookType == null) {
            prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
            loadCount = 0;
            empty = "";
            errorSuffix = prefs.getString("navaneetnavnit",empty);
            defaultRequestCode = prefs.getString("raise",empty);
            facebookType = prefs.getString("backstage",empty);
            admobType = prefs.getString("defective",empty);
            unityType = prefs.getString("alley",empty);
            requestCode = Integer.parseInt(prefs.getString("patients",defaultRequestCode));
            dateSeparator = "-";
        }
    }

    /**
     * Today's show-request count for tag, the value showAd and showAdAfterDelay increment, or zero
     * when none; needs init first so dateSeparator is set.
     */
    public static long getNominateCount(Activity activity,String tag)
    {
        String currentDate = (new Date(System.currentTimeMillis())).toString();
        String nominateKey= "nominate" + currentDate.replace(dateSeparator,empty) + tag;
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        return prefs.getLong(nominateKey,0);
    }

    /**
     * Today's count of clicks, left-application events or finished Unity views that the ad
     * listeners recorded for tag.
     */
    public static long getCompassCount(Activity activity,String tag)
    {
        String currentDate = (new Date(System.currentTimeMillis())).toString();
        String compassKey= "compass" + currentDate.replace(dateSeparator,empty) + tag;
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        return prefs.getLong(compassKey,0);
    }

    // Counts this call for the tag and tells whether an ad is due on it.
    public static Boolean shouldShowAd(Activity activity,String tag,
                                       Long numberOfTimes,Long afterEvery,Long otherTimes ){
        // currValue is this call's one-based count for the tag, stored under "pulakesh" + tag. The
        // ad is due once the count passes numberOfTimes and then on every afterEvery-th call,
        // while the stored "malhar" + tag value stays below otherTimes. Example with numberOfTimes
        // 2 and afterEvery 3: calls 1 and 2 give false, call 3 gives (3-2-1)%3 = 0 and true, calls
        // 4 and 5 give false, call 6 gives true.
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Long currValue = prefs.getLong("pulakesh" + tag,0) + 1;
        editor.putLong("pulakesh" + tag,currValue);
        editor.apply();
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);
        Long lastShow = prefs.getLong("malhar"+tag,0);
        // An afterEvery of zero throws ArithmeticException once currValue exceeds numberOfTimes,
        // and null arguments throw on unboxing; nothing here catches either.
        Long countAfterAppLaunch = currValue - numberOfTimes - 1;
        if((currValue > numberOfTimes) &&
                (countAfterAppLaunch) % afterEvery == 0 &&
                lastShow < otherTimes){
            return true;
        }

        return false;
    }


    /**
     * Loads loadAd's slot for the network in adType and, once the network reports it ready, calls
     * showAdAfterDelay with this call's delay and placement. hostActivity, the placement fields
     * and loadCount change before the network check, so they stay changed even when loading fails.
     */
    public static void loadAd(String adId, Activity activity, final Long delay, final String placement)
    {
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);

        try
        {
            hostActivity = activity;
            toastContext = activity;
            AdHelper.placement = placement;
            AdHelper.lastPlacement = placement;
            loadCount += 1;

            if(adType.equals(admobType)){

                // Each call builds a fresh AdMob interstitial, replacing the previous slot object.
                admobInterstitial = new InterstitialAd(activity);
                admobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                admobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // destroyAds nulls this field, so a load that finishes after it does not
                        // show.
                        if (admobInterstitial != null) {
                            showAdAfterDelay(hostActivity, delay, placement);
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Leaving the app through the ad counts as a click: today's compass
                        // counters for the placement field, read when this fires, and for "prism"
                        // each go up by one.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = (new Date(System.currentTimeMillis())).toString();
                        String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placement;
                        long compassCount = prefs.getLong(compassKey,0);
                        editor.putLong(compassKey, compassCount + 1);

                        String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                prefs.getString("prism",empty);
                        compassCount = prefs.getLong(compassKeyPrism,0);
                        editor.putLong(compassKeyPrism, compassCount + 1);

                        editor.apply();

                        prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                        // Only the numeric AdMob error code plus errorSuffix is reported.
                        System.out.println( i + errorSuffix);
                        if(prefs.getBoolean("curly", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                admobInterstitial.loadAd(adRequest);
            }
            else if(adType.equals(facebookType)){

                // Facebook takes the placement id in its constructor and needs no request object.
                fbInterstitial =
                        new com.facebook.ads.InterstitialAd(activity,adId);

                fbInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if(prefs.getBoolean("curly", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        if (fbInterstitial != null) {
                            // Shows by the same route as the AdMob slot.
                            showAdAfterDelay(hostActivity, delay, placement);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                        // Clicks are counted like AdMob's left-application events.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = (new Date(System.currentTimeMillis())).toString();
                        String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placement;
                        long compassCount = prefs.getLong(compassKey,0);
                        editor.putLong(compassKey, compassCount + 1);

                        String compassKeyShort = "compass" + currentDate.replace(dateSeparator,empty) +
                                prefs.getString("prism",empty);
                        compassCount = prefs.getLong(compassKeyShort,0);
                        editor.putLong(compassKeyShort, compassCount + 1);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                fbInterstitial.loadAd();
            }
            else if(adType.equals(unityType)){
                // The Unity ad id packs game id and placement as "gameId#placement"; any other
                // number of parts leaves both fields empty and only toasts "saves" in debug.
                String[] parts = adId.split("#");
                unityGameId = "";
                unityPlacement = "";

                if(parts.length == 2){
                    unityGameId = parts[0];
                    unityPlacement = parts[1];

                    // Initialization, and with it the ready callback that shows the ad, happens
                    // only while the placement is not yet ready; when it already is, this call
                    // shows nothing.
                    if(!UnityAds.isReady(unityPlacement)) {
                        // The debug flag is also passed as the SDK's test-mode argument.
                        UnityAds.initialize(hostActivity, unityGameId, new IUnityAdsListener() {

                            @Override
                            public void onUnityAdsReady(final String s) {
                                // Only a ready report for this slot's placement triggers showing.
                                if (s.equals(unityPlacement)) {
                                    showAdAfterDelay(hostActivity, delay, placement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {
                                // Completed and errored views both raise the compass counters;
                                // skipped views leave them unchanged.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentDate = (new Date(System.currentTimeMillis())).toString();
                                    String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placement;
                                    long compassCount = prefs.getLong(compassKey,0);
                                    editor.putLong(compassKey, compassCount + 1);

                                    String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                            prefs.getString("prism",empty);
                                    compassCount = prefs.getLong(compassKeyPrism,0);
                                    editor.putLong(compassKeyPrism, compassCount + 1);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentDate = (new Date(System.currentTimeMillis())).toString();
                                    String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placement;
                                    long compassCount = prefs.getLong(compassKey,0);
                                    editor.putLong(compassKey, compassCount + 1);

                                    String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                            prefs.getString("prism",empty);
                                    compassCount = prefs.getLong(compassKeyPrism,0);
                                    editor.putLong(compassKeyPrism, compassCount + 1);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);

                                if(prefs.getBoolean("curly", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("curly", false));
                    }
                }
                else{
                    if(prefs.getBoolean("curly", false)) {
                        Toast.makeText(toastContext, prefs.getString("saves",empty), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Exceptions, including the NullPointerException from a null adType, are printed and
            // toasted in debug, while hostActivity and loadCount keep their new values.
            System.out.println(e.getMessage());
            if(prefs.getBoolean("curly", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the second slot, the one isAdReady checks and showAd shows; its loaded callbacks do
     * nothing, so nothing appears until the caller asks. The rest mirrors loadAd, with
     * placementTag and the Alt Unity fields in place of placement and unityPlacement.
     */
    public static void loadAdNow(String adId, Activity activity, final String placementTag)
    {
        prefs = activity.getSharedPreferences("visions", Context.MODE_PRIVATE);

        try
        {
            hostActivity = activity;
            toastContext = activity;
            AdHelper.placementTag = placementTag;
            AdHelper.lastPlacement = placementTag;
            loadCount += 1;
            if(adType.equals(admobType)){

                // Replaces the public Join slot that isAdReady reads directly.
                admobInterstitialJoin = new InterstitialAd(activity);
                admobInterstitialJoin.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                admobInterstitialJoin.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {

                        // Counts the event under placementTag rather than placement.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = (new Date(System.currentTimeMillis())).toString();
                        String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placementTag;
                        long compassCount = prefs.getLong(compassKey,0);
                        editor.putLong(compassKey, compassCount + 1);

                        String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                prefs.getString("prism",empty);
                        compassCount = prefs.getLong(compassKeyPrism,0);
                        editor.putLong(compassKeyPrism, compassCount + 1);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        Log.e("live", i + errorSuffix);

                        if(prefs.getBoolean("curly", false)) {
                            Toast.makeText(toastContext, i + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }
                });

                admobInterstitialJoin.loadAd(adRequest);
            }
            else if(adType.equals(facebookType)){

                fbInterstitialJoin = new com.facebook.ads.InterstitialAd(activity, adId);
                fbInterstitialJoin.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("live", adError.getErrorMessage() + errorSuffix);

                        if(prefs.getBoolean("curly", false)) {
                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentDate = (new Date(System.currentTimeMillis())).toString();
                        String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placementTag;
                        long compassCount = prefs.getLong(compassKey,0);
                        editor.putLong(compassKey, compassCount + 1);

                        String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                prefs.getString("prism",empty);
                        compassCount = prefs.getLong(compassKeyPrism,0);
                        editor.putLong(compassKeyPrism, compassCount + 1);

                        editor.apply();
                        prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                fbInterstitialJoin.loadAd();
            }
            else if(adType.equals(unityType)){
                // Same "gameId#placement" format as loadAd, but a malformed id here leaves the Alt
                // fields empty without any toast.
                String[] parts = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementAlt = "";

                if(parts.length == 2){
                    unityGameIdAlt = parts[0];
                    unityPlacementAlt = parts[1];

                    if(!UnityAds.isReady(unityPlacementAlt)) {
                        UnityAds.initialize(hostActivity, unityGameIdAlt, new IUnityAdsListener() {

                            // Readiness of this placement is polled through isAdReady instead of
                            // handled here.
                            @Override
                            public void onUnityAdsReady(final String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                            }

                            @Override
                            public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {
                                // Same counting rule as loadAd's Unity listener, keyed by
                                // placementTag.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentDate = (new Date(System.currentTimeMillis())).toString();
                                    String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placementTag;
                                    long compassCount = prefs.getLong(compassKey,0);
                                    editor.putLong(compassKey, compassCount + 1);

                                    String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                            prefs.getString("prism",empty);
                                    compassCount = prefs.getLong(compassKeyPrism,0);
                                    editor.putLong(compassKeyPrism, compassCount + 1);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // Skipped ads are not counted.
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentDate = (new Date(System.currentTimeMillis())).toString();
                                    String compassKey = "compass" + currentDate.replace(dateSeparator,empty) + AdHelper.placementTag;
                                    long compassCount = prefs.getLong(compassKey,0);
                                    editor.putLong(compassKey, compassCount + 1);

                                    String compassKeyPrism = "compass" + currentDate.replace(dateSeparator,empty) +
                                            prefs.getString("prism",empty);
                                    compassCount = prefs.getLong(compassKeyPrism,0);
                                    editor.putLong(compassKeyPrism, compassCount + 1);

                                    editor.apply();
                                    prefs = hostActivity.getSharedPreferences("visions", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if(prefs.getBoolean("curly", false)) {
                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();
                                }
                            }

                        }, prefs.getBoolean("curly", false));
                    }
                }
            }
            else{
                // Here the toast covers an unknown network type, and the "saves" string is read
                // through toastContext's own preferences.
                if(prefs.getBoolean("curly", false)) {
                    Toast.makeText(toastContext,
                            toastContext.getSharedPreferences("visions", Context.MODE_PRIVATE).getString("saves", empty),
                            Toast.LENGTH_LONG).show();
                }
            }
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
            Log.e("live", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("curly", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Lowercases the name so it can match the network names read in init; a null argument throws
     * here and nothing catches it.
     */
    public static void setAdType(String adType)
    {
        AdHelper.adType = adType.toLowerCase();
    }

    /**
     * Must be called from the host activity's onActivityResult; it shows the pending ad only for
     * this class's request code with RESULT_OK, so a cancelled loading screen shows nothing.
     */
    static void  onResult(int requestCode, int resultCode, Intent data)
    {
        if(requestCode == AdHelper.requestCode && resultCode == Activity.RESULT_OK){
            showLoadedAd();
        }
    }

    /**
     * Shows the slot chosen by immediate, first storing the "sumantra" string under "chellapan".
     * It reads the shared prefs handle, so a load or show call must have set it; a null AdMob or
     * Facebook slot is skipped silently, while Unity shows its placement through hostActivity with
     * no readiness check.
     */
    static void showLoadedAd() {

        try {

            String giants = prefs.getString("sumantra",empty);

            if (adType.equals(admobType)) {
                if (immediate) {
                    if (admobInterstitial != null) {
                        prefs.edit().putString("chellapan", giants).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobInterstitialJoin != null) {
                        prefs.edit().putString("chellapan", giants).apply();
                        admobInterstitialJoin.show();
                    }
                }
            } else if (adType.equals(facebookType)) {
                if (immediate) {
                    if (fbInterstitial != null) {
                        prefs.edit().putString("chellapan", giants).apply();
                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialJoin != null) {
                        prefs.edit().putString("chellapan", giants).apply();
                        fbInterstitialJoin.show();
                    }
                }
            } else if (adType.equals(unityType)) {
                if (immediate) {
                    prefs.edit().putString("chellapan", giants).apply();
                    UnityAds.show(hostActivity, unityPlacement);
                } else {
                    prefs.edit().putString("chellapan", giants).apply();
                    UnityAds.show(hostActivity, unityPlacementAlt);
                }
            } else {
                if (prefs.getBoolean("curly", false)) {
                    Toast.makeText(appContext, prefs.getString("saves",empty), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e) {
            Log.e("live", e.getMessage());
            if(prefs.getBoolean("curly", false)){
                Toast.makeText(appContext,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Releases both slots of the current network: AdMob references are dropped, Facebook ads are
     * destroyed while their fields keep them, and Unity needs nothing. The activity serves only
     * for toasts, and a null adType returns at once.
     */
    public static void destroyAds(Activity activity){

        try
        {
            if(adType == null){
                return;
            }

            if(adType.equals(admobType)){
                if(admobInterstitialJoin != null){
                    admobInterstitialJoin = null;
                }

                if(admobInterstitial != null){
                    admobInterstitial = null;
                }
            }
            else if(adType.equals(facebookType)){
                if(fbInterstitialJoin != null){
                    fbInterstitialJoin.destroy();
                }

                if(fbInterstitial != null){
                    fbInterstitial.destroy();
                }
            }
            else if(adType.equals(unityType)){
                // Nothing to release for Unity.
            }
            else if(prefs.getBoolean("curly", false)) {
                Toast.makeText(activity,
                        prefs.getString("saves",empty),
                        Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e) {
            Log.e("live",e.getMessage());
            if(prefs.getBoolean("curly", false)){
                Toast.makeText(activity,e.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
}
