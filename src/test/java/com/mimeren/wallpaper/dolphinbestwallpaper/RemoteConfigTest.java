/*
 * Checks how a launch reconciles the config stored in preferences under boxes and behaviour with
 * the node under configs/dolphinwallpaper. Defaults are uploaded when the node is absent. The
 * local config is kept for an equal version, for version 999, when the database is unreadable and
 * when offline, while a remote node of any other version is stored. The last test checks that the
 * threatens setting and a legitimate value of debug keep ads from loading.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest extends AppTestBase {

    static final String PRELOAD = "admob,unit-2,3,2,0,1,101,0";

    /** The local config preloads the chooser's "loose" ad once it is applied. */
    static void storeLocalPreloading() {
        storeLocal(100, config(null, PRELOAD));
    }

    static boolean localApplied() {
        // preloadPlacement becomes chooser_scroll only when the PRELOAD rule in printf22 is
        // applied; the remote configs used here have an empty printf22.
        return "chooser_scroll".equals(benchmarks.preloadPlacement);
    }

    @Test
    public void absentNodeGetsTheDefaultsUploaded() {
        storeLocalPreloading();
        launch();
        // A one-slot array lets the anonymous listener hand back the snapshot; idle runs the
        // listener before the checks.
        final handheld[] node = new handheld[1];
        FirebaseDatabase.getInstance().getReference(NODE).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                node[0] = snapshot.getValue(handheld.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        assertEquals(100, node[0].softly);
        assertEquals(100, node[0].arrests.threatens);
        // The uploaded node holds the bundled defaults, not the stored local rules, yet the local
        // config is still applied.
        assertEquals("", node[0].arrests.printf22);
        assertTrue(localApplied());
    }

    @Test
    public void equalVersionAppliesTheLocalConfig() {
        storeLocalPreloading();
        seedRemote(100, config());
        conscience chooser = launch().get();
        assertTrue(localApplied());
        assertTrue(prefs(chooser).getString("boxes", "").contains(PRELOAD));
    }

    @Test
    public void version999KeepsTheLocalConfig() {
        storeLocalPreloading();
        seedRemote(999, config("admob,other,3,2,0,1,101,0"));
        conscience chooser = launch().get();
        assertTrue(localApplied());
        assertEquals(100, prefs(chooser).getLong("behaviour", 0));
        // A remote version of 999 replaces neither the stored version 100 nor the stored rules
        // with its unit other.
        assertFalse(prefs(chooser).getString("boxes", "").contains("other"));
    }

    @Test
    public void otherVersionFetchesStoresAndAppliesTheRemoteNode() {
        storeLocalPreloading();
        home remote = config();
        // A legitimate value of debug in the fetched node shows up as the coherent flag once it is
        // applied.
        remote.legitimate = "debug";
        seedRemote(5, remote);
        conscience chooser = launch().get();
        assertEquals(5, prefs(chooser).getLong("behaviour", 0));
        assertEquals(new Gson().toJson(remote), prefs(chooser).getString("boxes", ""));
        assertTrue(prefs(chooser).getBoolean("coherent", false));
        assertFalse(localApplied());
    }

    @Test
    public void unreadableDatabaseAppliesTheLocalConfig() throws Exception {
        File broken = File.createTempFile("firebase", ".json");
        Files.write(broken.toPath(), "{not json".getBytes());
        // AppTestBase clears this property before each test, so the broken file affects only this
        // one.
        System.setProperty("firebase.database", broken.getPath());
        storeLocalPreloading();
        launch();
        assertTrue(localApplied());
    }

    @Test
    public void offlineAppliesTheLocalConfig() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network the remote version 5 is ignored and the stored version 100 stays.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        storeLocalPreloading();
        seedRemote(5, config());
        conscience chooser = launch().get();
        assertTrue(localApplied());
        assertEquals(100, prefs(chooser).getLong("behaviour", 0));
    }

    @Test
    public void aRollAboveThreatensOrTheDebugFlagStopsTheAds() {
        home config = config("admob,unit-1,3,2,0,1,101,0", PRELOAD);
        // With threatens at 0 the stored renamed flag is false and no placement loads, even with
        // both rules set.
        config.threatens = 0;
        storeLocal(100, config);
        conscience chooser = launch().get();
        assertFalse(prefs(chooser).getBoolean("renamed", true));
        assertNull(benchmarks.lastPlacement);

        config.threatens = 100;
        config.legitimate = "debug";
        storeLocal(100, config);
        // The second launch writes to the same preferences file, so reading through the first
        // chooser still sees its flags.
        launch();
        assertTrue(prefs(chooser).getBoolean("coherent", false));
        assertNull(benchmarks.lastPlacement);
    }
}
