/*
 * Wallpaper chooser activity that shows bundled images in a Gallery with a large preview, and lets
 * the user set one as wallpaper, save it to Downloads or share it. On creation it first loads a
 * string table from a raw resource into the "prakriti" preferences. It then reads nearly all its
 * keys, file names and column names from those preferences, so loadStrings must run before any of
 * them is used. It keeps a JSON config under "boxes" and its version under "behaviour", and
 * compares that version with one in Firebase Realtime Database. When they differ it usually
 * downloads the remote config, and applyConfig then uses the config to decide what benchmarks is
 * asked to show or preload for two placements. Gallery scrolling, resumes and each set or save
 * action also update counters in the same preferences.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
 * The wallpaper chooser.
 * <p/>
 * Shows a {@link android.widget.Gallery} and a large image view.
 */
public class conscience extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    handheld cachedState;
    /**
     * Counts onResume calls in this instance; the first one, which follows onCreate, does nothing
     * in onResume.
     */
    long resumeCount;
    SharedPreferences.Editor editor;
     home defaultConfig;
     /**
      * Number of getView calls since the last refreshAd; it is reset to 0 each time the adapter
      * calls refreshAd.
      */
     int viewCount = 0;
    /**
     * Zero until the adapter's first refreshAd; it selects edgar as the threshold for the first
     * refresh and firewall for later ones.
     */
    long adRefreshCount ;
     handheld remoteState;
     handheld localState;
    /**
     * Version read from the remote "softly" child; null until the listener answers, or when the
     * node has no value.
     */
    Long remoteVersion;
    /**
     * Version stored under "behaviour" with the local config, or defaultVersion once
     * saveDefaultConfig has written the defaults.
     */
    Long localVersion;
     DatabaseReference versionRef;
     FirebaseDatabase database;
    boolean remoteAnswered;
    /**
     * Thumbnail resource ids shown by the gallery; position n here must match position n in
     * imageIds.
     */
    private ArrayList<Integer> dataImageIds;
    /**
     * Full-size resource ids, indexed by gallery position when previewing, setting, saving or
     * sharing.
     */
    private ArrayList<Integer> imageIds;
    /**
     * Bitmap shown in the preview; ImageLoadTask recycles it before replacing it.
     */
    private Bitmap currentBitmap;
    private Gallery gallery;
    private ImageView imageView;
    /**
     * Latest preview decode; it is cancelled when a new item is selected or the activity is
     * destroyed.
     */
    private ImageLoadTask loadTask;
    String saveExtension;
    String defaultFlag;
    String extra1;
    String placement2;
    String firstStatus;
    String shareTitle;
    String extra5;
    String placement1;
    String resourceType;
    String secondStatus;
    String placement3;
    String extra2;
    String imageType;
    String debugFlag;
    String empty;
    boolean loadingDisabled;
     /**
      * Parsed from the same "clark" value as defaultVersion. It is the exclusive bound for
      * Random.nextInt and the quality argument when sharing, so it must be positive.
      */
     int numberLimit;
    /**
     * 1 for save, 2 for share: the action to resume once storage permission is granted.
     */
    int pendingAction;
    String placement4;
    String extra7;
    /**
     * Drawn once per onCreate in 1..numberLimit and compared against the config's threatens value
     * in applyConfig.
     */
    long randomRoll;
    int permissionRequestCode;
    String extensionSeparator;
    String placement8;
    String extra3;
    String shareExtension;
    String placement7;
    String placement5;
    String savedName;
    String extra6;
    String extra4;
    String mimeTypeColumn;
    String pathSeparator;
    String configPathPrefix;
    String namePrefix;
    String dataColumnSuffix;
    String initialStatus;
    String shareDirName;
    home mLocalConfig;
    /**
     * All persistent state of this activity lives in the "prakriti" preferences file.
     */
    SharedPreferences prefs;
    long defaultVersion;
    long extraNumber;
    String placement6;
    String defaultNumber;
    String dateAddedColumn;
    boolean spareFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            resumeCount = 0;
            adRefreshCount = 0;
            prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            editor = prefs.edit();
            // Every getString below reads entries that loadStrings writes; a missing entry falls
            // back to the empty string.
            this.loadStrings();
            empty = "";
            defaultNumber = prefs.getString("sailor", empty);
            extra1 = prefs.getString("borrow", empty);
            firstStatus = prefs.getString("emule", empty);
            placement1 = prefs.getString("manish", empty);
            placement2 = prefs.getString("shrink", empty);
            initialStatus = prefs.getString("jabbar", empty);
            placement3 = prefs.getString("seite", empty);
            placement4 = prefs.getString("loose", empty);
            extra2 = prefs.getString("hottie", empty);
            placement5 = prefs.getString("flowers", empty);
            placement6 = prefs.getString("mixes", empty);
            extra3 = prefs.getString("mesa", empty);
            placement7 = prefs.getString("licensee", empty);
            placement8 = prefs.getString("fifty", empty);
            configPathPrefix = prefs.getString("solo", empty);
            extra4 = prefs.getString("cracked", empty);
            secondStatus = prefs.getString("oils", empty);
            debugFlag = prefs.getString("nityananda", empty);
            defaultFlag = prefs.getString("melissa", empty);
            extra5 = prefs.getString("lectures", empty);
            imageType = prefs.getString("free", empty);
            shareDirName = prefs.getString("indrakanta", empty);
            extensionSeparator = prefs.getString("mandarin", empty);
            namePrefix = prefs.getString("browne", empty);
            extra6 = prefs.getString("women", empty);
            pathSeparator = prefs.getString("tears", empty);
            shareExtension = prefs.getString("jagachandra", empty);
            saveExtension = prefs.getString("lamb", empty);
            dataColumnSuffix = prefs.getString("secondly", empty);
            dateAddedColumn=prefs.getString("regina",empty);
            mimeTypeColumn=prefs.getString("chithayu",empty);
            extra7=prefs.getString("delicious",empty);
            resourceType=prefs.getString("nationals",empty);
            shareTitle=prefs.getString("arrest",empty);


            // Long.parseLong needs a decimal string. If "clark" is missing and defaultNumber is
            // empty, this throws NumberFormatException and onCreate fails.
            defaultVersion = Long.parseLong(prefs.getString("clark", defaultNumber));
            extraNumber = Long.parseLong(prefs.getString("berlios", defaultNumber));
            numberLimit=Integer.parseInt(prefs.getString("clark", defaultNumber));
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                int version =pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            viewCount = 0;
            benchmarks.loadSettings(conscience.this);
            Random generator = new Random();
            // nextInt(n) yields 0..n-1, so the +1 gives 1..numberLimit; a limit of 100 gives 1 to
            // 100. A limit of 0 or less throws IllegalArgumentException.
            randomRoll = generator.nextInt(numberLimit) + 1;
            editor = prefs.edit();
            editor.putString("terri", initialStatus);
            // "based" counts every onCreate, while "sacred", "mines" and "senior" restart at 0. As
            // a result finishSetWallpaper and finishSave count only within this launch.
            editor.putLong("based", prefs.getLong("based", 0) + 1);
            editor.putLong("sacred", 0);
            editor.putLong("mines", 0);
            editor.putLong("senior", 0);
            Random random = new Random();
            // Each of the eight placements gets its own independent roll in 1..numberLimit, stored
            // under "pairs" plus the placement name.
            int number = random.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement1, number);
            Random random1 = new Random();
            int number1 = random1.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement2, number1);
            Random random2 = new Random();
            int number2 = random2.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement3, number2);
            Random random3 = new Random();
            int number3 = random3.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement4, number3);
            Random random4 = new Random();
            int number4 = random4.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement5, number4);
            Random random5 = new Random();
            int number5 = random5.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement6, number5);
            Random random6 = new Random();
            int number6 = random6.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement7, number6);
            Random random7 = new Random();
            int number7 = random7.nextInt(numberLimit) + 1;
            editor.putLong("pairs" + placement8, number7);
            // "renamed" starts true and applyConfig may clear it. "coherent" starts false and only
            // applyConfig sets it. Both are therefore recomputed on every launch.
            editor.putBoolean("renamed", true);
            editor.putBoolean("coherent", false);
            editor.putString("arriving", prefs.getString("gratitude", empty));
            // apply writes to disk asynchronously but updates the in-memory preferences at once,
            // so the reads that follow see these values.
            editor.apply();

            prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            // Views are built before any config exists; ImageAdapter.getView copes with a null
            // config from an empty "boxes".
            setupViews();

            // local config
            Gson gson = new Gson();
            String json = prefs.getString("boxes", empty);
            localState = new handheld();
            localVersion = 0L;

            // nothing stored yet: the version stays 0
            if (!json.equals(empty)) {
                // The JSON holds only the inner config; the version is kept separately under
                // "behaviour" and copied into localState.
                localState.arrests= gson.fromJson(json, home.class);
                localVersion = prefs.getLong("behaviour", 0);
                localState.softly = localVersion;
            }
            // A version of 0 means nothing usable is stored, so the defaults are written and the
            // local version becomes defaultVersion.
            if(localVersion==0)
            {
                saveDefaultConfig();
                localVersion=defaultVersion;
            }

            // remote config
            if (isNetworkAvailable()) {
                // Any exception while setting up the Firebase query falls to the catch, which
                // follows the same version rule as the offline branch.
                try {
                    if (isPlayServicesAvailable(this)) {
                        remoteVersion = null;
                        database = FirebaseDatabase.getInstance();
                        versionRef = database.getReference(configPathPrefix + prefs.getString("cyrus", empty)).child("softly");
                        remoteAnswered = false;
                        // Only the "softly" child is read first, so the full config is downloaded
                        // only when the versions call for it.
                        DatabaseReference versionQuery = database.getReference(configPathPrefix + prefs.getString("cyrus", empty)).child("softly");
                        ValueEventListener listener = new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {

                                remoteAnswered = true;
                                remoteVersion = dataSnapshot.getValue(Long.class);
                                // No remote version means the node is empty. The defaults are
                                // uploaded and treated as the remote version, so a local default
                                // version then matches and is applied.
                                if (remoteVersion == null) {
                                    uploadNewConfig();
                                    remoteVersion = defaultVersion;
                                }
                                // Versions are compared as primitive longs, since == on two Long
                                // objects would compare references.
                                if (remoteVersion.longValue() == localVersion.longValue()) {
                                    applyConfig();
                                }else{
                                    // 999 is handled specially: the local config is kept when it
                                    // is at least defaultVersion, otherwise the remote one is
                                    // fetched. With default 2, a local 3 applies local and a local
                                    // 1 fetches.
                                    if(remoteVersion==999)
                                    {
                                        if(localVersion>=defaultVersion)
                                        {
                                            applyConfig();
                                        }else{
                                            fetchRemoteConfig();
                                        }
                                    } else {
                                        // Any other mismatch, higher or lower, replaces the local
                                        // config; a local 4 against a remote 3 still fetches
                                        // version 3.
                                        fetchRemoteConfig();
                                    }
                                }
                            }
                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                remoteAnswered = true;

                                if (getSharedPreferences("prakriti", Context.MODE_PRIVATE).getBoolean("coherent", false)) {
                                    Toast.makeText(conscience.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // On failure the local config is applied only if its version is
                                // not older than the bundled default. A stored version 2 with
                                // defaultVersion 3 applies nothing, so neither placement is
                                // requested from onCreate.
                                if (localVersion >= defaultVersion) {
                                    applyConfig();
                                }
                            }
                        };
                        // The listener fires once, on the main thread, after onCreate has
                        // returned.
                        versionQuery.addListenerForSingleValueEvent(listener);
                    }else{
                        // Without Play services no remote check is tried; the same version rule
                        // decides whether the local config is used.
                        if (getSharedPreferences("prakriti", Context.MODE_PRIVATE).getBoolean("coherent", false)) {
                            Toast.makeText(conscience.this, "helix", Toast.LENGTH_LONG).show();
                        }
                        if (localVersion >= defaultVersion) {
                            applyConfig();
                        }
                    }
                } catch (Exception e) {
                    if (getSharedPreferences("prakriti", Context.MODE_PRIVATE).getBoolean("coherent", false)) {
                        Toast.makeText(conscience.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    if (localVersion >= defaultVersion) {
                        applyConfig();
                    }
                }
            } else {
                // Offline, the local config is used only if its version is at least
                // defaultVersion.
                if (localVersion >= defaultVersion) {
                    applyConfig();
                }
            }
       }

       /**
        * The request code is permissionRequestCode; onRequestPermissionsResult does not check it
        * and relies on pendingAction instead.
        */
       private void requestStoragePermission() {
           ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
       }

       /**
        * Builds the same defaults as saveDefaultConfig and writes them, with version
        * defaultVersion, over the whole remote node, since setValue replaces every child there.
        * The numeric preference entries must be decimal strings, or Long.parseLong throws.
        */
       private void uploadNewConfig() {
           defaultConfig = new home();
           defaultConfig.threatens = Long.parseLong(prefs.getString("melting", empty));
           defaultConfig.cracking = 0;
           defaultConfig.edgar = Long.parseLong(prefs.getString("details", empty));
           defaultConfig.firewall = Long.parseLong(prefs.getString("themselves", empty));
           defaultConfig.clemson = Long.parseLong(prefs.getString("pranjal", empty));
           defaultConfig.pierce = prefs.getString("auditorium", empty);
           defaultConfig.varied = prefs.getString("organizer", empty);
           defaultConfig.shishir = prefs.getString("ekadant", empty);
           defaultConfig.legitimate = defaultFlag;
           defaultConfig.printf11 = empty;
           defaultConfig.printf12 = empty;
           defaultConfig.printf21 = empty;
           defaultConfig.printf22 = empty;
           defaultConfig.printf31 = empty;
           defaultConfig.printf32 = empty;
           defaultConfig.printf41 = empty;
           defaultConfig.printf42 = empty;
           // The wrapper holds the config as arrests and its version as softly, the same shape
           // fetchRemoteConfig reads back.
           handheld state = new handheld();
           state.softly = defaultVersion;
           state.arrests = defaultConfig;
           database.getReference(configPathPrefix + prefs.getString("cyrus", empty)).setValue(state);
       }

        /**
         * Stores the default config as JSON under "boxes" and its version under "behaviour", the
         * pair that onCreate and applyConfig read back.
         */
        private void saveDefaultConfig() {
            defaultConfig=new home();
            defaultConfig.threatens = Long.parseLong(prefs.getString("melting",empty));
            defaultConfig.cracking = 0;
            defaultConfig.edgar = Long.parseLong(prefs.getString("details",empty));
            defaultConfig.firewall = Long.parseLong(prefs.getString("themselves",empty));
            defaultConfig.clemson = Long.parseLong(prefs.getString("pranjal",empty));
            defaultConfig.pierce=prefs.getString("auditorium",empty);
            defaultConfig.varied=prefs.getString("organizer",empty);
            defaultConfig.shishir=prefs.getString("ekadant",empty);
            defaultConfig.legitimate=defaultFlag;
            defaultConfig.printf11=empty;
            defaultConfig.printf12=empty;
            defaultConfig.printf21=empty;
            defaultConfig.printf22=empty;
            defaultConfig.printf31=empty;
            defaultConfig.printf32=empty;
            defaultConfig.printf41=empty;
            defaultConfig.printf42=empty;

            // Gson serializes the config's fields, including the empty printf strings that
            // applyConfig later passes to tertiary.
            Gson gson =new Gson();
            String json = gson.toJson(defaultConfig);
            editor.putLong("behaviour", defaultVersion);
            editor.putString("boxes",json);
            editor.apply();
            prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        }


    /**
     * Downloads the full remote node, replaces the local config and version with it, and applies
     * it. A missing node leaves local state untouched and applies nothing. A failure shows a toast
     * whatever the coherent flag holds.
     */
    private void fetchRemoteConfig() {
        database.getReference(configPathPrefix + prefs.getString("cyrus", empty)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                remoteState = null;
                remoteState = dataSnapshot.getValue(handheld.class);
                if(remoteState!=null)
                {
                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteState.arrests);
                    editor.putString("boxes", json);
                    editor.putLong("behaviour", remoteState.softly);
                    editor.apply();
                    prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
                    applyConfig();
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(conscience.this, "engineers", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the stored config and, unless it carries the debug flag, requests content for two
     * placements. Needs a non-empty "boxes" entry: Gson returns null for empty input, and the
     * first field access would then throw.
     */
    private void applyConfig() {

            Gson gson=new Gson();
            mLocalConfig= gson.fromJson(prefs.getString("boxes",empty), home.class);
            // Sampling gate: with numberLimit 100 and threatens 30, rolls 31..100 clear "renamed".
            // About 70 percent of launches then fail every placement check that needs it.
            if(randomRoll>mLocalConfig.threatens) {
                editor.putBoolean("renamed", false);
                editor.apply();
                prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            }

            // When legitimate equals debugFlag, only "coherent" is set, which enables the error
            // toasts, and neither placement is requested.
            if(mLocalConfig.legitimate.equals(debugFlag))
            {
                editor.putBoolean("coherent", true);
                editor.apply();
                prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            }else{

                // A null string is replaced with the empty string before tertiary parses it.
                if(mLocalConfig.printf21==null)
                    mLocalConfig.printf21="";

                tertiary adMobRemoteConfig = new tertiary(mLocalConfig.printf21);
                // Shared gates for this placement: "forwards" below 1, "renamed" still true, and
                // the two counters under the config limits. This placement also requires
                // pacingAllows(...), which the placement4 branch here does not.
                if (benchmarks.getDailyShowCount(conscience.this, placement3) < adMobRemoteConfig.dailyShowCap && benchmarks.getDailyClickCount(conscience.this, placement3)< adMobRemoteConfig.dailyClickCap
                        && prefs.getLong("forwards", 0) < 1 && prefs.getBoolean("renamed", false)&&benchmarks.pacingAllows(conscience.this, placement3, adMobRemoteConfig.pacingThreshold, adMobRemoteConfig.pacingInterval, adMobRemoteConfig.pacingMaxPairs)) {
                    benchmarks.setProvider(adMobRemoteConfig.provider);
                    benchmarks.loadAndShow(adMobRemoteConfig.adUnitId, conscience.this, adMobRemoteConfig.countdownMillis, placement3);
                }

                if(mLocalConfig.printf22==null)
                    mLocalConfig.printf22="";

                // The second placement, configured by printf22, is only preloaded here; refreshAd
                // and onResume later show it or preload it again.
                tertiary adMobRemoteConfig1 = new tertiary(mLocalConfig.printf22);
                if (benchmarks.getDailyShowCount(conscience.this, placement4) < adMobRemoteConfig1.dailyShowCap && benchmarks.getDailyClickCount(conscience.this, placement4) < adMobRemoteConfig1.dailyClickCap
                        && prefs.getLong("forwards", 0) < 1 && prefs.getBoolean("renamed", false)) {
                    benchmarks.setProvider(adMobRemoteConfig1.provider);
                    benchmarks.preload(adMobRemoteConfig1.adUnitId, conscience.this, placement4);
                }
            }
    }

    /**
     * Only write permission is checked; onClick gates save and share on this result.
     */
    public boolean hasStoragePermission() {
        int p = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (p == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Static setters let ImageLoadTask update the activity it holds as chooser.
     */
    static void setCurrentBitmap(conscience chooser, Bitmap bitmap) {
        chooser.currentBitmap = bitmap;
    }


    static void setLoadTask(conscience chooser, ImageLoadTask task) {
        chooser.loadTask = task;
    }

    /**
     * The argument is a gallery position, not a resource id, and it indexes imageIds. On
     * IOException only a log entry is written, so finishSetWallpaper and its counters are skipped.
     */
    private void setWallpaperFromRes(int resId) {
        try {
            InputStream ins = getResources().openRawResource(imageIds.get(resId));
            // Context.setWallpaper consumes the whole stream, so the stream is closed only
            // afterwards.
            setWallpaper(ins);
            ins.close();
            setResult(RESULT_OK);
            finishSetWallpaper();
        } catch (IOException e) {
            Log.e("tests", e.getMessage());
        }
    }

    /**
     * Shows what was preloaded for placement4 when applyConfig's gates pass, plus a pacing check
     * and a preloaded check. It re-reads "boxes" each time, so it needs a stored config, as
     * applyConfig does.
     */
    private void refreshAd() {
        mLocalConfig = new Gson().fromJson(prefs.getString("boxes", empty), home.class);
        if (mLocalConfig.printf22 == null)
            mLocalConfig.printf22 = "";

        tertiary adMobRemoteConfig = new tertiary(mLocalConfig.printf22);
        if (benchmarks.getDailyShowCount(this, placement4) < adMobRemoteConfig.dailyShowCap && benchmarks.getDailyClickCount(this, placement4) < adMobRemoteConfig.dailyClickCap
                && prefs.getLong("forwards", 0) < 1 && prefs.getBoolean("renamed", false)&&benchmarks.pacingAllows(this, placement4, adMobRemoteConfig.pacingThreshold, adMobRemoteConfig.pacingInterval, adMobRemoteConfig.pacingMaxPairs)&&benchmarks.isPreloaded(this)) {
            benchmarks.showPreloaded(conscience.this, adMobRemoteConfig.countdownMillis, placement4);
        }
    }

    /**
     * Assemble a list of IDs of drawables to display as thumbnails and
     * full-screen wallpapers.
     */
    private void collectImageIds(Resources resources, String packageName, int imageResource, int thumbResource) {
        // Names that do not resolve give id 0 and are dropped, which would shift every later
        // position. Both arrays must resolve fully and in the same order, because one gallery
        // position indexes both lists and R.array.darren.
        String[] extras = resources.getStringArray(imageResource);
        for (String name : extras) {
            int resId = resources.getIdentifier(name, resourceType, packageName);
            if (resId != 0) {
                imageIds.add(resId);
            }
        }
        extras = resources.getStringArray(thumbResource);
        for (String extra : extras) {
            int resId = resources.getIdentifier(extra,resourceType, packageName);
            if (resId != 0) {
                dataImageIds.add(resId);
            }
        }
    }

    /**
     * Create the list of thumbnail drawables, and the list of image IDs.
     */
    private void initImageLists() {
        // Capacity 24 is only a starting size; the lists grow to however many names resolve.
        dataImageIds = new ArrayList<Integer>(24);
        imageIds = new ArrayList<Integer>(24);
        Resources resources = getResources();
        String packageName = getApplication().getPackageName();
        collectImageIds(resources, packageName, R.array.darren, R.array.cialis);
    }


    /**
     * Records "archival" from "nylon", bumps the per-launch "sacred" and the lifetime "cincinnati"
     * counters, then starts hydro. It is called only after setWallpaper succeeded.
     */
    public void finishSetWallpaper() {
        editor = prefs.edit();
        editor.putString("archival", prefs.getString("nylon", empty));
        editor.putLong("sacred", prefs.getLong("sacred", 0) + 1);
        editor.putLong("cincinnati", prefs.getLong("cincinnati", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, hydro.class);
        startActivity(intent);

    }

    /**
     * Counterpart of finishSetWallpaper for saves. "archival" is built from the same name pieces
     * saveWallpaper used for the file, so savedName must already be set by that call.
     */
    public void finishSave() {
        editor = prefs.edit();
        editor.putString("archival", prefs.getString("lengthy", empty) + prefs.getString("fountain", empty) + namePrefix + savedName + extensionSeparator + saveExtension);
        editor.putLong("mines", prefs.getLong("mines", 0) + 1);
        editor.putLong("azerbaijan", prefs.getLong("azerbaijan", 0) + 1);
        editor.apply();
        prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        Intent intent = new Intent(this, hydro.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        // Each button acts on the gallery position that is currently selected.
        switch (v.getId()) {
            case R.id.academic:
                setWallpaperFromRes(gallery.getSelectedItemPosition());
                break;
            case R.id.decision:
                // From API 23 storage permission is granted at runtime; pendingAction remembers
                // the request so onRequestPermissionsResult can finish it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission())
                    {
                        pendingAction = 1;
                        requestStoragePermission();
                    }else {
                        // finishSave runs only when the copy reported success.
                        if (saveWallpaper(gallery.getSelectedItemPosition()))
                            finishSave();
                    }
                } else {
                    if (saveWallpaper(gallery.getSelectedItemPosition()))
                        finishSave();
                }
                break;
            case R.id.stan:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasStoragePermission())
                    {
                        pendingAction = 2;
                        requestStoragePermission();
                    }else {
                        shareWallpaper(gallery.getSelectedItemPosition());
                    }
                } else {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Writes a PNG copy into a subdirectory of the cache dir and shares it through FileProvider
     * with a chooser. Every share reuses the same file name, so each share overwrites the previous
     * file.
     */
    private void shareWallpaper(int position) {
        InputStream imageStream = getResources().openRawResource(imageIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(imageStream);
        try {
            imageStream.close();
            File file = new File(this.getCacheDir(), shareDirName);
            file.mkdirs();
            // Concatenating file uses File.toString, which is the directory path; this must name
            // the same file that newFile builds below.
            FileOutputStream outputStream = new FileOutputStream(file + pathSeparator + imageType + extensionSeparator + shareExtension);
            // PNG is lossless, so compress ignores the quality argument.
            b.compress(Bitmap.CompressFormat.PNG, numberLimit, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File imagePath = new File(this.getCacheDir(), shareDirName);
        File newFile = new File(imagePath, imageType + extensionSeparator + shareExtension);
        // The authority must match the provider declared for this package, and that provider's
        // paths must cover this cache subdirectory, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.mimeren.wallpaper.dolphinbestwallpaper", newFile);
        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, shareTitle));
        }
    }

    @Override
    protected void onDestroy() {
        // Releases whatever benchmarks holds for this activity, then stops an unfinished preview
        // decode.
        benchmarks.release(this);
        super.onDestroy();
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        // Cancelling the previous decode means only the latest selection reaches the preview when
        // the user scrolls quickly.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!loadingDisabled) {
            // The position goes to doInBackground, which indexes imageIds with it.
            loadTask = (ImageLoadTask) (new ImageLoadTask(conscience.this)).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
        resumeCount++;
        // The first resume comes right after onCreate and does nothing; each later one checks the
        // placement4 preload again.
        if (resumeCount > 1) {
            boolean proceed = false;
            if (resumeCount == 2) {
                proceed = true;
            }
            if (resumeCount > 2) {
                proceed = true;
            }
            if (proceed) {
                // Needs mLocalConfig already loaded by applyConfig or ImageAdapter.getView; if
                // neither has set it, this dereference throws.
                if (mLocalConfig.printf22 == null)
                    mLocalConfig.printf22 = "";

                tertiary adMobRemoteConfig1 = new tertiary(mLocalConfig.printf22);
                if (benchmarks.getDailyShowCount(this, placement4) < adMobRemoteConfig1.dailyShowCap && benchmarks.getDailyClickCount(this, placement4) < adMobRemoteConfig1.dailyClickCap
                        && prefs.getLong("forwards", 0) < 1 && prefs.getBoolean("renamed", false)) {
                    // A preload for another placement is released and replaced, one already made
                    // for placement4 is kept, and with none a new preload starts.
                    if (benchmarks.isPreloaded(this)) {
                        if (!benchmarks.preloadPlacement.equals(placement4)) {
                            benchmarks.release(this);
                            benchmarks.setProvider(adMobRemoteConfig1.provider);
                            benchmarks.preload(adMobRemoteConfig1.adUnitId, this, placement4);
                        }
                    } else {
                        benchmarks.setProvider(adMobRemoteConfig1.provider);
                        benchmarks.preload(adMobRemoteConfig1.adUnitId, this, placement4);
                    }
                }
            }
            if (!proceed) {
                this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, for the write permission requested first, decides. A denial does
        // nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == 1) {
                if (saveWallpaper(gallery.getSelectedItemPosition()))
                    finishSave();
            }
            if (pendingAction == 2) {
                shareWallpaper(gallery.getSelectedItemPosition());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All activity results are passed to benchmarks unchanged, with no request-code filter
        // here.
        benchmarks.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies the raw resource bytes, not a re-encoded bitmap, into the public Downloads directory,
     * named from R.array.darren at the same position. Returns false only on IOException; an
     * unresolved name makes openRawResource throw Resources.NotFoundException, which is not
     * caught.
     */
    private boolean saveWallpaper(int position) {
        InputStream imageStream = getResources().openRawResource(imageIds.get(position));
        Bitmap b = BitmapFactory.decodeStream(imageStream);
        String[] imagePath = getResources().getStringArray(R.array.darren);
        savedName = imagePath[position];
        // The path is Downloads + pathSeparator + "fountain" + namePrefix + savedName +
        // extensionSeparator + saveExtension; finishSave reuses the last five pieces for
        // "archival".
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + pathSeparator + prefs.getString("fountain", empty) + namePrefix + savedName + extensionSeparator + saveExtension;
        File file = new File(directory);
        InputStream inputStream = this.getResources().openRawResource(this.getResources().getIdentifier(
                savedName, resourceType, this.getPackageName()));
        try {
            imageStream.close();
            copyStream(inputStream, file);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Creates the parent directories and the file, copies the stream in 1 KB chunks, closes both
     * streams and registers the file with MediaStore.
     */
    public void copyStream(InputStream input, File output_file) throws IOException {
        output_file.getParentFile().mkdirs();
        output_file.createNewFile();
        // The file is opened to replace any old content, so a second save leaves exactly the image.
        FileOutputStream output_stream = new FileOutputStream(output_file, false);
        byte buffer[] = new byte[1024];
        // read returns -1 at end of stream, which ends the loop; the copy itself sits in the for
        // update clause.
        for (int len = 0; (len = input.read(buffer)) > 0; output_stream.write(buffer, 0, len)) ;
        input.close();
        output_stream.close();
        insertMediaRecord(output_file);
    }

    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();
        values.put(namePrefix + dataColumnSuffix, file.getAbsolutePath());
        values.put(mimeTypeColumn, imageType + "/*");
        values.put(dateAddedColumn, System.currentTimeMillis());
        this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Gallery adapter over dataImageIds; besides building views, it counts getView calls and
     * triggers refreshAd after a configured number of them.
     */
    private class ImageAdapter extends BaseAdapter {
        conscience chooser;
        private LayoutInflater inflater;

        ImageAdapter(conscience c) {
            chooser = c;
            inflater = c.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return dataImageIds.size();
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only; the adapter has no item objects.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewCount++;
            // The config is re-parsed on every call. Before any config exists, Gson yields null
            // and the refresh check is skipped, though viewCount still grows.
            mLocalConfig = new Gson().fromJson(prefs.getString("boxes", empty), home.class);
            if (mLocalConfig != null) {
                if (adRefreshCount == 0) {
                    // The first refresh needs more than edgar + 5 calls, and later ones more than
                    // firewall calls. With edgar 10 it fires on the 16th call; with firewall 20 it
                    // then fires on every 21st call.
                    if ((viewCount - 5) > mLocalConfig.edgar) {
                        refreshAd();
                        viewCount = 0;
                        adRefreshCount++;
                    }
                } else {
                    if (viewCount > mLocalConfig.firewall) {
                        refreshAd();
                        viewCount = 0;
                        adRefreshCount++;
                    }
                }
            }
            ImageView image;
            // Reuses the old view when the Gallery offers one, otherwise inflates a fresh
            // ImageView.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(
                        R.layout.jaisinha, parent, false);
            } else {
                image = (ImageView) convertView;
            }
            int thumbRes = dataImageIds.get(position);
            image.setImageResource(thumbRes);
            Drawable thumbDrawable = image.getDrawable();
            if (thumbDrawable != null) {
                thumbDrawable.setDither(true);
            } else {
                Log.e("japesh", String.format(
                        "mesh", thumbRes, position));
            }
            return image;
        }
    }
    /**
     * True only for ConnectionResult.SUCCESS; services that need an update or are disabled count
     * as unavailable.
     */
    public boolean isPlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        return resultCode ==ConnectionResult.SUCCESS;
    }

    // Decodes the bundled string table and stores its entries in the preferences.
    private String loadStrings() {
            // The buffer is sized by available() and filled by one read call. The decode key is
            // itself produced by encode from two fixed strings, and the empty string is returned
            // on every path.
            BufferedReader reader = null;
            try {
                InputStream stream = this.getResources().openRawResource(R.raw.sediments);
                reader = new BufferedReader(new InputStreamReader(stream));
                char[] sub = new char[stream.available()];
                reader.read(sub);
                reader.close();
                String actual=decode(new String(sub), encode("com.mimeren.wallpaper.dolphinbestwallpapergoogle", "repapllawtsebnihplod.repapllaw.nihplod.moc"));
                editor = prefs.edit();
                // Each line is split on double quotes: a line like "k": "v" gives the pieces
                // empty, k, ": ", v, so m[1] is the key and m[3] the value. Lines with fewer than
                // four pieces are skipped.
                String[] str = actual.split("\n");
                for (int k = 0; k < str.length; k++) {
                    String s = str[k];
                    String[] m = s.split("\"");
                    if (m.length > 3) {
                        String key = m[1];
                        String value = m[3];
                        editor.putString(key, value);
                    }
                }
                editor.apply();
                prefs = getSharedPreferences("prakriti", Context.MODE_PRIVATE);
            } catch (IOException e) {
                Log.e("ContentValues", e.getMessage());
                return "";
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        Log.e("ContentValues", e.getMessage());
                    }
                }
            }
            return "";
    }

    /**
     * initImageLists must run before the adapter is attached, since getCount reads dataImageIds.
     */
    private void setupViews() {
        viewCount = 0;
        setContentView(R.layout.testers);
        initImageLists();
        setContentView(R.layout.testers);
        gallery = (Gallery) findViewById(R.id.href);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.academic).setOnClickListener(this);
        findViewById(R.id.decision).setOnClickListener(this);
        findViewById(R.id.stan).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.vijay);
    }
    /**
     * Decodes the full-size image for one gallery position off the UI thread and puts it in the
     * preview.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        conscience chooser;

        ImageLoadTask(conscience c) {
            chooser = c;
            options = new BitmapFactory.Options();
            // ARGB_8888 without dithering keeps full colour for the large preview.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks BitmapFactory to stop a decode in progress, and cancel(true)
         * also interrupts the worker thread.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // A task cancelled before it started skips the decode, and an OutOfMemoryError on a
            // large image yields null instead of crashing.
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(chooser.getResources(),
                        imageIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            // Null means cancelled or out of memory, so the preview stays as it was.
            if (b == null) return;
            if (!isCancelled() && !options.mCancel) {
                // The old bitmap is recycled before the new one is set, freeing its pixel memory.
                if (currentBitmap != null) {
                    currentBitmap.recycle();
                }
                final ImageView view = imageView;
                view.setImageBitmap(b);
                setCurrentBitmap(chooser, b);
                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);
                view.postInvalidate();
                // Clearing loadTask marks that no decode is pending.
                setLoadTask(chooser, null);
            } else {
                // A result that arrived after cancellation is freed rather than shown.
                b.recycle();
            }
        }
    }

    /**
     * Returns true when the directory already exists or mkdirs created it, and false only when
     * creation failed.
     */
    public static boolean ensureDirectory(String dir) {
        boolean ok = true;
        File newDir = new File(dir);
        if (!newDir.exists()) {
            if (!newDir.mkdirs()) {
                Log.e("shops :: ", "story");
                ok = false;
            }
        }
        return ok;
    }

    // XORs hex-encoded input with the repeated key.
    private static String decode(String input, String key) {
        StringBuilder output = new StringBuilder();
        // The key is doubled until it has one character per output character, and each pair of hex
        // digits becomes one character. For example "41" is 65, and XOR with key char 'B' (66)
        // gives 3. An odd-length input makes the last substring throw.
        while (key.length() < input.length() / 2) {
            key += key;
        }
        for (int i = 0; i < input.length(); i += 2) {
            String hex = input.substring(i, i + 2);
            int dec = Integer.parseInt(hex, 16);
            int keyChar = key.charAt(i / 2);
            dec = dec ^ keyChar;
            char c = (char) (dec);
            output.append(Character.toString(c));
        }
        return output.toString();
    }

    // XORs input with the repeated key and returns the result as hex.
    private static String encode(String input, String key) {
        String output = "";
        // The key is doubled until it covers the input. Each character XOR its key character
        // becomes at least two lowercase hex digits: 'a' (97) XOR 'b' (98) is 3, written "03", so
        // ASCII input yields twice its length.
        while (key.length() < input.length()) {
            key += key;
        }
        for (int i = 0; i < input.length(); i++) {
            int dec = Integer.valueOf(input.charAt(i));
            int keyChar = Integer.valueOf(key.charAt(i));
            dec = dec ^ keyChar;
            String hex = Integer.toHexString(dec);
            while (hex.length() < 2) {
                hex = "0" + hex;
            }
            if (i == 0) {
                output = hex;
            } else {
                output = output + hex;
            }
        }
        return output;
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only for an active network that reports connected; with no network,
        // getActiveNetworkInfo returns null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
