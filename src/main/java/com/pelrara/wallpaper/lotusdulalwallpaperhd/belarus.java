/*
 * Presents a gallery of bundled wallpapers, previews the one selected, and lets the user set it as
 * the wallpaper, save it, or share it, while syncing an AdSettings copy and driving AdHelper
 * placements. onCreate decodes a raw resource into the "visions" preferences, reads its keys from
 * there, and builds the gallery. It then compares the cached settings version with the version
 * held in Firebase and, after reusing or downloading the settings, calls applyConfig. The
 * "visions" preferences are the shared state: the cached JSON under "husky" is parsed again by
 * applyConfig, the adapter, showGalleryAd and onResume's gate, and ambarish is fetched again after
 * each write. Selecting an item starts a background decode for the preview, and setting or saving
 * opens sanjiv; on API 23 and later, a save or share waits for storage permission, with domestic
 * remembering which one was asked for.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the gallery's item-selection listener and as the click listener for the three buttons
 * that setUpGallery wires up.
 */
public class belarus extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {


    /**
     * The decode now running for the preview. onItemSelected cancels it before starting another,
     * and onPostExecute clears it once it succeeds.
     */
    WallpaperLoadTask loadTask;
    /**
     * The bitmap now in the preview. WallpaperLoadTask recycles it when a newer one replaces it,
     * so no other holder may keep drawing it.
     */
    Bitmap currentBitmap;
    /**
     * Drawable ids of the gallery thumbnails. Its size is the gallery's item count.
     */
    private ArrayList<Integer> thumbnailIds;
    /**
     * Raw ids of the full wallpapers, read at the same gallery position as thumbnailIds.
     */
    private ArrayList<Integer> wallpaperIds;
    private ImageView preview;
    private Gallery gallery;
    /**
     * Handle on the "visions" preferences. It is fetched again after nearly every apply in this
     * class.
     */
    SharedPreferences ambarish;
    int jean;
    boolean errors;
    /**
     * Editor shared by most writers here. applyConfig puts values through it without calling edit
     * again, so it reuses whichever editor was assigned last.
     */
    SharedPreferences.Editor style;

    /**
     * Empty string used as the default for preference reads and as the blank value for the
     * changelog fields.
     */
    String dashboard;

    String setting;
    String literacy;
    String nouveau;
    String ancient;
    String registered;
    String uninstall;
    String anuraganuraag;
    String weapons;
    String sunil;
    String speakers;
    String udar;
    String warranted;
    String tablet;
    String magazines;
    String windy;
    String pricetool;
    String graduating;
    String chitresh;
    String orlando;
    String perfect;
    String jolie;
    String lycos;
    String satisfies;
    String dicke;
    String starters;
    String thickness;
    String required;
    String curb;
    String barry;
    String handler;
    String addr;
    String ghost;
    String calendar;
    String liking;
    String jasapal;

    /**
     * Version of the locally stored "husky" copy, taken from "issn". A value of 0 means no cached
     * copy exists.
     */
    Long cachedVersion;

    /**
     * Counts onResume calls since onCreate. A count of 1 is the resume that follows creation.
     */
    long resumeCount = 0;
    /**
     * Number of times getView has fired showGalleryAd. At 0 the adapter uses the navalan
     * threshold; after that it uses siemens.
     */
    long galleryAdTriggers = 0;

    /**
     * Storage action waiting for permission: 1 means save and 2 means share.
     */
    int domestic;
    /**
     * Upper bound for the random draws in onCreate, and also passed as the PNG quality in
     * shareWallpaper. It must be positive, or Random.nextInt throws.
     */
    int pleasing;
    /**
     * getView calls since the last gallery ad. It is reset to 0 after each ad and in setUpGallery.
     */
    int viewCount = 0;
    /**
     * Set to true once either callback of the first Firebase read has run.
     */
    boolean attack;
    /**
     * Version read from the remote "observing" child. It stays null until that read returns.
     */
    Long remoteVersion;
    FirebaseDatabase styled;
    /**
     * Parsed from "varied". It is the lowest cached version that the offline and failure paths
     * accept without a fresh download.
     */
    long configVersion;
    long views;
    /**
     * Random draw in 1..pleasing, fixed for this creation. applyConfig turns "emails" off when it
     * exceeds simulated.
     */
    long triggered;

    /**
     * While this is false, each gallery selection starts a preview decode.
     */
    boolean brijesh;

    DatabaseReference weighed;

    /**
     * Defaults built by publishDefaults and storeDefaults from the "visions" values.
     */
    AdSettings upendra;
    /**
     * Object last read by downloadConfig. Its newsletter and observing fields are stored as
     * "husky" and "issn".
     */
    cape dragonfly;
    /**
     * Holds the cached settings and version that onCreate read from the preferences.
     */
    cape leaving;
    /**
     * Settings last parsed from "husky". onResume reads changelog22 from it, so applyConfig or
     * getView must have set it before the second resume.
     */
    AdSettings polar;


    /**
     * Returns true when the path already exists or mkdirs creates it; on failure it logs and
     * returns false. A path that exists as a regular file also returns true.
     */
    public static boolean ensureDirectory(String sound) {
        File path = new File(sound);
        if (path.exists()) {
            return true;
        }
        if (!path.mkdirs()) {
            Log.e("workaround :: ", "onset");
            return false;
        } else
            return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every create, because onResume uses resumeCount to count resumes and the gallery
        // adapter uses galleryAdTriggers to choose its threshold.
        resumeCount = 0;
        galleryAdTriggers = 0;
        ambarish = getSharedPreferences("visions", MODE_PRIVATE);
        style = ambarish.edit();

        // Must run before any preference read below: loadDefines loads the "visions" values that
        // every getString here and the Firebase path depend on.
        loadDefines();
        // dashboard has to be set here because it is the default for every read that follows.
        dashboard = "";
        setting = ambarish.getString("raise", dashboard);
        literacy = ambarish.getString("escort", dashboard);
        nouveau = ambarish.getString("appetite", dashboard);
        ancient = ambarish.getString("sabarinathan", dashboard);
        registered = ambarish.getString("soumil", dashboard);
        uninstall = ambarish.getString("warming", dashboard);
        anuraganuraag = ambarish.getString("merrill", dashboard);
        weapons = ambarish.getString("attained", dashboard);
        sunil = ambarish.getString("ranks", dashboard);
        speakers = ambarish.getString("rugby", dashboard);
        udar = ambarish.getString("challenged", dashboard);
        warranted = ambarish.getString("zev", dashboard);
        tablet = ambarish.getString("audited", dashboard);
        magazines = ambarish.getString("selector", dashboard);
        windy = ambarish.getString("best", dashboard);
        pricetool = ambarish.getString("sumantra", dashboard);
        graduating = ambarish.getString("giants", dashboard);
        chitresh = ambarish.getString("cider", dashboard);
        orlando = ambarish.getString("dade", dashboard);
        perfect = ambarish.getString("navaneetnavnit", dashboard);
        jolie = ambarish.getString("confronted", dashboard);
        lycos = ambarish.getString("ferguson", dashboard);
        satisfies = ambarish.getString("sukantsukanta", dashboard);
        dicke = ambarish.getString("corvette", dashboard);
        starters = ambarish.getString("brian", dashboard);
        thickness = ambarish.getString("officially", dashboard);
        required = ambarish.getString("omja", dashboard);
        curb = ambarish.getString("cambodia", dashboard);
        barry = ambarish.getString("shreshta", dashboard);
        handler = ambarish.getString("gently", dashboard);
        addr = ambarish.getString("vimal", dashboard);
        ghost = ambarish.getString("shrine", dashboard);
        calendar = ambarish.getString("sarasija", dashboard);
        liking = ambarish.getString("mercer", dashboard);
        // configVersion and pleasing both parse "varied" and fall back to the "raise" value in
        // setting when it is missing. An empty or non-numeric value throws NumberFormatException
        // here.
        configVersion = Long.parseLong(ambarish.getString("varied", setting));
        views = Long.parseLong(ambarish.getString("ruth", setting));
        pleasing = Integer.parseInt(ambarish.getString("varied", setting));

        try {
            // The package info returned is not used, and a NameNotFoundException is only printed.
            getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        viewCount = 0;

        AdHelper.init(this);

        // nextInt(pleasing) yields 0..pleasing-1, so adding 1 gives 1..pleasing. For example,
        // pleasing 100 gives a value from 1 to 100.
        triggered = new Random().nextInt(pleasing) + 1;

        style = ambarish.edit();

        style.putString("chellapan", uninstall);
        // "parag" rises by one on each creation, while "regimen", "festivals" and "cannon" restart
        // at 0. openResultAfterSet and openResultAfterSave raise "regimen" and "festivals" again
        // later.
        style.putLong("parag", ambarish.getLong("parag", 0) + 1);
        style.putLong("regimen", 0);
        style.putLong("festivals", 0);
        style.putLong("cannon", 0);


        // Each of eight keys, "malhar" plus a placement string, gets its own draw in 1..pleasing.
        // If two placement strings are equal, the later draw overwrites the earlier one.
        int x = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + ancient), x);
        int x1 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + registered), x1);
        int x2 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + anuraganuraag), x2);
        int x3 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + weapons), x3);
        int x4 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + speakers), x4);
        int x5 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + udar), x5);
        int x6 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + tablet), x6);
        int x7 = (new Random().nextInt(pleasing) + 1);
        style.putLong(("malhar" + magazines), x7);
        // "emails" starts as true on each creation, and only applyConfig turns it off. "curly"
        // starts as false, so error toasts stay hidden until applyConfig sets it.
        style.putBoolean("emails", true);
        style.putBoolean("curly", false);
        style.putString("spawn", ambarish.getString("gulf", dashboard));
        // apply writes to disk in the background, but the in-memory values change at once, so the
        // reads that follow see these puts.
        style.apply();
        ambarish = getSharedPreferences("visions", MODE_PRIVATE);


        // The layout and gallery must exist before any network callback calls applyConfig, which
        // reads preferences and may touch the UI.
        setUpGallery();


        Gson gsonle1 = new Gson();
        String myret1 = ambarish.getString("husky", dashboard);
        leaving = new cape();
        cachedVersion = 0L;
        // A stored "husky" copy supplies the cached object and its "issn" version. Without one,
        // storeDefaults writes defaults and the cached version becomes configVersion.
        if (!(myret1.equals(dashboard))) {
            // Parses the stored JSON into the AdSettings that cape holds in its newsletter field.
            leaving.newsletter = gsonle1.fromJson(myret1, AdSettings.class);
            cachedVersion = ambarish.getLong("issn", 0);
            leaving.observing = cachedVersion;
        }
        if (cachedVersion == 0) {
            storeDefaults();
            cachedVersion = configVersion;
        }
        // When offline, no Firebase work happens. The cached copy is applied only if its version
        // is recent enough; otherwise no AdHelper setup runs in this creation.
        if (isOnline() == true) {
            try {
                if (isPlayServicesAvailable(this) == true) {
                    // weighed and the listener below both point at the same "observing" child
                    // under the path windy plus "committees".
                    remoteVersion = null;
                    styled = FirebaseDatabase.getInstance();
                    weighed = styled.getReference(windy + ambarish.getString("committees", dashboard)).child("observing");
                    attack = false;
                    // A single-value listener delivers one callback, on the main thread, after
                    // onCreate has returned.
                    styled.getReference(windy + ambarish.getString("committees", dashboard)).child("observing")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    attack = true;
                                    // getValue yields null when the child is absent. Example for
                                    // the choice below: with configVersion 5 and cached 3, a
                                    // remote 999 still leads to downloadConfig because 3 is below
                                    // 5; with cached 5 the cached copy is applied.
                                    remoteVersion = dataSnapshot.getValue(Long.class);
                                    // A missing remote version means nothing has been published at
                                    // this path yet, so publishDefaults uploads the defaults and
                                    // configVersion counts as the remote version.
                                    if (remoteVersion == null) {
                                        publishDefaults();
                                        remoteVersion = configVersion;
                                    }
                                    // Equal versions, or remote 999 with the local version at
                                    // least configVersion, reuse the cached copy. Any other
                                    // mismatch downloads the full object in downloadConfig first.
                                    if (remoteVersion.equals(cachedVersion))
                                        applyConfig();
                                    else if ((remoteVersion == 999) && (cachedVersion >= configVersion))
                                        applyConfig();
                                    else
                                        downloadConfig();

                                }

                                @Override
                                public void onCancelled(DatabaseError error) {
                                    // On a failed read, the cached copy is used only when its
                                    // version is at least configVersion.
                                    attack = true;
                                    // Reading "curly" through getSharedPreferences picks up the
                                    // value applyConfig may already have set.
                                    boolean cote = getSharedPreferences("visions", MODE_PRIVATE).getBoolean("curly", false);
                                    if (cote) {
                                        Toast.makeText(belarus.this, error.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (cachedVersion >= configVersion)
                                        applyConfig();

                                }
                            });


                } else {

                    // Without Google Play services, the same fallback as a failed read applies.
                    boolean cote = getSharedPreferences("visions", MODE_PRIVATE).getBoolean("curly", false);
                    if (cote) {
                        Toast.makeText(belarus.this, "clips", Toast.LENGTH_LONG).show();
                    }
                    if (cachedVersion >= configVersion)
                        applyConfig();
                }
            } catch (Exception ex) {

                // Only exceptions thrown while the read is being set up land here. The callbacks
                // run later, outside this try block.
                boolean cote = getSharedPreferences("visions", MODE_PRIVATE).getBoolean("curly", false);
                if (cote) {
                    Toast.makeText(belarus.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (cachedVersion >= configVersion)
                    applyConfig();

            }

        } else if (cachedVersion >= configVersion)
            applyConfig();
    }

    /**
     * Reads the raw resource, decodes it, and stores each line that has at least
     * three double quotes as a preference. It returns "" on both success and failure.
     */
    private String loadDefines() {
        BufferedReader bufferedReader = null;
        try {
            try {
                String s = null;
                // The buffer is sized from available() and filled by a single read call, so the
                // whole resource is expected to arrive in one read.
                InputStream inputStream = getResources().openRawResource(R.raw.defines);
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                int size = inputStream.available();
                char[] buffer = new char[size];

                bufferedReader.read(buffer);

                bufferedReader.close();
                s = new String(buffer);
                String astha = "dhrepapllawlaludsutol.repapllaw.sutol.moc";
                String karan = "com.pelrara.wallpaper.lotusdulalwallpaperhdgoogle";
                // The key is derived at runtime by encode from the two literals above; changing
                // either literal changes every decoded character.
                s = decode(s, encode(karan, astha));
                style = ambarish.edit();
                // For example, the line "k" = "v" splits on quotes into "", k, " = " and v, so
                // tmp[1] is the key and tmp[3] the value. A line with two quotes gives three parts
                // and is skipped.
                String[] allLines = s.split("\n");
                for (int linecnt = 0; linecnt < allLines.length; linecnt++) {
                    String line = allLines[linecnt];
                    String[] tmp = line.split("\"");
                    if (tmp.length > 3) {
                        style.putString(tmp[1], tmp[3]);
                    }
                }
                style.apply();
                ambarish = getSharedPreferences("visions", MODE_PRIVATE);
                return "";

            } catch (IOException e) {
                // Only IOException is caught here. A NumberFormatException or index error from
                // decode propagates to onCreate.
                Log.e("ContentValues", e.getMessage());
            }
        } finally {
            // On success the reader was already closed, and closing it again has no effect.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return "";
    }

    private void setUpGallery() {
        // Resetting viewCount makes the gallery ad thresholds count from zero for the new adapter.
        viewCount = 0;
        // The layout is set before and after loadWallpaperIds; the id lists must be filled before
        // the adapter below asks for getCount.
        setContentView(R.layout.printf);
        loadWallpaperIds();
        setContentView(R.layout.printf);

        // Setting the adapter makes the Gallery ask for views, and each getView call counts toward
        // the gallery ad thresholds.
        gallery = (Gallery) findViewById(R.id.bidders);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With fling callbacks off, onItemSelected fires when a fling settles instead of for each
        // item passed, so fewer decodes start.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.pharma).setOnClickListener(this);
        findViewById(R.id.travis).setOnClickListener(this);
        findViewById(R.id.luther).setOnClickListener(this);

        preview = (ImageView) findViewById(R.id.prints);
    }

    /**
     * Inverse of encode. The input is hex text with two digits per character. Each pair is parsed
     * and XORed with the key character at the same index, e.g. "03" with key 'B' (0x42) gives
     * 0x41, 'A'.
     */
    private static String decode(String eulah, String safetyr) {
        String naya = safetyr;
        StringBuilder sb = new StringBuilder();


        // Doubling stops once the key is at least as long as the output, which is half the input
        // length. For example, a 4-character key and 20 hex digits give 10 characters, so the key
        // grows 4, 8, 16.
        while (naya.length() < eulah.length() / 2) {
            naya += naya;
        }

        for (int i = 0; i < eulah.length(); i += 2) {
            // An odd-length input makes the last substring run past the end and throw, and non-hex
            // digits throw NumberFormatException.
            int s = Integer.parseInt(eulah.substring(i, i + 2), 16);
            char r = naya.charAt(i / 2);
            sb.append(Character.toString((char) (s ^ r)));
        }

        return sb.toString();
    }

    /**
     * XORs each character of trav with the repeated key and writes the result as at least two
     * lowercase hex digits, e.g. 'A' ^ 'B' = 3 becomes "03". Results above 0xff take more than two
     * digits, which decode cannot read back.
     */
    private static String encode(String trav, String karan) {
        String sandy = "";
        String navi = karan;

        // For example, a 3-character key and a 7-character text double the key to 6 and then 12
        // characters.
        while (navi.length() < trav.length()) {
            navi += navi; // repeating same Key for n times for long text
        }
        for (int a = 0; a < trav.length(); a++) {

            int xorVal = (int) trav.charAt(a) ^ (int) navi.charAt(a);
            String var = Integer.toHexString(xorVal);
            if (var.length() < 2)
                var = "0" + var;
            // sandy starts empty, so both branches give the same string.
            if (a == 0)
                sandy = var;
            else sandy = sandy + var;
        }
        return sandy;
    }

    private boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as offline.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }


    /**
     * Builds the defaults from the "visions" values and writes them, as version configVersion, to
     * the remote path. The numeric keys must parse as longs or this throws.
     */
    private void publishDefaults() {
        upendra = new AdSettings();
        // The numeric keys "silk", "random", "eastern" and "mystic" become simulated, navalan,
        // siemens and camps. playlists starts at 0 and all eight changelog fields are blank, so
        // wolfe receives "" until a remote copy fills them.
        upendra.simulated = Long.parseLong(ambarish.getString("silk", dashboard));
        upendra.playlists = 0;
        upendra.navalan = Long.parseLong(ambarish.getString("random", dashboard));
        upendra.siemens = Long.parseLong(ambarish.getString("eastern", dashboard));
        upendra.camps = Long.parseLong(ambarish.getString("mystic", dashboard));
        upendra.ieee = ambarish.getString("user", dashboard);
        upendra.speech = ambarish.getString("festival", dashboard);
        upendra.nirmalya = ambarish.getString("evident", dashboard);
        upendra.schmidt = orlando;
        upendra.changelog11 = dashboard;
        upendra.changelog12 = dashboard;
        upendra.changelog21 = dashboard;
        upendra.changelog22 = dashboard;
        upendra.changelog31 = dashboard;
        upendra.changelog32 = dashboard;
        upendra.changelog41 = dashboard;
        upendra.changelog42 = dashboard;
        cape myje = new cape();
        // The version stored alongside the defaults is configVersion, so the cached and remote
        // versions agree on later starts.
        myje.observing = configVersion;
        myje.newsletter = upendra;
        // Writes the whole object at the parent path, so its "observing" child becomes
        // configVersion. The write is not awaited, and the caller goes on to use configVersion as
        // the remote version.
        styled.getReference(windy + ambarish.getString("committees", dashboard)).setValue(myje);
    }

    /**
     * Same defaults as publishDefaults, but stored locally as "husky" with "issn" = configVersion
     * instead of being uploaded.
     */
    private void storeDefaults() {
        upendra = new AdSettings();
        upendra.simulated = Long.parseLong(ambarish.getString("silk", dashboard));
        upendra.playlists = 0;
        upendra.navalan = Long.parseLong(ambarish.getString("random", dashboard));
        upendra.siemens = Long.parseLong(ambarish.getString("eastern", dashboard));
        upendra.camps = Long.parseLong(ambarish.getString("mystic", dashboard));
        upendra.ieee = ambarish.getString("user", dashboard);
        upendra.speech = ambarish.getString("festival", dashboard);
        upendra.nirmalya = ambarish.getString("evident", dashboard);
        upendra.schmidt = orlando;
        upendra.changelog11 = dashboard;
        upendra.changelog12 = dashboard;
        upendra.changelog21 = dashboard;
        upendra.changelog22 = dashboard;
        upendra.changelog31 = dashboard;
        upendra.changelog32 = dashboard;
        upendra.changelog41 = dashboard;
        upendra.changelog42 = dashboard;
        // Gson produces the same JSON shape that applyConfig and getView parse back.
        String myret1 = new Gson().toJson(upendra);
        // style here is the editor last assigned in onCreate, and storeDefaults is only called
        // after that assignment.
        style.putLong("issn", configVersion);
        style.putString("husky", myret1);
        style.apply();
        ambarish = getSharedPreferences("visions", MODE_PRIVATE);
    }

    /**
     * Replaces the cached object and version with the remote ones. applyConfig runs only when the
     * read returns a non-null object.
     */
    private void downloadConfig() {
        // Reads the whole object at the parent path, not just its "observing" child.
        styled.getReference(windy + ambarish.getString("committees", dashboard))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // A null result, such as when nothing is stored at the path, leaves the
                        // cache untouched and skips applyConfig.
                        dragonfly = dataSnapshot.getValue(cape.class);
                        if (dragonfly != null) {
                            style = ambarish.edit();
                            Gson gsonle = new Gson();
                            String myret = gsonle.toJson(dragonfly.newsletter);
                            style.putString("husky", myret);
                            style.putLong("issn", dragonfly.observing);
                            style.apply();
                            ambarish = getSharedPreferences("visions", MODE_PRIVATE);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed download shows a toast whatever the value of "curly", and does
                        // not fall back to the cached copy.
                        Toast.makeText(belarus.this, "unable", Toast.LENGTH_LONG).show();
                    }
                });

    }

    private void applyConfig() {
        // The copy parsed here is either the one onCreate ensured through storeDefaults or the one
        // downloadConfig has just stored.
        String myret1 = ambarish.getString("husky", dashboard);
        Gson gsonle = new Gson();
        polar = gsonle.fromJson(myret1, AdSettings.class);

        // For example, with pleasing 100 and simulated 30, a draw of 45 turns "emails" off for
        // this creation, while a draw of 20 leaves it on. A higher simulated keeps it on more
        // often.
        if (triggered > polar.simulated) {
            style.putBoolean("emails", false);
            style.apply();
            ambarish = getSharedPreferences("visions", MODE_PRIVATE);

        }
        // When schmidt equals chitresh, only "curly" is set and no AdHelper call runs.
        if ((polar.schmidt).equals(chitresh)) {
            style.putBoolean("curly", true);
            style.apply();
            ambarish = getSharedPreferences("visions", MODE_PRIVATE);
        } else {
            // A null changelog becomes "", so wolfe always receives a string.
            if (polar.changelog21 == null)
                polar.changelog21 = dashboard;
            // Parsing changelog21 gives the limits and arguments for the anuraganuraag placement,
            // and changelog22 does the same for weapons below.
            wolfe reuse = new wolfe(polar.changelog21);
            if (AdHelper.getNominateCount(this, anuraganuraag) < reuse.firstLimit) {
                if (AdHelper.getCompassCount(this, anuraganuraag) < reuse.secondLimit) {
                    // Every gate must pass: both AdHelper counts below the wolfe limits, "explicit"
                    // still below 1 and "emails" still true.
                    if (ambarish.getLong("explicit", 0) < 1) {
                        if (ambarish.getBoolean("emails", false)) {
                            // This placement also has to pass shouldShowAd and then uses loadAd,
                            // while the weapons block below skips shouldShowAd and calls
                            // loadAdNow.
                            if (AdHelper.shouldShowAd(this, anuraganuraag, reuse.thirdField, reuse.fourthField, reuse.fifthField)) {
                                AdHelper.setAdType(reuse.sixthField);
                                AdHelper.loadAd(reuse.seventhField, this, reuse.secondField, anuraganuraag);
                            }
                        }
                    }
                }
            }
            if (polar.changelog22 == null)
                polar.changelog22 = dashboard;
            wolfe reuse1 = new wolfe(polar.changelog22);
            if (AdHelper.getNominateCount(this, weapons) < reuse1.firstLimit) {
                if (AdHelper.getCompassCount(this, weapons) < reuse1.secondLimit) {
                    if (ambarish.getLong("explicit", 0) < 1) {
                        if (ambarish.getBoolean("emails", false)) {
                            AdHelper.setAdType(reuse1.sixthField);
                            AdHelper.loadAdNow(reuse1.seventhField, this, weapons);
                        }
                    }
                }
            }
        }
    }

    public boolean hasStoragePermission() {
        // Only WRITE_EXTERNAL_STORAGE is checked, although requestStoragePermission also asks for
        // read access.
        int writee = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        return writee == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Serves thumbnails by position from thumbnailIds, and also counts getView calls to trigger
     * showGalleryAd.
     */
    private class ImageAdapter extends BaseAdapter {
        /**
         * The owning activity, which supplies the id lists and the layout inflater.
         */
        belarus mWallpaperGallery;
        private LayoutInflater inflater;

        ImageAdapter(belarus context) {
            mWallpaperGallery = context;
            inflater = context.getLayoutInflater();
        }

        public int getCount() {
            // setUpGallery fills thumbnailIds before this adapter is created, so the list exists
            // whenever the gallery asks.
            return mWallpaperGallery.thumbnailIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;
            // The stored copy is parsed again on every call, so a download takes effect on the
            // next view. An empty "husky" gives null from Gson and skips the counting.
            polar = new Gson().fromJson(ambarish.getString("husky", dashboard), AdSettings.class);
            if (polar != null) {
                if (galleryAdTriggers == 0) {
                    // For example, with navalan 10 the first ad fires on the 16th call, since 16 -
                    // 5 > 10. Later ads use siemens: with siemens 8, one fires on the 9th call
                    // after each reset.
                    if (viewCount - 5 > polar.navalan) {
                        showGalleryAd();
                        viewCount = 0;
                        galleryAdTriggers++;
                    }
                } else {
                    if (viewCount > polar.siemens) {
                        showGalleryAd();
                        viewCount = 0;
                        galleryAdTriggers++;
                    }

                }
            }

            ImageView imageView;
            if (convertView == null) {
                // Recycled views are reused, and a new one is inflated only when convertView is
                // null.
                imageView = (ImageView) inflater.inflate(R.layout.harigopal, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }

            // position indexes thumbnailIds directly, so it has to be below getCount.
            int thumbnailResId = mWallpaperGallery.thumbnailIds.get(position);
            imageView.setImageResource(thumbnailResId);

            // getDrawable returns null when setImageResource could not load the id.
            Drawable thumbnailDrawable = imageView.getDrawable();
            if (thumbnailDrawable != null) {
                thumbnailDrawable.setDither(true);
            } else {
                Log.e("briefing", String.format("asthma", thumbnailResId, position));
            }

            return imageView;
        }

    }

    private void showGalleryAd() {
        // Expects a stored "husky" copy, because polar is used right after parsing with no null
        // check.
        polar = new Gson().fromJson(ambarish.getString("husky", dashboard), AdSettings.class);
        if (polar.changelog22 == null)
            polar.changelog22 = dashboard;
        wolfe reuse = new wolfe(polar.changelog22);
        if (AdHelper.getNominateCount(this, weapons) < reuse.firstLimit) {
            if (AdHelper.getCompassCount(this, weapons) < reuse.secondLimit) {
                if (ambarish.getLong("explicit", 0) < 1) {
                    if (ambarish.getBoolean("emails", false)) {
                        // Same gates as the weapons block in applyConfig, plus shouldShowAd.
                        // showAd then runs only when isAdReady reports a loaded ad.
                        if (AdHelper.shouldShowAd(this, weapons, reuse.thirdField, reuse.fourthField, reuse.fifthField)) {
                            if (AdHelper.isAdReady(this)) {
                                AdHelper.showAd(this, reuse.secondField, weapons);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Decodes one full wallpaper off the main thread. execute takes the gallery position as its
     * only argument.
     */
    class WallpaperLoadTask extends AsyncTask<Integer, Void, Bitmap> {

        belarus owner;
        BitmapFactory.Options options;

        WallpaperLoadTask(belarus wallpaperOwner) {
            owner = wallpaperOwner;
            options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour, and dithering is left to the drawable in onPostExecute.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        void cancelDecode() {
            // requestCancelDecode asks BitmapFactory to stop the decode in progress, and
            // cancel(true) interrupts the worker and marks the task as cancelled.
            options.requestCancelDecode();
            super.cancel(true);
        }

        protected Bitmap doInBackground(Integer... args) {
            // A task cancelled before it starts skips the decode entirely.
            if (isCancelled()) {
                return null;
            }

            try {
                return BitmapFactory.decodeResource(owner.getResources(),
                        owner.wallpaperIds.get(args[0]), options);
            } catch (OutOfMemoryError e) {
                // Running out of memory on a large wallpaper yields null, which onPostExecute
                // ignores, so the old preview stays.
                return null;
            }
        }

        protected void onPostExecute(Bitmap b) {
            if (b == null) {
                return;
            }

            // requestCancelDecode sets mCancel, so a decode that finished just as cancelDecode ran
            // is thrown away and its bitmap recycled.
            if (!isCancelled() && !options.mCancel) {
                if (owner.currentBitmap != null) {
                    // The old bitmap is recycled before the new one is shown, so nothing else may
                    // still be drawing it.
                    owner.currentBitmap.recycle();
                }

                ImageView fullView = owner.preview;
                fullView.setImageBitmap(b);
                owner.setCurrentBitmap(b);
                Drawable drawable = fullView.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                fullView.postInvalidate();

                // Clearing loadTask tells onItemSelected and onDestroy that no decode is running.
                owner.setLoadTask(null);
            } else {
                b.recycle();
            }
        }
    }

    void setCurrentBitmap(Bitmap b) {
        currentBitmap = b;
    }

    void setLoadTask(WallpaperLoadTask task) {
        loadTask = task;
    }

    /**
     * Sets the selected raw wallpaper as the system wallpaper; the counters and next screen in
     * openResultAfterSet follow only when that call does not throw.
     */
    private void applyWallpaper(int position) {
        try {
            // setWallpaper receives the raw bytes, so the full file is used rather than the
            // decoded preview.
            InputStream stream = getResources().openRawResource(wallpaperIds.get(position));
            setWallpaper(stream);
            stream.close();
            setResult(RESULT_OK);
            openResultAfterSet();
        } catch (IOException e) {
            // On an IOException the result is left unset and sanjiv is not opened.
            Log.e("helper", e.getMessage());
        }
    }

    private void loadWallpaperIds() {
        // Both lists are recreated, so a repeated call replaces them instead of appending. 24 is
        // only the starting capacity.
        thumbnailIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);

        Resources res = getResources();
        String packageName = getApplication().getPackageName();

        // rugs names the full wallpapers and jagadayu their thumbnails.
        addResourceIds(res, packageName, R.array.rugs,
                R.array.jagadayu);
    }

    private void addResourceIds(Resources res, String packageName, int wallpapersResId,
                          int thumbnailsResId) {
        String[] wallpapers = res.getStringArray(wallpapersResId);
        for (String wallpaper : wallpapers) {
            // getIdentifier looks a name up with calendar as the resource type and returns 0 when
            // nothing matches. Such names are skipped, so each list can end up shorter than its
            // array, and positions line up only if both arrays resolve the same entries.
            int resId = res.getIdentifier(wallpaper, calendar, packageName);
            if (resId != 0) {
                wallpaperIds.add(resId);
            }
        }

        String[] thumbnails = res.getStringArray(thumbnailsResId);
        for (String thumbnail : thumbnails) {
            int resId = res.getIdentifier(thumbnail, calendar, packageName);
            if (resId != 0) {
                thumbnailIds.add(resId);
            }
        }

    }

    public void openResultAfterSet() {
        // Raises "regimen", which onCreate resets, and "separating", which lasts across creations,
        // and stores the "bissau" value as "empires" before opening sanjiv.
        style = ambarish.edit();
        style.putString("empires", ambarish.getString("bissau", dashboard));
        style.putLong("regimen", ambarish.getLong("regimen", 0) + 1);
        style.putLong("separating", ambarish.getLong("separating", 0) + 1);
        style.apply();
        ambarish = getSharedPreferences("visions", MODE_PRIVATE);

        Intent myIntent = new Intent(belarus.this, sanjiv.class);
        startActivity(myIntent);
    }

    public void openResultAfterSave() {
        style = ambarish.edit();
        // The stored path is built from the same parts, in the same order, that saveWallpaper uses
        // for the saved file, apart from the base directory.
        style.putString("empires", ambarish.getString("sidewalk", dashboard) + ambarish.getString("gandhar", dashboard) + dicke + jasapal + satisfies + curb);
        // "festivals" restarts at 0 on each creation, while "calc" keeps growing.
        style.putLong("festivals", ambarish.getLong("festivals", 0) + 1);
        style.putLong("calc", ambarish.getLong("calc", 0) + 1);
        style.apply();
        ambarish = getSharedPreferences("visions", MODE_PRIVATE);
        Intent myIntent = new Intent(belarus.this, sanjiv.class);
        startActivity(myIntent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pharma:
                applyWallpaper(gallery.getSelectedItemPosition());
                break;
            case R.id.travis:
                // Below API 23, storage permission is granted at install time, so the save runs
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission() == true) {
                        saveWallpaper(gallery.getSelectedItemPosition());
                        // openResultAfterSave runs even when saveWallpaper caught an IOException,
                        // because that method returns normally.
                        openResultAfterSave();
                    } else {
                        // domestic records the action so that onRequestPermissionsResult can
                        // resume it if access is granted.
                        domestic = 1;
                        requestStoragePermission();
                    }
                } else {
                    saveWallpaper(gallery.getSelectedItemPosition());
                    openResultAfterSave();
                }

                break;
            case R.id.luther:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (hasStoragePermission() == true) {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    } else {
                        domestic = 2;
                        requestStoragePermission();
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }

                break;
        }
    }

    private void shareWallpaper(int selectedItemPosition) {
        // The resource is decoded and encoded again as PNG, whereas saveWallpaper copies the raw
        // bytes.
        InputStream raw = getResources().openRawResource(wallpaperIds.get(selectedItemPosition));
        Bitmap bitmap = BitmapFactory.decodeStream(raw);
        File file = null;
        try {
            raw.close();
            file = new File(this.getCacheDir(), lycos);
            file.mkdirs();
            // The output path is plain string concatenation onto the cache subdirectory. It names
            // the same file as shareFile below only when thickness is a path separator.
            FileOutputStream stream = new FileOutputStream(file + thickness + jolie + satisfies + required);
            // PNG is lossless, so Android ignores the quality value pleasing.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, pleasing, stream);
            stream.close();
            // If compress fails, nothing is shared.
            if (!written)
                return;

        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File lotusDir = new File(this.getCacheDir(), lycos);
        File shareFile = new File(lotusDir, jolie + satisfies + required);
        // FileProvider turns the cache file into a content URI that the receiving app can read
        // through the read grant added below.
        Uri path = FileProvider.getUriForFile(this, "com.pelrara.wallpaper.lotusdulalwallpaperhd", shareFile);
        if (path != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(path, this.getContentResolver().getType(path));
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            // liking supplies the chooser title.
            startActivity(Intent.createChooser(shareIntent,liking));
        }

    }

    @Override
    protected void onDestroy() {
        // AdHelper.destroyAds runs before super.onDestroy.
        AdHelper.destroyAds(this);
        super.onDestroy();
        // A decode still running is cancelled so that its result never reaches the destroyed
        // activity's views.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // cancelDecode stops the earlier decode so that only the newest selection reaches the
        // preview.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }

        if (!brijesh) {
            // The position serves both as the gallery index and as the wallpaperIds index.
            loadTask = (WallpaperLoadTask) new WallpaperLoadTask(this).execute(position);
        }

    }

    @Override
    public void onNothingSelected(AdapterView arg0) {

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches the preferences again so that values written while paused are read.
        ambarish = getSharedPreferences("visions", Context.MODE_PRIVATE);
        resumeCount += 1;

        // The first resume, the one right after onCreate, does nothing. Every later resume runs
        // the weapons checks.
        if (resumeCount > 1) {
            // This local errors hides the field of the same name.
            boolean errors;
            // For example, resume 2 sets errors to true. Resume 3 first sets it to false, then the
            // check below sets it back to true, so every resume after the first runs the block.
            if (resumeCount == 2) {
                errors = true;
            } else {
                errors = false;
            }
            if (resumeCount > 2)
                errors = true;

            if (errors == true) {
                if (polar.changelog22 == null)
                    polar.changelog22 = dashboard;
                wolfe reuse = new wolfe(polar.changelog22);
                if (AdHelper.getNominateCount(this, weapons) < reuse.firstLimit) {
                    if (AdHelper.getCompassCount(this, weapons) < reuse.secondLimit) {
                        if (ambarish.getLong("explicit", 0) < 1) {
                            if (ambarish.getBoolean("emails", false)) {
                                if (AdHelper.isAdReady(this)) {
                                    // When AdHelper.isAdReady is true, the calls run only if
                                    // lastPlacement differs from weapons.
                                    if (!(AdHelper.lastPlacement.equals(weapons))) {
                                        // An ad for another placement is destroyed before a
                                        // weapons ad is loaded in its place.
                                        AdHelper.destroyAds(this);
                                        AdHelper.setAdType(reuse.sixthField);
                                        AdHelper.loadAdNow(reuse.seventhField, this, weapons);
                                    }
                                } else {
                                    // With no ad ready, a weapons ad loads without the placement
                                    // comparison.
                                    AdHelper.setAdType(reuse.sixthField);
                                    AdHelper.loadAdNow(reuse.seventhField, this, weapons);
                                }
                            }
                        }
                    }
                }
            }

            if (errors == false)
                finish();
        }
    }

    private void requestStoragePermission() {
        // jean is the request code handed back to onRequestPermissionsResult, which does not check
        // it.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        }, jean);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only the first result, for WRITE_EXTERNAL_STORAGE, decides. A denial or an empty result
        // from an interrupted request does nothing.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // domestic keeps its value afterwards and is only overwritten by the next request.
            if (domestic == 1) {
                saveWallpaper(gallery.getSelectedItemPosition());
                openResultAfterSave();
            }
            if (domestic == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }

        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to AdHelper, and super.onActivityResult is not called.
        AdHelper.onResult(requestCode, resultCode, data);
    }

    private void saveWallpaper(int selectedItemPosition) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(selectedItemPosition));
        Bitmap bitmap = BitmapFactory.decodeStream(raw);
        String[] btments = getResources().getStringArray(R.array.rugs);
        // The raw file name is taken from the "rugs" array at the gallery position. This holds
        // only when every name in that array resolved in addResourceIds.
        jasapal = btments[selectedItemPosition];
        // The path is joined by plain concatenation, so any separators must come from thickness,
        // "gandhar" and the other parts.
        String s1 = (String.valueOf(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + thickness + ambarish.getString("gandhar", dashboard))) + dicke + jasapal + satisfies + curb;
        File file1 = new File(s1);
        // The file is copied from the raw resource found by name, so the saved file keeps its
        // original bytes and format.
        InputStream stream = getResources().openRawResource(getResources().getIdentifier(jasapal, calendar, getPackageName()));
        try {
            raw.close();
            // copyToFile closes stream itself, and raw is closed here.
            copyToFile(stream, file1);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Creates missing parent directories, copies the stream in 1 KB chunks and registers the
     * result with MediaStore. An existing file is overwritten.
     */
    public void copyToFile(InputStream is, File dest) throws IOException {
        // The result of mkdirs is not checked. If it fails, the error shows up as an IOException
        // when the file is created or opened below.
        if (!dest.getParentFile().exists())
            dest.getParentFile().mkdirs();
        // createNewFile returns false for an existing file, and FileOutputStream then truncates
        // it.
        dest.createNewFile();
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            // Copies up to 1 KB per read until read returns -1 at the end of the stream.
            byte[] data = new byte[1024];
            int read = 0;
            while ((read = is.read(data)) > 0) fos.write(data, 0, read);
        } finally {
            // Both streams are closed even when a read or write throws. The exception then skips
            // the MediaStore insert.
            is.close();
            fos.close();
        }
        addToMediaStore(dest);
    }

    private void addToMediaStore(File dest) {
        ContentValues content = new ContentValues();
        content.put(dicke + barry, dest.getAbsolutePath());
        content.put(addr, jolie + "/*");
        content.put(handler, System.currentTimeMillis());
        // The URI returned by the insert is not used.
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any status other than SUCCESS, including one the user could resolve by updating, counts
        // as unavailable.
        if (resultCode == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }

}
