/*
 * Shows an exit screen whose texts and button labels all come from the "visions" preferences. On
 * each launch it decides whether to show a rating row that offers a store visit, collapse to a
 * single centred button, or load ads. onCreate reads the stored strings and counters, turns two
 * comma lists from the JSON setting "husky" into wolfe objects, and gates ad loads on AdHelper
 * counts. The three inner listeners act on the same fields. "chellapan" is reset to ranksValue on
 * create, resume and destroy, and onResume reads it to decide whether to stay or finish after the
 * user comes back.
 */
package com.pelrara.wallpaper.lotusdulalwallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class sanjiv extends Activity {
    Button furnishingButton;
    Button settlersButton;
    /**
     * Mirrors of the long preferences with the same names. explicitCount and cannonCount are
     * raised in memory along with the stored value, so later checks in the same session see the
     * change.
     */
    long cannonCount, resumeCount, paragCount, festivalsCount, separatingCount, regimenCount, calcCount, explicitCount;
    /**
     * Added to the view intent in MainClickListener. It is parsed from "francs", with escortValue
     * as the fallback string.
     */
    int ipcFlags;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    String escortValue, prismValue, yadurajValue, distancesValue, shrineValue, giantsValue, sumantraValue, niagaraValue, titenValue, blank, abdulazeezValue, navaneetValue, sukantValue, cambodiaValue, confrontedValue, brianValue, challengedValue, officiallyValue, omjaValue, bristolValue, volvoValue, inuyashaValue, ranksValue, rugbyValue;
    AdSettings cache;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at zero makes onResume skip its return handling on the resume that directly
        // follows creation.
        resumeCount = 0;
        cache = new AdSettings();
        prefs = getSharedPreferences("visions", Context.MODE_PRIVATE);
        ranksValue = prefs.getString("ranks", "");
        rugbyValue = prefs.getString("rugby", "");
        challengedValue = prefs.getString("challenged", "");
        giantsValue = prefs.getString("giants", "");
        sumantraValue = prefs.getString("sumantra", "");
        titenValue = prefs.getString("titten", "");
        prismValue = prefs.getString("prism", "");
        yadurajValue = prefs.getString("yaduraj", "");
        distancesValue = prefs.getString("distances", "");
        niagaraValue = prefs.getString("niagara", "");
        blank = "";
        navaneetValue = prefs.getString("navaneetnavnit", "");
        confrontedValue = prefs.getString("confronted", "");
        sukantValue = prefs.getString("sukantsukanta", "");
        brianValue = prefs.getString("brian", "");
        officiallyValue = prefs.getString("officially", "");
        omjaValue = prefs.getString("omja", "");
        cambodiaValue = prefs.getString("cambodia", "");
        bristolValue = prefs.getString("bristol", "");
        volvoValue = prefs.getString("volvo", "");
        inuyashaValue = prefs.getString("inuyasha", "");
        abdulazeezValue = prefs.getString("abdulazeez", "");
        escortValue = prefs.getString("escort", "");
        shrineValue = prefs.getString("shrine", "");
        // parseInt succeeds only if the chosen string is a decimal integer.
        ipcFlags = Integer.parseInt(prefs.getString("francs", escortValue));
        SharedPreferences.Editor editor1 = getSharedPreferences("visions", Context.MODE_PRIVATE).edit();
        // Marks "chellapan" with ranksValue, so a later onResume reaches its last comparison and
        // stays, unless a click has rewritten the value.
        editor1.putString("chellapan", ranksValue).apply();
        Gson gson = new Gson();
        String huskyJson = prefs.getString("husky", "");
        // Everything below dereferences config, so "husky" must hold a JSON object.
        AdSettings config = gson.fromJson(huskyJson, AdSettings.class);
        regimenCount = prefs.getLong("regimen", 0);
        festivalsCount = prefs.getLong("festivals", 0);
        separatingCount = prefs.getLong("separating", 0);
        calcCount = prefs.getLong("calc", 0);
        paragCount = prefs.getLong("parag", 0);
        explicitCount = prefs.getLong("explicit", 0);
        cannonCount = prefs.getLong("cannon", 0);
        setContentView(R.layout.total);
        furnishingButton = (Button) findViewById(R.id.furnishing);
        furnishingButton.setText(prefs.getString("intekhab", ""));
        settlersButton = (Button) findViewById(R.id.settlers);
        settlersButton.setText(prefs.getString("kane", ""));
        furnishingButton.setOnClickListener(new MainClickListener(this));
        settlersButton.setOnClickListener(new RetryListener(this));
        Button stab = (Button) findViewById(R.id.stab);
        RatingBar harish = (RatingBar) findViewById(R.id.harish);
        harish.setVisibility(View.GONE);
        stab.setOnClickListener(new ExitListener(this));
        if (config.changelog31 == null) {
            config.changelog31 = "";
        }
        AdHelper.init(this);
        wolfe configParser31 = new wolfe(config.changelog31);
        // True only when all five hold: the nominate count for rugbyValue is below firstLimit, the
        // compass count is below secondLimit, no store visit is recorded, "emails" is true, and
        // shouldShowAd agrees.
        boolean visa = AdHelper.getNominateCount(this, rugbyValue) < configParser31.firstLimit && AdHelper.getCompassCount(this, rugbyValue) < configParser31.secondLimit && prefs.getLong("explicit", 0) < 1 && prefs.getBoolean("emails", false) && AdHelper.shouldShowAd(this, rugbyValue, configParser31.thirdField, configParser31.fourthField, configParser31.fifthField);
        // Any one of these skips the rating prompt: prism nominations exist, visa holds, a store
        // visit was made, or the layout has collapsed five or more times.
        if (!(AdHelper.getNominateCount(this, prismValue) == 0) || visa || (explicitCount >= 1) || (cannonCount >= 5)) {
            TextView episodesText = (TextView) findViewById(R.id.episodes);
            episodesText.setText(prefs.getString("karna", ""));
        } else {
            TextView episodesText = (TextView) findViewById(R.id.episodes);
            episodesText.setText(prefs.getString("rolls", ""));
            harish.setVisibility(View.VISIBLE);
            Gson reloadGson = new Gson();
            String reloadedJson = prefs.getString("husky", "");
            // changelog32 is also read after this block, where it is null-checked again because
            // the first branch never reaches this line.
            config = reloadGson.fromJson(reloadedJson, AdSettings.class);
            if (config.changelog32 == null) {
                config.changelog32 = "";
            }
            // The parsed result is discarded.
            new wolfe(config.changelog32);
            // Collapses when either of two cases holds. In the first, emails is off or prism has
            // no nominations, regimen+festivals exceeds config.camps, and config.ieee equals
            // shrineValue. In the second, separating+calc exceeds 15 and regimen+festivals exceeds
            // 1. Example: separating 10 and calc 6 give 16, and regimen 1 and festivals 1 give 2,
            // so the layout collapses whatever the config says.
            if (((!prefs.getBoolean("emails", false) || AdHelper.getNominateCount(this, prismValue) == 0) && ((regimenCount + festivalsCount) > config.camps) && config.ieee.equals(shrineValue)) || (((separatingCount + calcCount) > 15) && ((regimenCount + festivalsCount) > 1))) {
                Button settlers = (Button) findViewById(R.id.settlers);
                settlers.setVisibility(View.GONE);
                Button furnishing = (Button) findViewById(R.id.furnishing);
                // With settlers hidden, furnishing is moved from the right edge to the centre.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) furnishing.getLayoutParams();
                // 0 removes the ALIGN_PARENT_RIGHT rule.
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                furnishing.setLayoutParams(layoutParams);
                editor = prefs.edit();
                // Adds one to the stored count. Once cannonCount reaches 5, later launches take
                // the first branch, so neither the rating row nor the collapse appears again.
                editor.putLong("cannon", prefs.getLong("cannon", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("visions", Context.MODE_PRIVATE);
                cannonCount++;
            }
        }
        TextView shaanText = (TextView) findViewById(R.id.shaan);
        shaanText.setText(prefs.getString("higgins", ""));
        TextView fathersText = (TextView) findViewById(R.id.fathers);
        fathersText.setText(prefs.getString("empires", ""));
        // Only the rugbyValue placement from the first list is loaded here.
        if (visa) {
            AdHelper.setAdType(configParser31.sixthField);
            AdHelper.loadAd(configParser31.seventhField, this, configParser31.secondField, rugbyValue);
        }
        if (config.changelog32 == null) {
            config.changelog32 = "";
        }
        wolfe configParser51 = new wolfe(config.changelog32);
        // A second gate, for challengedValue, built from the changelog32 list and without
        // shouldShowAd. RetryListener and onResume later check whether this load is ready.
        if (AdHelper.getNominateCount(this, challengedValue) < configParser51.firstLimit && AdHelper.getCompassCount(this, challengedValue) < configParser51.secondLimit && prefs.getLong("explicit", 0) < 1 && prefs.getBoolean("emails", false)) {
            AdHelper.setAdType(configParser51.sixthField);
            AdHelper.loadAdNow(configParser51.seventhField, this, challengedValue);
        }
    }

    @Override
    protected void onDestroy() {
        // Resets the marker so the next instance starts from the value that means staying.
        final SharedPreferences.Editor destroyEditor = getSharedPreferences("visions", Context.MODE_PRIVATE).edit();
        destroyEditor.putString("chellapan", ranksValue).apply();
        super.onDestroy();
    }

    class MainClickListener implements View.OnClickListener {
        final sanjiv sanjivan;
        /**
         * Parsed once when the listener is built in onCreate, so later changes to "husky" are not
         * seen here.
         */
        AdSettings config = new Gson().fromJson(prefs.getString("husky", ""), AdSettings.class);

        MainClickListener(sanjiv activity) {
            this.sanjivan = activity;
        }

        public void onClick(View view) {
            // The same test as onCreate's rating branch, minus the visa term.
            if ((AdHelper.getNominateCount(sanjivan, prismValue) == 0)
                    && (!(sanjivan.explicitCount >= 1)) && (!(sanjivan.cannonCount >= 5))) {
                try {
                    openStorePage(sanjivan, sanjivan.getPackageName());
                    sanjivan.editor = sanjivan.prefs.edit();
                    // Once explicit is 1 or more, this branch is never taken again. The ad gates
                    // in onCreate, RetryListener and onResume also fail from then on, because each
                    // requires explicit below 1.
                    sanjivan.editor.putLong("explicit", 1 + sanjivan.prefs.getLong("explicit", 0));
                    sanjivan.editor.apply();
                    prefs = getSharedPreferences("visions", Context.MODE_PRIVATE);
                    sanjivan.explicitCount++;
                } catch (ActivityNotFoundException e) {
                    // Closes the screen when no activity can handle the store intent.
                    sanjivan.finish();
                }
            } else if ((((sanjivan.regimenCount + sanjivan.festivalsCount) % 2) == 0 && config.speech.toLowerCase().equals(yadurajValue)) || config.speech.toLowerCase().equals(distancesValue)) {
                Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(inuyashaValue + sanjivan.prefs.getString("evident", "")));
                viewIntent.addFlags(ipcFlags);
                try {
                    final SharedPreferences.Editor screenEditor = getSharedPreferences("visions", Context.MODE_PRIVATE).edit();
                    // On return, onResume compares this value with giants, sumantra and ranks and
                    // finishes the screen unless titenValue equals one of them.
                    screenEditor.putString("chellapan", titenValue).apply();
                    sanjivan.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                    sanjivan.finish();
                }
            } else {
                // Opens belarus when neither of the two branches above applies.
                sanjivan.startActivity(new Intent(sanjivan, belarus.class));
            }
        }
    }

    class RetryListener implements View.OnClickListener {
        final sanjiv outpost;

        RetryListener(sanjiv activity) {
            this.outpost = activity;
        }

        @Override
        public void onClick(View v) {
            Gson gson = new Gson();
            String husky = prefs.getString("husky", "");
            // Unlike MainClickListener, this listener re-reads the config on every click.
            AdSettings config = gson.fromJson(husky, AdSettings.class);
            if (config.changelog32 == null) {
                config.changelog32 = "";
            }
            wolfe configParser = new wolfe(config.changelog32);
            // The same five-part test as visa in onCreate, but for challengedValue and the
            // changelog32 list.
            boolean visa = ((AdHelper.getNominateCount(outpost, challengedValue) < configParser.firstLimit)) && (((AdHelper.getCompassCount(outpost, challengedValue) < configParser.secondLimit)) && ((prefs.getLong("explicit", 0) < 1) && ((prefs.getBoolean("emails", false)) && ((AdHelper.shouldShowAd(outpost, challengedValue, configParser.thirdField, configParser.fourthField, configParser.fifthField))))));
            if (visa) {
                // Every path other than showing a ready ad finishes the activity.
                if (AdHelper.isAdReady(outpost)) {
                    AdHelper.showAd(outpost, configParser.secondField, challengedValue);
                } else {
                    outpost.finish();
                }
            } else {
                outpost.finish();
            }
        }
    }

    class ExitListener implements View.OnClickListener {
        final sanjiv outpost;


        ExitListener(sanjiv activity) {
            this.outpost = activity;
        }

        @Override
        public void onClick(View v) {
            outpost.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeCount++;
        // Only returning to this screen (not its first resume) is handled here.
        if (resumeCount > 1) {
            boolean emits;
            // Checked in order: giantsValue means stay, sumantraValue means stay only when
            // AdHelper.source equals rugbyValue, and any other value means stay only when it
            // equals ranksValue.
            if (getSharedPreferences("visions", Context.MODE_PRIVATE).getString("chellapan", "").equals(giantsValue)) {
                emits = true;
            } else if (getSharedPreferences("visions", Context.MODE_PRIVATE).getString("chellapan", "").equals(sumantraValue)) {
                emits = AdHelper.source.equals(rugbyValue);
            } else {
                emits = getSharedPreferences("visions", Context.MODE_PRIVATE).getString("chellapan", "").equals(ranksValue);
            }
            if (emits) {
                Gson gson = new Gson();
                String husky = prefs.getString("husky", "");
                AdSettings build = gson.fromJson(husky, AdSettings.class);
                if (build.changelog32 == null) {
                    build.changelog32 = "";
                }
                wolfe configParser = new wolfe(build.changelog32);
                // Same gate as in RetryListener minus the shouldShowAd term.
                boolean visa = ((AdHelper.getNominateCount(this, challengedValue) < configParser.firstLimit)) && (((AdHelper.getCompassCount(this, challengedValue) < configParser.secondLimit)) && ((prefs.getLong("explicit", 0) < 1)) && (prefs.getBoolean("emails", false)));
                if (visa) {
                    if (AdHelper.isAdReady(this)) {
                        // destroyAds runs only on this branch, and only when lastPlacement
                        // differs from challengedValue.
                        if (!(AdHelper.lastPlacement.equals(challengedValue))) {
                            AdHelper.destroyAds(this);
                            AdHelper.setAdType(configParser.sixthField);
                            AdHelper.loadAdNow(configParser.seventhField, this, challengedValue);
                        }
                    } else {
                        AdHelper.setAdType(configParser.sixthField);
                        AdHelper.loadAdNow(configParser.seventhField, this, challengedValue);
                    }
                }
            }
            // Both paths restore ranksValue, and only the false path also closes the screen.
            if (emits == false) {
                getSharedPreferences("visions", Context.MODE_PRIVATE).edit().putString("chellapan", ranksValue).apply();
                finish();
            } else {
                getSharedPreferences("visions", Context.MODE_PRIVATE).edit().putString("chellapan", ranksValue).apply();
            }
        }
    }

    protected void onActivityResult(int request, int result, Intent intent) {
        // Every result is handed to AdHelper.
        AdHelper.onResult(request, result, intent);
    }

    // Opens the store page for the package, preferring the configured store app and falling back to a plain view link.
    public void openStorePage(Context context, String appPackageName) {
        boolean launched = false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bristolValue + appPackageName));
        PackageManager manager = context.getPackageManager();
        // Takes the first activity for bristolValue+package whose package equals niagaraValue, and
        // targets it explicitly in a fresh task.
        for (ResolveInfo info : manager.queryIntentActivities(intent, 0)) {
            if (!info.activityInfo.applicationInfo.packageName.equals(niagaraValue))
                continue;
            ActivityInfo activityInfo = info.activityInfo;
            ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,
                    activityInfo.name);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setComponent(name);
            context.startActivity(intent);
            launched = true;
            break;
        }
        // Without a match, the volvoValue prefix is opened with no fixed component. A failure here
        // reaches MainClickListener's catch.
        if (!(launched))
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(volvoValue + appPackageName)));
    }
}
