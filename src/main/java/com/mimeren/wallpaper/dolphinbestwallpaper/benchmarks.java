/*
 * Runs interstitial ads from AdMob, Facebook Audience Network or Unity Ads. It picks one by
 * comparing the name passed to setProvider with three provider names stored in the "prakriti"
 * preferences. loadSettings must run first, because it reads those names and the request code and
 * sets the strings every preference key is built from. Each load stores the requesting activity
 * and placement in static fields, which provider callbacks and show methods read later. Show
 * requests, clicks and some Unity finishes are counted per day under "navroz" and "alfa" keys. A
 * show with a countdown first starts kristin for a result, and handleActivityResult turns that
 * result into showAd.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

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

/**
 * Static ad coordinator for one interstitial provider at a time. Two flows share its state. In the
 * first, loadAndShow loads an ad and shows it as soon as it is ready (immediateShow true). In the
 * second, preload only loads, isPreloaded reports readiness and showPreloaded shows the ad later
 * (immediateShow false). All state is static, so only one ad per flow is tracked per process.
 */
public class benchmarks {

    /**
     * Game and placement of the immediate Unity flow, split from loadAndShow's adid. showAd shows
     * unityPlacementId when immediateShow is true, and isPreloaded resets both to "".
     */
    public static String unityPlacementId = "";
    public static String unityGameId = "";
    /**
     * Lowercased provider name set by setProvider. It is compared with exact equals against the three
     * names loadSettings reads, so those stored names must be lowercase to ever match.
     */
    private static String adProvider;
    /**
     * Null until loadSettings runs, which uses facebookProvider being null as its run-once guard.
     * Every method checks admob, then facebook, then unity, so if two stored names are equal the
     * earlier provider always wins.
     */
    private static String facebookProvider = null;
    private static String admobProvider = null;
    private static String unityProvider = null;
    /**
     * Counts load requests since loadSettings first ran; isPreloaded treats zero as nothing loaded.
     */
    private static int loadCount = 0;
    /**
     * Ads of the immediate flow, created anew by each loadAndShow and shown by showAd while
     * immediateShow is true. release nulls admobAd and destroys facebookAd.
     */
    private static InterstitialAd admobAd = null;
    private static com.facebook.ads.InterstitialAd facebookAd = null;
    /**
     * Both hold the activity of the latest load call in either flow. Callbacks toast on
     * activityContext and show Unity ads on currentActivity. isPreloaded and showPreloaded compare
     * class names against currentActivity.
     */
    private static Context activityContext = null;
    /**
     * Ads of the preload flow, replaced by each preload call. isPreloaded polls them, and showAd
     * shows them while immediateShow is false.
     */
    public static InterstitialAd admobAdLoader = null;
    private static com.facebook.ads.InterstitialAd facebookAdLoader = null;
    /**
     * Rebuilt by every AdMob load in either flow.
     */
    private static AdRequest adRequest = null;
    /**
     * Parsed from "grill". kristin is started with this code, and handleActivityResult acts only
     * on results that carry it. Android returns a result only for request codes of 0 or more, so a
     * negative stored value means kristin runs but the ad is never shown.
     */
    private static int activityRequestCode = 0;
    /**
     * Picks which flow's ad showAd shows: true after showLoaded, false after showPreloaded.
     */
    private static boolean immediateShow = false;
    private static Activity currentActivity = null;
    /**
     * Unity ids of the preload flow. isPreloaded checks readiness of preloadUnityPlacementId, and
     * showAd shows it while immediateShow is false.
     */
    public static String preloadUnityPlacementId = "";
    public static String preloadUnityGameId = "";
    /**
     * Set only by showPreloaded: callerActivity starts kristin, and appContext backs the toasts of
     * isPreloaded, showPreloaded and showAd. appContext is null until showPreloaded first runs.
     */
    private static Activity callerActivity = null;
    private static Context appContext = null;
    /**
     * Reassigned to the "prakriti" file by almost every method. Callbacks use whichever instance
     * is set when they fire.
     */
    private static SharedPreferences prefs = null;
    /**
     * Placement of the most recent request to showPreloaded or showLoaded.
     */
    public static String shownPlacement = null;
    /**
     * java.sql.Date.toString gives yyyy-mm-dd in the default time zone. Removing this "-" yields
     * day keys such as "navroz" + yyyymmdd + placement, so every daily count starts from zero at
     * local midnight.
     */
    private static String dateSeparator = null;
    /**
     * Click and finish callbacks of the immediate flow credit immediatePlacement, and those of the
     * preload flow credit preloadPlacement. Both are read when the callback fires, so a newer load
     * call moves credit for an older ad. Both load methods set lastPlacement.
     */
    public static String immediatePlacement = null;
    public static String lastPlacement = null;
    public static String preloadPlacement = null;
    /**
     * Set by loadSettings. Every key builder and lookup default uses it, so loadSettings must run first.
     */
    private static String emptyString;
    /**
     * lecturesPref is appended to load-error messages in several callbacks and catch blocks.
     * sailorPref serves only as the fallback default for "grill".
     */
    private static String lecturesPref, sailorPref;


    /**
     * A null argument throws here. Until this runs, adProvider is null: load and show methods
     * throw into their catch blocks, isPreloaded returns false, and release skips its checks.
     */
    public static void setProvider(String adProvider1)
    {
        adProvider = adProvider1.toLowerCase();
    }
    /**
     * Copies stored settings into static fields on the first call; later calls return at once
     * because facebookProvider is then non-null. Missing keys come back as the empty default
     * rather than null, so the guard still closes.
     */
    public static void loadSettings(Activity callerActivity)
    {
        if(facebookProvider == null) {
            // Every method reopens this same "prakriti" file; MODE_PRIVATE limits it to this app.
            prefs = callerActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            loadCount = 0;

            emptyString = "";
            lecturesPref = prefs.getString("lectures", emptyString);
            sailorPref = prefs.getString("sailor", emptyString);
            facebookProvider = prefs.getString("volunteers", emptyString);
            admobProvider = prefs.getString("panther", emptyString);
            unityProvider = prefs.getString("overview", emptyString);
            // Falls back to the "sailor" value when "grill" is missing. If the result isn't an
            // integer, parseInt throws out of loadSettings after facebookProvider is set, so the block
            // never reruns and activityRequestCode stays 0.
            activityRequestCode = Integer.parseInt(prefs.getString("grill", sailorPref));
            // Set after the parse, so a parseInt failure leaves dateSeparator null, and every
            // later day-key build throws in replace.
            dateSeparator = "-";
        }
        }

        /**
         * Returns today's "navroz" count for the placement, which showPreloaded and showLoaded increment on each
         * show request. A placement with no entry for today returns 0.
         */
        public static long getDailyShowCount(Activity callerActivity,String placementIdVar) {
        // Builds the same key the show methods write: "navroz", then the date digits yyyymmdd,
        // then the placement. For placement "home", that is "navroz" + yyyymmdd + "home".
        String key = "navroz";
        key = key + (new Date((System.currentTimeMillis()))).toString().replace(dateSeparator, emptyString);
        key = key + placementIdVar;

        prefs = callerActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
        }

        /**
         * Returns today's "alfa" count for the placement. It rises on AdMob leave-application,
         * Facebook clicks, and Unity finishes that completed or errored. Passing the stored
         * "orion" value as the placement reads the combined count those callbacks keep alongside.
         */
        public static long getDailyClickCount(Activity callerActivity,String placementIdVar)
        {
        String key = "alfa";
        key = key + (new Date((System.currentTimeMillis()))).toString().replace(dateSeparator, emptyString);
        key = key + placementIdVar;

        prefs = callerActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
        }

        /**
         * Counts each call as one more request for the placement under "misuse" + placementid. It
         * allows an ad only on every intervalParam-th request after the first threshold requests,
         * and only while "pairs" + placementid stays below maxPairs. The counter rises even when
         * false is returned, and nothing here resets it.
         */
        public static Boolean pacingAllows(Activity callerActivity, String placementid, Long threshold, Long intervalParam, Long maxPairs)
        {
        prefs = callerActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        SharedPreferences.Editor faithSaver = prefs.edit();
        String placementVar = "misuse" + placementid;
        Long misuse = prefs.getLong(placementVar, 0);
        misuse = misuse + 1;
        faithSaver.putLong(placementVar, misuse);
        // apply writes to disk in the background but updates the shared in-memory values at once,
        // so the next call already reads the new count.
        faithSaver.apply();

        prefs = callerActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            Long pairsCount = prefs.getLong("pairs" + placementid ,0);

        // Example with threshold 2 and intervalParam 3: requests 1 and 2 fail misuse > threshold.
        // Request 3 gives interaction 0 and passes; 4 and 5 give 1 and 2 and fail; 6 gives 3 and
        // passes. Because && short-circuits, an intervalParam of 0 throws ArithmeticException only
        // once misuse exceeds threshold. A null argument throws when unboxed.
        Long interaction = misuse - threshold - 1;

            if (misuse > threshold && interaction % intervalParam == 0 && pairsCount < maxPairs)
            return true;
            else
            return false;
        }

        /**
         * Immediate flow: builds a new ad for the active provider, replacing the earlier immediate
         * ad, and requests it; the provider's load callback then shows it. Only the AdMob path
         * uses countdownMillis. It is unboxed inside onAdLoaded, outside this try, so it must not
         * be null when AdMob is the provider.
         */
        public static void loadAndShow(String adid, final Activity context, final Long countdownMillis, String adAssigned)
        {
            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            activityContext = context;
            immediatePlacement = adAssigned;
            lastPlacement = adAssigned;
            // Counted before the provider check, so an unmatched provider still makes isPreloaded see a
            // load.
            loadCount = loadCount + 1;
                if (adProvider.equals(admobProvider)) {
                    // Each call makes a new AdMob object; a callback still pending on the old one
                    // keeps running with its own listener.
                    admobAd = new InterstitialAd(context);
                    admobAd.setAdUnitId(adid);

                    adRequest = new AdRequest.Builder().build();
                    admobAd.setAdListener(new AdListener() {
                        // Captured per listener, so showLoaded counts the placement of this
                        // request. The leave-application callback below reads the shared
                        // immediatePlacement instead.
                        String placement= adAssigned;
                        public void onAdLoaded() {
                            // Shows through showLoaded, which counts the show and may route through
                            // kristin first.
                            if(admobAd != null)
                                showLoaded(currentActivity, countdownMillis, placement);
                        }

                        public void onAdFailedToLoad(int errorCode) {
                            System.out.println(errorCode + lecturesPref);
                            // The error always goes to standard output; the stored "coherent" flag
                            // only decides whether the user also sees it.
                            boolean coherentPlan = prefs.getBoolean("coherent", false);
                            if (coherentPlan)
                                Toast.makeText(activityContext, errorCode + lecturesPref, Toast.LENGTH_LONG).show();
                        }

                        // Leaving the app after a click adds one to today's "alfa" count for
                        // immediatePlacement, and one to the count keyed by the "orion" value, in
                        // a single apply. Both reads see the stored value, not the pending edit,
                        // so if the two keys are equal the count rises by one, not two.
                        public void onAdLeftApplication() {
                            SharedPreferences.Editor faithSaver = prefs.edit();
                            String keyName5 = "alfa";
                            String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + immediatePlacement;
                            long hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            keyName5 = "alfa";
                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + prefs.getString("orion", emptyString);
                            hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            faithSaver.apply();

                            prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                        }

                        public void onAdClosed() {
                        }

                        public void onAdOpened() {
                        }
                    });

                    admobAd.loadAd(adRequest);
                }
                else if (adProvider.equals(facebookProvider)) {
                    // adid is used directly as the Facebook placement id; nothing here checks its
                    // format.
                    facebookAd = new com.facebook.ads.InterstitialAd(context, adid);
                    // Set listeners for the Interstitial Ad
                    facebookAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Ad error callback
                                System.out.println(adError.getErrorMessage());
                                boolean coherentPlan = prefs.getBoolean("coherent", false);
                                if (coherentPlan)
                                    Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            // Interstitial displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Interstitial dismissed callback
                        }

                        // The ad is shown directly here, so this path skips showLoaded's daily count and
                        // the kristin step.
                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Interstitial ad is loaded and ready to be displayed
                            if(facebookAd != null)
                            facebookAd.show();
                        }

                        // Same double "alfa" increment as the AdMob leave-application callback,
                        // credited to immediatePlacement as it stands at click time.
                        @Override
                        public void onAdClicked(Ad ad) {
                            // Ad clicked callback

                            SharedPreferences.Editor faithSaver = prefs.edit();
                            String keyName5 = "alfa";
                            String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + immediatePlacement;
                            long hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            keyName5 = "alfa";
                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + prefs.getString("orion", emptyString);
                            hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            faithSaver.apply();

                            prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            // Ad impression logged callback
                        }
                    });//fb listener block end here

                    // call load ad
                    facebookAd.loadAd();

                }
                else if(adProvider.equals(unityProvider))
                {
                    // A Unity adid must be "gameId#placementId". Any other number of parts leaves
                    // unityGameId and unityPlacementId empty and loads nothing.
                    String[] ids = adid.split("#");
                    unityGameId = "";
                    unityPlacementId = "";
                    // Example: "1234#video" gives game "1234" and placement "video". "1234#a#b"
                    // splits into three parts, and "1234#" into one because split drops trailing
                    // empty parts; neither loads anything.
                    if(ids.length == 2)
                    {
                        unityGameId = ids[0];
                        unityPlacementId = ids[1];
                        // Initializes only when the placement isn't ready yet; if it already is,
                        // it is shown at once.
                        if(UnityAds.isReady(unityPlacementId) == false)
                        {

                            // The last argument is Unity's test-mode flag, so the "coherent"
                            // setting also turns on test ads.
                            UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {

                                @Override
                                public void onUnityAdsReady(String s) {
                                    // unity ads ready callback
                                    // Ready events arrive per placement; only the requested one is
                                    // shown.
                                    if(s.equals(unityPlacementId))
                                    {
                                        // Shown directly, so this path records no "navroz" count
                                        // and starts no kristin. It uses currentActivity as it is
                                        // when the event arrives, which a later load call may have
                                        // replaced.
                                        UnityAds.show(currentActivity, unityPlacementId);
                                    }
                                }

                                @Override
                                public void onUnityAdsStart(String s) {
                                    // ad starts
                                }

                                @Override
                                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                    // Completed and errored finishes both add to the "alfa" counts
                                    // for immediatePlacement and for the "orion" key, the counts
                                    // getDailyClickCount reads; skipped finishes add nothing.
                                    if (finishState == UnityAds.FinishState.COMPLETED) {
                                        // completed the show

                                        SharedPreferences.Editor faithSaver = prefs.edit();
                                        String keyName5 = "alfa";
                                        String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                        keyName5 = keyName5 + immediatePlacement;
                                        long hits1 = prefs.getLong(keyName5, 0);
                                        hits1 = hits1 + 1;
                                        faithSaver.putLong(keyName5, hits1);

                                        keyName5 = "alfa";
                                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                        keyName5 = keyName5 + prefs.getString("orion", emptyString);
                                        hits1 = prefs.getLong(keyName5, 0);
                                        hits1 = hits1 + 1;
                                        faithSaver.putLong(keyName5, hits1);

                                        faithSaver.apply();

                                        prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                                    } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                        // skipped
                                    } else if (finishState == UnityAds.FinishState.ERROR) {
                                        // error
                                        SharedPreferences.Editor faithSaver = prefs.edit();
                                        String keyName5 = "alfa";
                                        String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                        keyName5 = keyName5 + immediatePlacement;
                                        long hits1 = prefs.getLong(keyName5, 0);
                                        hits1 = hits1 + 1;
                                        faithSaver.putLong(keyName5, hits1);

                                        keyName5 = "alfa";
                                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                        keyName5 = keyName5 + prefs.getString("orion", emptyString);
                                        hits1 = prefs.getLong(keyName5, 0);
                                        hits1 = hits1 + 1;
                                        faithSaver.putLong(keyName5, hits1);

                                        faithSaver.apply();

                                        prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                                    }
                                }

                                @Override
                                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                    System.out.println(s);
                                    boolean coherentPlan = prefs.getBoolean("coherent", false);
                                    if (coherentPlan)
                                        Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }, prefs.getBoolean("coherent", false));

                    } else {
                        UnityAds.show(currentActivity, unityPlacementId);
                    }

                }
                }
                else
                {
                    // No stored provider name equals adProvider, so nothing is requested, although
                    // loadCount has already risen. The "turns" text is shown only when "coherent"
                    // is true.
                    boolean coherentPlan = prefs.getBoolean("coherent", false);
                   if (coherentPlan)
                        Toast.makeText(activityContext,prefs.getString("turns", emptyString), Toast.LENGTH_LONG).show();
                }

            }
            catch (Exception e){
                // Catches, among others, the NullPointerException from adProvider before
                // setProvider, and a bad AdMob unit id or Facebook placement. Callbacks run later,
                // outside this try.
                System.out.println(e.getMessage());
                boolean coherentPlan = prefs.getBoolean("coherent", false);
               if (coherentPlan)
                  Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Preload flow: requests an interstitial without showing it. isPreloaded reports when it is
         * ready and showPreloaded shows it. Its callbacks credit preloadPlacement rather than
         * immediatePlacement.
         */
        public static void preload(String adid, final Activity context, String adAssigned)
        {
            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        try {
            currentActivity = context;
            activityContext = context;
            preloadPlacement = adAssigned;
            lastPlacement = adAssigned;
            // Shares loadCount with loadAndShow, so isPreloaded's zero check cannot tell which
            // flow loaded; the preload objects' own state decides after that.
            loadCount = loadCount + 1;
            if (adProvider.equals(admobProvider)) {
                admobAdLoader = new InterstitialAd(context);
                admobAdLoader.setAdUnitId(adid);
                adRequest = new AdRequest.Builder().build();
                admobAdLoader.setAdListener(new AdListener() {
                        public void onAdFailedToLoad(int errorCode) {
                            Log.e("fortran", errorCode + lecturesPref);
                            boolean coherentPlan = prefs.getBoolean("coherent", false);
                            if (coherentPlan)
                                Toast.makeText(activityContext, errorCode + lecturesPref, Toast.LENGTH_LONG).show();
                        }

                        // Same double "alfa" increment as the immediate flow, credited to
                        // preloadPlacement at the time of the event.
                        public void onAdLeftApplication() {
                            SharedPreferences.Editor faithSaver = prefs.edit();
                            String keyName5 = "alfa";
                            String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + preloadPlacement;
                            long hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            keyName5 = "alfa";
                            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                            keyName5 = keyName5 + prefs.getString("orion", emptyString);
                            hits1 = prefs.getLong(keyName5, 0);
                            hits1 = hits1 + 1;
                            faithSaver.putLong(keyName5, hits1);

                            faithSaver.apply();

                            prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                        }

                        public void onAdClosed() {
                        }

                        public void onAdOpened() {
                        }

                         // Nothing happens on load; the ad waits in admobAdLoader until
                         // isPreloaded reports it and showAd shows it.
                         public void onAdLoaded() {
                         }
                    });

                admobAdLoader.loadAd(adRequest);
                }
                else if (adProvider.equals(facebookProvider)) {
                facebookAdLoader = new com.facebook.ads.InterstitialAd(context, adid);

                // Set listeners for the Interstitial Ad
                facebookAdLoader.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        Log.e("fortran", adError.getErrorMessage()+ lecturesPref);
                        boolean coherentPlan = prefs.getBoolean("coherent", false);
                        if (coherentPlan)
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }

                    // Nothing happens on load; the ad stays in facebookAdLoader until showAd.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                    }

                    // Click credit goes to preloadPlacement and the "orion" key, in the same
                    // two-key pattern as the other click callbacks.
                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        SharedPreferences.Editor faithSaver = prefs.edit();
                        String keyName5 = "alfa";
                        String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                        keyName5 = keyName5 + preloadPlacement;
                        long hits1 = prefs.getLong(keyName5, 0);
                        hits1 = hits1 + 1;
                        faithSaver.putLong(keyName5, hits1);

                        keyName5 = "alfa";
                        keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                        keyName5 = keyName5 + prefs.getString("orion", emptyString);
                        hits1 = prefs.getLong(keyName5, 0);
                        hits1 = hits1 + 1;
                        faithSaver.putLong(keyName5, hits1);

                        faithSaver.apply();

                        prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                // call load ad
                facebookAdLoader.loadAd();

            }
            else if(adProvider.equals(unityProvider))
            {
                // Same "gameId#placementId" format. The placement goes to preloadUnityPlacementId,
                // which isPreloaded and showAd read.
                String[] ids = adid.split("#");
                preloadUnityGameId = "";
                preloadUnityPlacementId = "";
                if(ids.length == 2)
                {
                    preloadUnityGameId = ids[0];
                    preloadUnityPlacementId = ids[1];
                    // If the placement is already ready, nothing else happens, and isPreloaded
                    // reports it ready on its next call.
                    if(UnityAds.isReady(preloadUnityPlacementId) == false) {
                        UnityAds.initialize(currentActivity, preloadUnityGameId, new IUnityAdsListener() {

                            // Ready events are ignored here; isPreloaded polls UnityAds.isReady
                            // instead.
                            @Override
                            public void onUnityAdsReady(String s) {
                                // unity ads ready callback


                            }

                            @Override
                            public void onUnityAdsStart(String s) {
                                // ad starts

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // Completed and errored finishes are counted under "alfa" for
                                // preloadPlacement and the "orion" key; skipped finishes add
                                // nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // completed the show
                                    SharedPreferences.Editor faithSaver = prefs.edit();
                                    String keyName5 = "alfa";
                                    String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                    keyName5 = keyName5 + preloadPlacement;
                                    long hits1 = prefs.getLong(keyName5, 0);
                                    hits1 = hits1 + 1;
                                    faithSaver.putLong(keyName5, hits1);

                                    keyName5 = "alfa";
                                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                    keyName5 = keyName5 + prefs.getString("orion", emptyString);
                                    hits1 = prefs.getLong(keyName5, 0);
                                    hits1 = hits1 + 1;
                                    faithSaver.putLong(keyName5, hits1);

                                    faithSaver.apply();

                                    prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {
                                    // skipped
                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // error
                                    SharedPreferences.Editor faithSaver = prefs.edit();
                                    String keyName5 = "alfa";
                                    String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                    keyName5 = keyName5 + preloadPlacement;
                                    long hits1 = prefs.getLong(keyName5, 0);
                                    hits1 = hits1 + 1;
                                    faithSaver.putLong(keyName5, hits1);

                                    keyName5 = "alfa";
                                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                                    keyName5 = keyName5 + prefs.getString("orion", emptyString);
                                    hits1 = prefs.getLong(keyName5, 0);
                                    hits1 = hits1 + 1;
                                    faithSaver.putLong(keyName5, hits1);

                                    faithSaver.apply();

                                    prefs = currentActivity.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                boolean coherentPlan = prefs.getBoolean("coherent", false);
                                if (coherentPlan)
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                            }
                        }, prefs.getBoolean("coherent", false));
                    }
                }
            }
            else
            {
                // Unmatched provider: nothing is loaded, though loadCount has already risen.
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                    Toast.makeText(activityContext,context.getSharedPreferences("prakriti", Context.MODE_PRIVATE).getString("turns", emptyString), Toast.LENGTH_LONG).show();
            }

            }
            catch (Exception e){
                System.out.println(e.getMessage());
                // Unlike loadAndShow's catch, this one also writes to the Android log under
                // "fortran".
                Log.e("fortran", e.getMessage() + lecturesPref);
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                  Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Reports ready only after at least one load call, and only when called from an activity
         * of the same class as the latest load call. The provider's own check decides the rest.
         * Classes are compared by local name, not instance, so a recreated activity of the same
         * screen still matches.
         */
        public static boolean isPreloaded(Activity context)
        {
            if(currentActivity == null)
                return false;
            if(context == null)
                return false;
            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);

            if(currentActivity.getLocalClassName().equals(context.getLocalClassName()) == false)
                return false;

            try {
                // Zero means neither load method has run since loadSettings.
                if(loadCount == 0)
                    return false;
                else {
                    // Only the preload objects are checked; an ad loaded through loadAndShow never
                    // makes this true.
                    if (adProvider.equals(admobProvider)) {
                        if(admobAdLoader == null)
                            return false;
                        return admobAdLoader.isLoaded();
                    }
                    else if(adProvider.equals(facebookProvider)) {
                        if(facebookAdLoader == null)
                            return false;
                        return facebookAdLoader.isAdLoaded();

                    }
                    else if(adProvider.equals(unityProvider))
                    {
                        // Besides checking the preload placement, this also resets the immediate
                        // flow's Unity ids to "".
                        unityGameId = "";
                        unityPlacementId = "";
                            return UnityAds.isReady(preloadUnityPlacementId);
                    }
                    else
                    {
                        boolean coherentPlan = prefs.getBoolean("coherent", false);
                        if (coherentPlan)
                            Toast.makeText(appContext, prefs.getString("turns", emptyString), Toast.LENGTH_LONG).show();
                        return false;
                    }

                }
            } catch (Exception e) {
                Log.e("fortran", e.getMessage() + lecturesPref);
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                // Any exception, including the one from adProvider still being null, reads as not
                // loaded.
                return false;
            }
        }

        /**
         * Preload show: counts a daily show for the placement and for the "orion" total. When
         * countdownMillis is 0 it shows the ad directly. Otherwise it first launches kristin and shows
         * only when handleActivityResult receives its result.
         */
        public static void showPreloaded(Activity context, long countdownMillis, String placementid)
        {
            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            // Set before the try, so even a call that fails leaves showAd pointed at the preload
            // ads.
            immediateShow = false;
            try {
                callerActivity = context;
                appContext = context.getApplicationContext();
                // With no load call yet, currentActivity is null and this throws into the catch. A
                // screen mismatch counts and shows nothing, only toasting the "deviant" text when
                // "coherent" is true.
                if(currentActivity.getLocalClassName().equals(callerActivity.getLocalClassName()) == false) {
                    boolean coherentPlan = prefs.getBoolean("coherent", false);
                    if (coherentPlan)
                        Toast.makeText(appContext, prefs.getString("deviant", emptyString), Toast.LENGTH_LONG).show();
                }
                else {

                    shownPlacement = placementid;
                    SharedPreferences.Editor faithSaver = prefs.edit();
                    // Both counts rise on every request that passes the screen check, whether or
                    // not an ad is ready. Example: placement "home" with no "orion" value raises
                    // "navroz" + yyyymmdd + "home" and the bare "navroz" + yyyymmdd total.
                    String keyName5 = "navroz";
                    String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                    keyName5 = keyName5 + placementid;
                    long hits1 = prefs.getLong(keyName5, 0);
                    hits1 = hits1 + 1;
                    faithSaver.putLong(keyName5, hits1);

                    keyName5 = "navroz";
                    keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
                    keyName5 = keyName5 + prefs.getString("orion", emptyString);
                    hits1 = prefs.getLong(keyName5, 0);
                    hits1 = hits1 + 1;
                    faithSaver.putLong(keyName5, hits1);

                    faithSaver.apply();

                    prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);

                    // A nonzero countdownMillis routes through kristin, passed as the "argentina" extra
                    // together with the "arriving" tag. The request code from loadSettings must match in
                    // handleActivityResult.
                    if (countdownMillis != 0) {
                        // Unlike showLoaded, this path does not touch "terri" before starting
                        // kristin. The result goes to callerActivity, which must pass it to
                        // handleActivityResult for the ad to appear.
                        Intent intent = new Intent(appContext, kristin.class);
                        intent.putExtra("argentina", countdownMillis);
                        intent.putExtra("arriving", prefs.getString("arriving", emptyString));
                        callerActivity.startActivityForResult(intent, activityRequestCode);
                    } else
                        showAd();
                }
            }
            catch (Exception e)
            {
                Log.e("fortran",e.getMessage()+ lecturesPref);
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                  Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Immediate-flow counterpart of showPreloaded, called from AdMob's onAdLoaded. It skips the screen
         * check and sets immediateShow, so showAd shows admobAd or unityPlacementId rather than the
         * preloaded ads.
         */
        public static void showLoaded(Activity context, long countdownMillis, String placementid)
        {
            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            // A kristin result still pending from showPreloaded would now show the immediate ad,
            // since showAd reads this flag only when it runs.
            immediateShow = true;
        try {
            shownPlacement = placementid;
            SharedPreferences.Editor faithSaver = prefs.edit();
            // Same two "navroz" increments as showPreloaded, but with no screen check; for AdMob,
            // placementid comes from the listener's captured field.
            String keyName5 = "navroz";
            String responseTimeStamp20 = (new Date((System.currentTimeMillis()))).toString();

            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
            keyName5 = keyName5 + placementid;
            long hits1 = prefs.getLong(keyName5, 0);
            hits1 = hits1 + 1;
            faithSaver.putLong(keyName5, hits1);

            keyName5 = "navroz";
            keyName5 = keyName5 + responseTimeStamp20.replace(dateSeparator, emptyString);
            keyName5 = keyName5 + prefs.getString("orion", emptyString);
            hits1 = prefs.getLong(keyName5, 0);
            hits1 = hits1 + 1;
            faithSaver.putLong(keyName5, hits1);

            faithSaver.apply();

            prefs = context.getSharedPreferences("prakriti", Context.MODE_PRIVATE);

            if (countdownMillis != 0) {
                SharedPreferences.Editor preferenceSetting = prefs.edit();
                // Before kristin starts, "terri" gets the "oils" value; showAd later overwrites
                // it with "cracked" right before showing.
                preferenceSetting.putString("terri", prefs.getString("oils", emptyString));
                preferenceSetting.apply();
                // The Intent uses activityContext, and kristin is started from currentActivity,
                // the activity of the latest load call, which receives the result.
                Intent intent = new Intent(activityContext, kristin.class);
                intent.putExtra("argentina", countdownMillis);
                intent.putExtra("arriving", prefs.getString("arriving", emptyString));
                currentActivity.startActivityForResult(intent, activityRequestCode);
            } else
                showAd();
        }
        catch (Exception e)
        {
            Log.e("fortran", e.getMessage() + lecturesPref);
            boolean coherentPlan = prefs.getBoolean("coherent", false);
            if (coherentPlan)
                Toast.makeText(activityContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }


        }

        /**
         * Releases the current provider's ads: AdMob references are dropped, Facebook ads are
         * destroyed, and Unity needs nothing. Does nothing when setProvider was never called.
         */
        public static void release(Activity context)
        {
            try{
                // Acts only on the matching provider's objects. loadCount, placements and Unity
                // ids are left as they are, so isPreloaded still passes its loadCount check
                // afterwards.
                if(adProvider != null)
                if(adProvider.equals(admobProvider))
                    {
                        // AdMob objects are only dropped; with them null, isPreloaded returns
                        // false and showAd skips the show.
                        if(admobAdLoader != null)
                            admobAdLoader = null;

                        if(admobAd != null)
                        admobAd = null;
                    }
                    else if(adProvider.equals(facebookProvider))
                    {
                        // Facebook ads are destroyed but the references stay set, so isPreloaded
                        // and showAd still reach these objects.
                        if(facebookAdLoader != null)
                        facebookAdLoader.destroy();

                        if(facebookAd != null)
                        facebookAd.destroy();
                    }
                    else if(adProvider.equals(unityProvider))
                    {
                        // no need for implementation
                    }
                    else
                    {
                        // Unmatched provider; the "turns" text uses the context passed in.
                        boolean coherentPlan = prefs.getBoolean("coherent", false);
                        if (coherentPlan)
                            Toast.makeText(context, prefs.getString("turns", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
                catch (Exception e)
            {
                Log.e("fortran", e.getMessage());
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                  Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }

        /**
         * Takes the arguments of an activity result. Only RESULT_OK for the request code read in
         * loadSettings triggers the show; a cancel or any other code drops the ad.
         */
        static void handleActivityResult(int requestCode, int resultCode, Intent data){
            if(requestCode == activityRequestCode){
                // Which ad appears depends on immediateShow at this moment, not on the flow that
                // started kristin.
                if(resultCode == Activity.RESULT_OK){

                    showAd();
                }
            }
        }


        /**
         * Picks the ad by provider, then by immediateShow, and copies the stored "cracked" string
         * into "terri" just before showing. AdMob and Facebook skip both steps when the chosen
         * object is null. Unity always writes "terri" and calls show with the stored placement id,
         * which may be "". It uses prefs as last set, so a load or show method must have run
         * first.
         */
        static void showAd()
        {
            try {
                // Read once, so all branches write the same value.
                String preferenceValue = prefs.getString("cracked", emptyString);
                if (adProvider.equals(admobProvider)) {
                    if (immediateShow) {
                        if(admobAd != null) {
                            SharedPreferences.Editor preferenceSetting = prefs.edit();
                            preferenceSetting.putString("terri", preferenceValue);
                            preferenceSetting.apply();
                            admobAd.show();
                        }
                    }
                    else{
                        if(admobAdLoader != null){
                            SharedPreferences.Editor preferenceSetting = prefs.edit();
                            preferenceSetting.putString("terri", preferenceValue);
                            preferenceSetting.apply();
                            admobAdLoader.show();
                        }
                    }
                }
                else if (adProvider.equals(facebookProvider)) {
                    if (immediateShow) {
                        if(facebookAd != null) {
                            SharedPreferences.Editor preferenceSetting = prefs.edit();
                            preferenceSetting.putString("terri", preferenceValue);
                            preferenceSetting.apply();
                            facebookAd.show();
                        }
                    }
                    else{
                        if(facebookAdLoader != null) {
                            SharedPreferences.Editor preferenceSetting = prefs.edit();
                            preferenceSetting.putString("terri", preferenceValue);
                            preferenceSetting.apply();
                            facebookAdLoader.show();
                        }
                    }
                }
                else if(adProvider.equals(unityProvider))
                {
                    if (immediateShow) {
                        SharedPreferences.Editor preferenceSetting = prefs.edit();
                        preferenceSetting.putString("terri", preferenceValue);
                        preferenceSetting.apply();
                        UnityAds.show(currentActivity, unityPlacementId);
                    }
                    else{
                            SharedPreferences.Editor preferenceSetting = prefs.edit();
                            preferenceSetting.putString("terri", preferenceValue);
                            preferenceSetting.apply();
                            // If preload's adid had no "#gameId#placement" shape, this id is ""
                            // and Unity is asked to show an empty placement.
                            UnityAds.show(currentActivity, preloadUnityPlacementId);
                    }
                }
                else
                {
                    boolean coherentPlan = prefs.getBoolean("coherent", false);
                    if (coherentPlan)
                        Toast.makeText(appContext, prefs.getString("turns", emptyString), Toast.LENGTH_LONG).show();
                }
            }
            catch (Exception e)
            {
                // Catches the NullPointerException from adProvider or prefs being unset, plus
                // failures inside the provider show calls.
                Log.e("fortran", e.getMessage());
                boolean coherentPlan = prefs.getBoolean("coherent", false);
                if (coherentPlan)
                    Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

}
