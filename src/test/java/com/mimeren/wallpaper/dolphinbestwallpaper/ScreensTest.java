/*
 * Robolectric tests that drive three screens of the app and check what they leave behind: a
 * countdown screen (kristin) started with extras, the result screen (hydro), and the more-apps
 * screen (levels). Each test builds an activity, clicks views or menu items, and then checks the
 * intents the activity started, its result code and the counters it stored in preferences. The
 * helpers inherited from AppTestBase (launch, idle, prefs, today, config, storeLocal) set up app
 * state and read it back. Preference keys and extra names are used exactly as the screens use
 * them.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    /**
     * Prefix of every expected web store link; for example, STORE + "com.example.oceanclock" is
     * the page the first more-apps tile must open.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=";

    /**
     * Calls launch() before building the screen, and calls idle() after setup so that work queued
     * during creation has run before the caller asserts.
     */
    static hydro result() {
        launch();
        hydro screen = Robolectric.buildActivity(hydro.class).setup().get();
        idle();
        return screen;
    }

    /**
     * Idles after performClick so that callbacks posted by the click handler have run before the
     * next assertion.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void countdownShowsItsMessageAndReturnsOkWhenTimeIsUp() {
        launch();
        // The extras give a countdown length of 1000 ms and the message the countdown screen must
        // show.
        Intent start = new Intent().putExtra("argentina", 1000L).putExtra("arriving", "Loading ad...");
        kristin screen = Robolectric.buildActivity(kristin.class, start).setup().get();
        // The message view is reached by position, as the first child of the RelativeLayout inside
        // the content view.
        View text = ((RelativeLayout) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("Loading ad...", ((TextView) text).getText().toString());
        // Two 500 ms steps bracket the 1000 ms passed in "argentina": after the first step the
        // screen must still be open, and after the second it must have finished with RESULT_OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("countdown_done"));
    }

    @Test
    public void resultPrimaryButtonOpensTheStoreOnceThenMoreApps() {
        hydro screen = result();
        assertEquals("Rate", ((TextView) screen.findViewById(R.id.taxable)).getText().toString());
        click(screen, R.id.taxable);
        // The first press opens the app's own store page and stores 1 under "forwards".
        assertEquals(Uri.parse(STORE + screen.getPackageName()), shadowOf(screen).getNextStartedActivity().getData());
        assertEquals(1, prefs(screen).getLong("forwards", 0));

        // A fresh instance reads the stored "forwards" count of 1, so the same button now starts
        // levels instead of the store.
        hydro again = Robolectric.buildActivity(hydro.class).setup().get();
        click(again, R.id.taxable);
        assertEquals(levels.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultPrimaryButtonOpensTheDeveloperPageWhenConfigured() {
        home config = config();
        config.varied = "DevPage";
        // The config is stored under 100 before launch, so the result screen reads varied =
        // "DevPage".
        storeLocal(100, config);
        hydro screen = result();
        // Setting "forwards" to 1 and rebuilding makes the next press take the path used after a
        // first forward, which here opens the developer page and stores "outside" under "terri".
        prefs(screen).edit().putLong("forwards", 1).commit();
        screen = Robolectric.buildActivity(hydro.class).setup().get();
        click(screen, R.id.taxable);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/developer?id=Mimeren", open.getDataString());
        assertEquals("outside", prefs(screen).getString("terri", null));
    }

    @Test
    public void resultScreenShowsItsAdsAndSecondaryButtonShowsThePreloadedOne() {
        // The rule strings follow the order checked in tertiaryTest, so
        // "admob,unit-3,3,2,0,1,101,0" gives a show cap of 3, a click cap of 2, a pacing threshold
        // of 0, an interval of 1, at most 101 pairs and a countdown of 0 ms.
        storeLocal(100, config(null, null, "admob,unit-3,3,2,0,1,101,0", "admob,unit-4,3,2,0,1,101,0"));
        hydro screen = result();
        assertEquals(1, today(screen, "navroz", "result_now"));
        // With an ad config stored, the secondary button counts "result_back" and leaves the
        // screen open, unlike the test below, which stores no config.
        click(screen, R.id.regulating);
        assertEquals(1, today(screen, "navroz", "result_back"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void resultSecondaryWithoutAnAdAndCloseFinish() {
        hydro screen = result();
        // With no stored config, the secondary button and the close button both finish the screen.
        click(screen, R.id.regulating);
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(hydro.class).setup().get();
        click(screen, R.id.shaving);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void ratingPromptShowsOnlyBeforeAnyForwardOrShownAd() {
        hydro screen = result();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.proves).getVisibility());
        assertEquals("Do you like this app? Rate it!", ((TextView) screen.findViewById(R.id.einstein)).getText().toString());

        // With "sacred" and "mines" both at 2, the rebuilt screen must hide the secondary button
        // and store 1 under "senior".
        prefs(screen).edit().putLong("sacred", 2).putLong("mines", 2).commit();
        screen = Robolectric.buildActivity(hydro.class).setup().get();
        assertEquals("set+save above pranjal drops the secondary button", View.GONE, screen.findViewById(R.id.regulating).getVisibility());
        assertEquals(1, prefs(screen).getLong("senior", 0));

        // Once "forwards" is non-zero, the rating prompt is hidden and the thank-you message
        // replaces the rating question.
        prefs(screen).edit().putLong("forwards", 1).commit();
        screen = Robolectric.buildActivity(hydro.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.proves).getVisibility());
        assertEquals("Enjoy your new wallpaper!", ((TextView) screen.findViewById(R.id.einstein)).getText().toString());
    }

    @Test
    public void moreAppsTilesShareCloseAndAd() {
        // The more-apps screen takes its rule from the fifth config slot, and opening the screen
        // counts one "more_now".
        storeLocal(100, config(null, null, null, null, "admob,unit-5,3,2,0,1,101,0"));
        launch();
        levels screen = Robolectric.buildActivity(levels.class).setup().get();
        idle();
        assertEquals(1, today(screen, "navroz", "more_now"));
        assertEquals("Ocean Clock", ((TextView) screen.findViewById(R.id.altavista)).getText().toString());
        click(screen, R.id.industrial);
        assertEquals(Uri.parse(STORE + "com.example.oceanclock"), shadowOf(screen).getNextStartedActivity().getData());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.tidetables"));
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(page, store);
        click(screen, R.id.sexe);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(page.getData(), opened.getData());
        assertEquals("com.android.vending", opened.getComponent().getPackageName());

        // Share sends ACTION_SEND with this app's own store link as its text.
        shadowOf(screen).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE + screen.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        click(screen, R.id.antigen);
        assertTrue(screen.isFinishing());

        // After "boxes" is removed, building another levels screen must leave the count at 1,
        // because no ad load is counted.
        prefs(screen).edit().remove("boxes").commit();
        Robolectric.buildActivity(levels.class).setup();
        assertEquals("no stored config loads no ad", 1, today(screen, "navroz", "more_now"));
    }
}
