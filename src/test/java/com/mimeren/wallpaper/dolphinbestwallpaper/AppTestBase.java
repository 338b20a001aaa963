/*
 * Shared base for the Robolectric tests: before each test it clears the database and the static
 * state of benchmarks and of the Unity ad SDK. It also offers helpers to build, store or seed a
 * config, launch the chooser and read the per-day counters from the prakriti preferences file.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared set-up: a clean ad engine, ad SDKs and database before each test, and a few shortcuts. */
public abstract class AppTestBase {

    static final String NODE = "configs/dolphinwallpaper";

    @Before
    public void resetStatics() throws Exception {
        // Drops a database file set by an earlier test, then empties the whole database from the
        // root.
        System.clearProperty("firebase.database");
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        // Each non-primitive field of benchmarks is set on the class with no instance: the four
        // Unity id strings go back to empty, every other one to null.
        for (Field f : benchmarks.class.getDeclaredFields()) {
            if (!f.getType().isPrimitive()) {
                f.setAccessible(true);
                f.set(null, java.util.Arrays.asList("unityPlacementId", "unityGameId", "preloadUnityPlacementId", "preloadUnityGameId").contains(f.getName()) ? "" : null);
            }
        }
        // Collections and maps are emptied first, since a final field can be cleared but not
        // reassigned; then every non-final static is nulled.
        for (Field f : Class.forName("com.unity3d.ads.UnityAds").getDeclaredFields()) {
            f.setAccessible(true);
            if (f.get(null) instanceof Collection) ((Collection<?>) f.get(null)).clear();
            if (f.get(null) instanceof Map) ((Map<?, ?>) f.get(null)).clear();
            if (!Modifier.isFinal(f.getModifiers())) f.set(null, null);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("prakriti", Context.MODE_PRIVATE);
    }

    /** The bundled default config with the given placement rules (printf21, 22, 31, 32, 41). */
    static home config(String... rules) {
        home config = new Gson().fromJson("{\"threatens\":100,\"edgar\":10,\"firewall\":20,\"clemson\":3,"
                + "\"pierce\":\"standard\",\"varied\":\"moreapps\",\"shishir\":\"Mimeren\",\"legitimate\":\"live\"}", home.class);
        // copyOf pads missing rules with null, so config(null, X) puts X in printf22 and leaves
        // the other four null.
        String[] r = java.util.Arrays.copyOf(rules, 5);
        config.printf21 = r[0];
        config.printf22 = r[1];
        config.printf31 = r[2];
        config.printf32 = r[3];
        config.printf41 = r[4];
        return config;
    }

    static void seedRemote(long version, home config) {
        handheld node = new handheld();
        // Written as a node with the version in softly and the config in arrests, at
        // configs/dolphinwallpaper.
        node.softly = version;
        node.arrests = config;
        FirebaseDatabase.getInstance().getReference(NODE).setValue(node);
    }

    /** Stores a local config as an earlier launch would have. */
    static void storeLocal(long version, home config) {
        prefs(RuntimeEnvironment.getApplication()).edit().putString("boxes", new Gson().toJson(config))
                .putLong("behaviour", version).commit();
    }

    static ActivityController<conscience> launch() {
        ActivityController<conscience> controller = Robolectric.buildActivity(conscience.class).setup();
        // setup runs the activity to resumed; idling then runs the work it posted to the main
        // looper.
        idle();
        return controller;
    }

    /** The yyyymmdd part of the daily count keys, as benchmarks builds it, for the day of this time. */
    static String day(long millis) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone; removing the dashes gives
        // yyyymmdd.
        return new java.sql.Date(millis).toString().replace("-", "");
    }

    static long today(Activity a, String counter, String placement) {
        // Absent keys read as 0.
        return prefs(a).getLong(counter + day(System.currentTimeMillis()) + placement, 0);
    }
}
