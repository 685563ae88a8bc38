/*
 * Base class for the Robolectric tests. Before each test it restores the static fields of
 * AdHelper, UnityAds and FirebaseDatabase, routes AsyncTask work to a paused executor that tests
 * run by hand, and opens the "visions" preferences. Its helpers write a config to the database
 * path and read it back, seed the cached config, launch belarus or another activity, and idle the
 * main looper so that posted callbacks run before the next assertion.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would under Robolectric; static state starts anew for every test. */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {
    /**
     * The database path that publish writes and published reads.
     */
    static final String PATH = "config/lotusdulal";
    /**
     * Static, so it outlives single tests. The first value seen for each non-final static field
     * becomes the value that every later test starts from.
     */
    private static final Map<Field, Object> initial = new HashMap<>();

    PausedExecutorService background;
    SharedPreferences prefs;
    ActivityController<belarus> launched;

    @Before
    public void startAnew() throws Exception {
        // Non-final statics get their first-seen value back. Final ones cannot be reassigned, so
        // final Collections are cleared instead, and other final statics are left as they are.
        for (Class<?> type : new Class<?>[]{AdHelper.class, UnityAds.class, FirebaseDatabase.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                if (!Modifier.isFinal(field.getModifiers())) {
                    // containsKey, not a null check, so a field whose first value is null is
                    // recorded once and restored to null.
                    if (!initial.containsKey(field)) initial.put(field, field.get(null));
                    field.set(null, initial.get(field));
                } else if (field.get(null) instanceof Collection) {
                    ((Collection<?>) field.get(null)).clear();
                }
            }
        }
        // AsyncTasks queue here and run only when a test calls runAll, so a test can cancel or
        // inspect a task before its work starts.
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Mode 0 is MODE_PRIVATE. Tests seed and read this file's keys, such as "husky", "issn",
        // "curly" and "chellapan".
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("visions", 0);
    }

    /** A config with the bundled defaults and the given ad lines (launch, gallery, result, retry). */
    static AdSettings config(String launch, String gallery, String result, String retry) {
        AdSettings s = new AdSettings();
        s.simulated = 10;
        s.navalan = 10;
        s.siemens = 5;
        s.camps = 2;
        s.ieee = "on";
        s.speech = "alternate";
        s.nirmalya = "lotus+wallpaper";
        s.schmidt = "release";
        s.changelog21 = launch;
        s.changelog22 = gallery;
        s.changelog31 = result;
        s.changelog32 = retry;
        return s;
    }

    static void publish(long version, AdSettings settings) {
        // Wraps the version and settings in a cape and stores it at PATH, replacing whatever was
        // published before.
        cape published = new cape();
        published.observing = version;
        published.newsletter = settings;
        FirebaseDatabase.getInstance().getReference(PATH).setValue(published);
    }

    static cape published() {
        // A one-element array, because the anonymous listener can only capture effectively final
        // locals and has to hand its result out.
        final cape[] read = new cape[1];
        FirebaseDatabase.getInstance().getReference(PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(cape.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The listener's callback runs on the main looper, so idling delivers it before the read.
        // If nothing is stored, getValue gives null and so does this method.
        idle();
        return read[0];
    }

    void cache(long version, AdSettings settings) {
        // Writes the config as Gson JSON under "husky" and its version under "issn". commit is
        // synchronous, so the launch that follows sees both.
        prefs.edit().putString("husky", new Gson().toJson(settings)).putLong("issn", version).commit();
    }

    belarus launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), belarus.class.getName());
        // setup drives the activity through create, start and resume. The controller is kept in
        // launched so that tests can drive the lifecycle later, and each launch replaces it.
        launched = Robolectric.buildActivity(belarus.class, intent).setup();
        // Runs what the activity posted while starting, such as the config sync and ad load
        // callbacks, before the test looks at the result.
        idle();
        return launched.get();
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static Intent next(Activity activity) {
        // Robolectric removes the intent it returns, so each call gives the next started activity,
        // or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
