/*
 * Shows a dialog-style screen whose texts all come from the "prakriti" shared preferences, and
 * uses the benchmarks helper to decide whether to show or preload interstitial ads. The limits for
 * those ads come from the JSON stored under "boxes", wrapped in tertiary objects. onCreate reads
 * stored strings and counters, picks one of two messages, and may reveal a rating bar and hide the
 * secondary button. It then shows one ad placement and preloads another. Each click route and
 * onResume reads or writes the "terri" preference, and onResume uses it to decide whether the
 * activity stays open or finishes. The primary button can open an ACTION_VIEW link, open levels,
 * or open this app's store page; the store route also increments the persisted "forwards" counter.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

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

import java.util.List;

public class hydro extends Activity {

    Button regulating;
    Button taxable;
    long baseCount;
    long cincinnatiCount;
    long azerbaijanCount;
    long sacredCount;
    long minesCount;
    private InterstitialAd interstitialAd;
    long seniorCount;
    home homeData;
    String borrowValue;
    String searchUriPrefix;
    String storeUriPrefix;
    String pressurePrefix;
    String deliciousValue;
    String mixesKey;
    String oilsValue;
    SharedPreferences prefs;
    int intentFlags;
    /**
     * Counts onResume calls for this instance. It is reset in onCreate, so the resume that follows
     * creation is call 1 and is skipped by the "> 1" test.
     */
    long resumeCount;
    String jagachandraValue;
    String lecturesValue;
    String crackedValue;
    String flowersKey;
    String orionKey;
    /**
     * Shared with the inner listeners, which reassign it before each counter update.
     */
    SharedPreferences.Editor editor;
    long forwardsCount;
    String freeValue;
    String lambValue;
    String womenValue;
    String brainValue;
    String tearsValue;
    String clintValue;
    String mandarinValue;
    String fashionedValue;
    String tentValue;
    String emptyString;
    String hottieValue;
    String targetPackage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.resumeCount = 0L;
        this.homeData = new home();
        this.prefs = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        this.hottieValue = this.prefs.getString("hottie", "");
        this.flowersKey = this.prefs.getString("flowers", "");
        this.mixesKey = this.prefs.getString("mixes", "");
        this.oilsValue = this.prefs.getString("oils", "");
        this.crackedValue = this.prefs.getString("cracked", "");
        this.tentValue = this.prefs.getString("tent", "");
        this.orionKey = this.prefs.getString("orion", "");
        this.clintValue = this.prefs.getString("clint", "");
        this.fashionedValue = this.prefs.getString("fashioned", "");
        this.targetPackage = this.prefs.getString("martanda", "");
        this.emptyString = "";
        this.lecturesValue = this.prefs.getString("lectures", "");
        this.freeValue = this.prefs.getString("free", "");
        this.mandarinValue = this.prefs.getString("mandarin", "");
        this.womenValue = this.prefs.getString("women", "");
        this.tearsValue = this.prefs.getString("tears", "");
        this.jagachandraValue = this.prefs.getString("jagachandra", "");
        this.lambValue = this.prefs.getString("lamb", "");
        this.searchUriPrefix = this.prefs.getString("hakesh", "");
        this.storeUriPrefix = this.prefs.getString("resident", "");
        this.pressurePrefix = this.prefs.getString("pressure", "");
        this.brainValue = this.prefs.getString("brain", "");
        this.borrowValue = this.prefs.getString("borrow", "");
        this.deliciousValue = this.prefs.getString("delicious", "");
        // The "oath" string is parsed, falling back to borrowValue when the key is absent.
        // Integer.parseInt throws NumberFormatException, which ends onCreate, if the chosen string
        // is not a decimal integer.
        this.intentFlags = Integer.parseInt(this.prefs.getString("oath", this.borrowValue));
        // Stores this screen's hottieValue under "terri". onResume compares "terri" against this
        // and other stored values to tell how the user came back.
        SharedPreferences.Editor editor = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
        editor.putString("terri", this.hottieValue);
        editor.apply();
        Gson gson = new Gson();
        String json = this.prefs.getString("boxes", "{}");
        // A missing key yields "{}", which Gson maps to a home whose object fields stay null. That
        // is why printf31 and printf32 are null-guarded before use.
        home homeConfig = gson.fromJson(json, home.class);
        this.sacredCount = this.prefs.getLong("sacred", 0);
        this.minesCount = this.prefs.getLong("mines", 0);
        this.cincinnatiCount = this.prefs.getLong("cincinnati", 0);
        this.azerbaijanCount = this.prefs.getLong("azerbaijan", 0);
        this.baseCount = this.prefs.getLong("based", 0);
        this.forwardsCount = this.prefs.getLong("forwards", 0);
        this.seniorCount = this.prefs.getLong("senior", 0);
        this.setContentView(R.layout.scat);
        this.taxable = (Button) this.findViewById(R.id.taxable);
        this.taxable.setText(this.prefs.getString("nirmal", ""));
        this.regulating = (Button) this.findViewById(R.id.regulating);
        this.regulating.setText(this.prefs.getString("supply", ""));
        this.taxable.setOnClickListener(new PrimaryClickListener(this));
        this.regulating.setOnClickListener(new SecondaryClickListener(this));
        Button shaving = (Button) this.findViewById(R.id.shaving);
        RatingBar ratingBar = (RatingBar) this.findViewById(R.id.proves);
        TextView einstein = (TextView) this.findViewById(R.id.einstein);
        ratingBar.setVisibility(View.GONE);
        shaving.setOnClickListener(new CloseClickListener(this));
        if (homeConfig.printf31 == null) {
            homeConfig.printf31 = "";
        }
        // Runs before the first daily-count and pacing queries below.
        benchmarks.loadSettings(this);
        tertiary tertiary31 = new tertiary(homeConfig.printf31);
        // All five tests must hold: today's show count is under dailyShowCap, today's click count
        // is under dailyClickCap, the stored "forwards" is below 1, "renamed" is true, and pacing
        // allows. For example, with dailyShowCap 3 and two shows today, the first test passes and
        // the other four still decide.
        boolean showResultAd = benchmarks.getDailyShowCount(this, flowersKey) < tertiary31.dailyShowCap && benchmarks.getDailyClickCount(this, flowersKey) < tertiary31.dailyClickCap && this.prefs.getLong("forwards", 0) < 1 && this.prefs.getBoolean("renamed", false) && benchmarks.pacingAllows(this, flowersKey, tertiary31.pacingThreshold, tertiary31.pacingInterval, tertiary31.pacingMaxPairs);
        // The else branch runs only when there were no shows today for orionKey, no ad is due,
        // forwardsCount is 0 and seniorCount is under 5. In that case the "unity" text and the
        // rating bar appear. Every other combination shows the "ringtone" text.
        if (!(benchmarks.getDailyShowCount(this, orionKey) == 0 && !showResultAd && this.forwardsCount < 1 && this.seniorCount < 5)) {
            einstein.setText(this.prefs.getString("ringtone", ""));
        } else {
            einstein.setText(this.prefs.getString("unity", ""));
            ratingBar.setVisibility(View.VISIBLE);
            gson = new Gson();
            json = this.prefs.getString("boxes", "{}");
            homeConfig = gson.fromJson(json, home.class);
            if (homeConfig.printf32 == null) {
                homeConfig.printf32 = "";
            }
            new tertiary(homeConfig.printf32);
            // && binds tighter than ||, so this reads (A && B && C) || (D && E). For example,
            // cincinnatiCount 10 plus azerbaijanCount 6 gives 16, which is over 15; sacredCount 1
            // plus minesCount 1 gives 2, which is over 1; so the block runs whatever the first
            // group gives.
            if ((!this.prefs.getBoolean("renamed", false) || benchmarks.getDailyShowCount(this, orionKey) == 0) && (this.sacredCount + this.minesCount) > homeConfig.clemson && homeConfig.pierce.equals(this.deliciousValue) || cincinnatiCount + azerbaijanCount > 15 && sacredCount + minesCount > 1) {
                // Hide the secondary button and centre the primary one
                RelativeLayout.LayoutParams layoutParams;
                this.regulating.setVisibility(View.GONE);
                layoutParams = (RelativeLayout.LayoutParams) this.taxable.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                this.taxable.setLayoutParams(layoutParams);
                // Persists one more "senior" and mirrors it in seniorCount. After five such runs,
                // the line-130 gate stops choosing this branch in later creations.
                this.editor = this.prefs.edit();
                this.editor.putLong("senior", this.prefs.getLong("senior", 0) + 1);
                this.editor.apply();
                this.prefs = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                this.seniorCount = this.seniorCount + 1;
            }
        }
        TextView octave = (TextView) this.findViewById(R.id.octave);
        octave.setText(this.prefs.getString("gems", ""));
        TextView temporal = (TextView) this.findViewById(R.id.temporal);
        temporal.setText(this.prefs.getString("archival", ""));
        // The ad for the flowersKey placement is shown only after all views and texts are set up.
        if (showResultAd) {
            benchmarks.setProvider(tertiary31.provider);
            benchmarks.loadAndShow(tertiary31.adUnitId, this, tertiary31.countdownMillis, this.flowersKey);
        }
        if (homeConfig.printf32 == null) {
            homeConfig.printf32 = "";
        }
        tertiary tertiary32 = new tertiary(homeConfig.printf32);
        if (benchmarks.getDailyShowCount(this, this.mixesKey) < tertiary32.dailyShowCap && benchmarks.getDailyClickCount(this, this.mixesKey) < tertiary32.dailyClickCap && this.prefs.getLong("forwards", 0) < 1 && this.prefs.getBoolean("renamed", false)) {
            benchmarks.setProvider(tertiary32.provider);
            benchmarks.preload(tertiary32.adUnitId, this, this.mixesKey);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "terri" at this screen's value when the activity is torn down.
        SharedPreferences.Editor editor = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
        editor.putString("terri", this.hottieValue);
        editor.apply();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate makes the count 1, so only later resumes, after
        // returning from another activity, run the block below.
        this.resumeCount++;
        if (this.resumeCount > 1) {
            boolean returnExpected;
            if (this.resumeCount > 1) {
                // returnExpected becomes true when "terri" equals oilsValue (the value kristin
                // writes), equals hottieValue (unchanged), or equals crackedValue while
                // benchmarks.shownPlacement equals flowersKey. Anything else gives false. For
                // example, after the primary link writes tentValue, a different tentValue makes it
                // false and the activity finishes.
                if (!this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).getString("terri", "").equals(this.oilsValue)) {
                    if (this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).getString("terri", "").equals(this.crackedValue)) {
                        if (!benchmarks.shownPlacement.equals(this.flowersKey)) {
                            benchmarks.shownPlacement.equals(this.mixesKey);
                            returnExpected = false;
                        } else {
                            returnExpected = true;
                        }
                    } else if (!this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).getString("terri", "").equals(this.hottieValue)) {
                        returnExpected = false;
                    } else {
                        returnExpected = true;
                    }
                } else {
                    returnExpected = true;
                }
            } else {
                returnExpected = false;
            }
            // If the gates pass, a preload for another placement is released and replaced with one
            // for mixesKey. An existing mixesKey preload is kept, and when nothing is preloaded a
            // new one starts.
            if (returnExpected) {
                Gson gson = new Gson();
                String json = this.prefs.getString("boxes", "{}");
                home homeConfig = gson.fromJson(json, home.class);
                if (homeConfig.printf32 == null) {
                    homeConfig.printf32 = "";
                }
                tertiary tertiary32 = new tertiary(homeConfig.printf32);
                if (benchmarks.getDailyShowCount(this, this.mixesKey) < tertiary32.dailyShowCap && benchmarks.getDailyClickCount(this, this.mixesKey) < tertiary32.dailyClickCap && this.prefs.getLong("forwards", 0) < 1 && this.prefs.getBoolean("renamed", false)) {
                    if (benchmarks.isPreloaded(this)) {
                        if (!benchmarks.preloadPlacement.equals(this.mixesKey)) {
                            benchmarks.release(this);
                            benchmarks.setProvider(tertiary32.provider);
                            benchmarks.preload(tertiary32.adUnitId, this, this.mixesKey);
                        }
                    } else {
                        benchmarks.setProvider(tertiary32.provider);
                        benchmarks.preload(tertiary32.adUnitId, this, this.mixesKey);
                    }
                }
            }
            // "terri" is reset to hottieValue on both paths, so the next resume starts from this
            // screen's value; only the unexpected path finishes.
            if (!returnExpected) {
                SharedPreferences.Editor editor = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
                editor.putString("terri", this.hottieValue);
                editor.apply();
                this.finish();
            } else {
                SharedPreferences.Editor editor = this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
                editor.putString("terri", this.hottieValue);
                editor.apply();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Passes every activity result straight to benchmarks.handleActivityResult.
        benchmarks.handleActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Finishes the activity; wired to the shaving button.
     */
    class CloseClickListener implements View.OnClickListener {
        final hydro activity;

        CloseClickListener(hydro activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            activity.finish();
        }
    }

    class SecondaryClickListener implements View.OnClickListener {
        final hydro activity;

        SecondaryClickListener(hydro activity) {
            this.activity = activity;
        }

        /**
         * Reads "boxes" again on every click, so config changes made after onCreate apply here.
         */
        public void onClick(View v) {
            Gson gson = new Gson();
            String json = prefs.getString("boxes", "{}");
            home homeConfig = gson.fromJson(json, home.class);
            if (homeConfig.printf32 == null) {
                homeConfig.printf32 = "";
            }
            tertiary tertiary32 = new tertiary(homeConfig.printf32);
            // The activity finishes unless the line-129 style gates, including pacing, pass for
            // mixesKey. When they pass, a preloaded ad is shown with the configured countdown;
            // with nothing preloaded, the activity finishes.
            if (!(benchmarks.getDailyShowCount(this.activity, mixesKey) < tertiary32.dailyShowCap && benchmarks.getDailyClickCount(this.activity, mixesKey) < tertiary32.dailyClickCap && prefs.getLong("forwards", 0) < 1 && prefs.getBoolean("renamed", false) && benchmarks.pacingAllows(this.activity, mixesKey, tertiary32.pacingThreshold, tertiary32.pacingInterval, tertiary32.pacingMaxPairs))) {
                this.activity.finish();
            } else {
                if (benchmarks.isPreloaded(this.activity)) {
                    benchmarks.showPreloaded(this.activity, tertiary32.countdownMillis, mixesKey);
                } else {
                    this.activity.finish();
                }
            }
        }
    }

    class PrimaryClickListener implements View.OnClickListener {
        home parsedConfig;
        final hydro activity;

        PrimaryClickListener(hydro activity) {
            // Parsed once, when onCreate builds the listener, so later changes to "boxes" are not
            // seen by primary clicks.
            parsedConfig = new Gson().fromJson(prefs.getString("boxes", "{}"), home.class);
            this.activity = activity;
        }

        public void onClick(View v) {
            // This is the line-130 gate negated: when the rating-bar state applies, the click goes
            // to the store branch, and otherwise to the link-or-levels branch.
            if (!(benchmarks.getDailyShowCount(this.activity, orionKey) == 0 && this.activity.forwardsCount < 1 && this.activity.seniorCount < 5)) {
                // Precedence makes this (even sacred+mines && varied matches clintValue) || varied
                // matches fashionedValue. For example, 1 + 2 = 3 is odd, so only a fashionedValue
                // match opens the link; any other case opens levels.
                if ((activity.sacredCount + activity.minesCount) % 2 == 0 && parsedConfig.varied.toLowerCase().equals(clintValue) || parsedConfig.varied.toLowerCase().equals(fashionedValue)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pressurePrefix + activity.prefs.getString("ekadant", "")));
                    intent.addFlags(hydro.this.intentFlags);
                    try {
                        // "terri" is set to tentValue before leaving, which onResume later checks.
                        // If no app handles the link, the activity finishes instead.
                        SharedPreferences.Editor editor = hydro.this.getSharedPreferences("prakriti", Context.MODE_PRIVATE).edit();
                        editor.putString("terri", tentValue);
                        editor.apply();
                        this.activity.startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        this.activity.finish();
                    }
                } else {
                    this.activity.startActivity(new Intent(this.activity, levels.class));
                }
            } else {
                try {
                    // "forwards" is incremented only when openStoreLink throws nothing. Once it is
                    // at least 1, every ad gate here and the rating branch are off for this and
                    // later creations.
                    hydro.this.openStoreLink(this.activity, this.activity.getPackageName());
                    this.activity.editor = this.activity.prefs.edit();
                    this.activity.editor.putLong("forwards", 1 + this.activity.prefs.getLong("forwards", 0));
                    this.activity.editor.apply();
                    hydro.this.prefs = hydro.this.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                    this.activity.forwardsCount = this.activity.forwardsCount + 1;
                } catch (ActivityNotFoundException ex) {
                    this.activity.finish();
                }
            }
        }
    }

    // Opens the link in the preferred app if it is installed, otherwise through the fallback prefix
    public void openStoreLink(Context c, String destpackage) {
        // Builds the link from the "hakesh" prefix, then looks for a handler whose package equals
        // targetPackage. The first match is launched explicitly with new-task, reset and clear-top
        // flags.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.searchUriPrefix + destpackage));
        final PackageManager pm = c.getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        boolean isFound = false;
        for (ResolveInfo ri : list) {
            if (ri.activityInfo.applicationInfo.packageName.equals(this.targetPackage)) {
                isFound = true;
                ActivityInfo ai = ri.activityInfo;
                ComponentName component = new ComponentName(ai.applicationInfo.packageName, ai.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(component);
                c.startActivity(intent);
                break;
            }
        }
        if (!isFound) {
            // When no handler matches, the "resident" prefix is used instead. startActivity can
            // throw ActivityNotFoundException here, which PrimaryClickListener catches.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.storeUriPrefix + destpackage));
            c.startActivity(intent);
        }
    }
}
