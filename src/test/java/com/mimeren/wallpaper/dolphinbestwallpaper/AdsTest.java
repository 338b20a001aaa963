/*
 * Exercises the ad engine benchmarks through the chooser activity conscience and through direct
 * calls: an immediate and a preloaded placement driven by a stored config, each provider path,
 * error toasts, pacing and the per-day counters. A config is stored with storeLocal before launch,
 * because the rules are read when the chooser starts. Results are read back from preferences,
 * where navroz keys count shows and alfa keys count clicks, as the last test checks.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Gallery;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppTestBase {

    static String status(Activity a) {
        return prefs(a).getString("terri", null);
    }

    @Test
    public void chooserShowsItsImmediateAdAfterTheCountdown() {
        // Rule for chooser_now in printf21: admob, unit-1, show cap 3, click cap 2, threshold 0,
        // interval 1, pairs 101 and a 1500 ms countdown, which arrives as the argentina extra.
        storeLocal(100, config("admob,unit-1,3,2,0,1,101,1500"));
        conscience chooser = launch().get();
        // The show is counted at launch, before the countdown runs, in both the placement's total
        // and all_placements.
        assertEquals(1, today(chooser, "navroz", "chooser_now"));
        assertEquals(1, today(chooser, "navroz", "all_placements"));
        Intent countdown = shadowOf(chooser).getNextStartedActivityForResult().intent;
        assertEquals(1500, countdown.getLongExtra("argentina", 0));

        ActivityController<kristin> timer = Robolectric.buildActivity(kristin.class, countdown).setup();
        // Advancing the looper by the full 1500 ms lets the countdown finish; the ad shows only
        // after its result reaches the chooser.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(timer.get().isFinishing());
        shadowOf(chooser).receiveResult(countdown, shadowOf(timer.get()).getResultCode(), shadowOf(timer.get()).getResultIntent());
        assertEquals("adshowing", status(chooser));
    }

    @Test
    public void chooserShowsThePreloadedAdWhileScrollingAndReloadsOnReturn() {
        // The null first rule leaves printf21 empty, so only the preloaded chooser_scroll rule
        // applies.
        storeLocal(100, config(null, "admob,unit-2,3,2,0,1,101,0"));
        ActivityController<conscience> controller = launch();
        conscience chooser = controller.get();
        assertTrue(benchmarks.isPreloaded(chooser));
        Gallery gallery = (Gallery) chooser.findViewById(R.id.href);
        // Sixteen adapter views over the four thumbnails simulate scrolling, which shows the
        // preloaded ad once and uses up the preload.
        for (int i = 0; i < 16; i++) {
            gallery.getAdapter().getView(i % 4, null, gallery);
        }
        assertEquals(1, today(chooser, "navroz", "chooser_scroll"));
        assertEquals("adshowing", status(chooser));
        assertFalse(benchmarks.isPreloaded(chooser));

        controller.pause().resume();
        idle();
        assertTrue(benchmarks.isPreloaded(chooser));
    }

    @Test
    public void eachProviderPreloadsAndShowsThroughItsOwnSdk() {
        conscience chooser = launch().get();
        String[][] providers = {{"admob", "unit-a"}, {"facebook", "unit-f"}, {"unity", "game#place"}};
        for (String[] provider : providers) {
            benchmarks.setProvider(provider[0]);
            benchmarks.preload(provider[1], chooser, "p");
            idle();
            assertTrue(provider[0], benchmarks.isPreloaded(chooser));
            benchmarks.showPreloaded(chooser, 0, "p");
            idle();
            assertEquals("adshowing", status(chooser));
        }
        // All three providers share placement p, giving three shows; only Unity also adds a click.
        assertEquals(3, today(chooser, "navroz", "p"));
        assertEquals("Unity counts a completed play for the preloaded placement", 1, today(chooser, "alfa", "p"));
    }

    @Test
    public void unityImmediateFlowShowsOncePlacementIsReady() {
        conscience chooser = launch().get();
        benchmarks.setProvider("Unity");
        benchmarks.loadAndShow("game#now", chooser, 0L, "q");
        benchmarks.preload("game#later", chooser, "p");
        idle();
        // After idling, the first placement has completed one play; asked again once it is ready,
        // it shows at once.
        assertEquals(1, today(chooser, "alfa", "q"));
        benchmarks.loadAndShow("game#now", chooser, 0L, "q");
        idle();
        assertEquals("a placement already ready shows at once", 2, today(chooser, "alfa", "q"));
    }

    @Test
    public void unknownProviderOrEmptyUnitIdReportsAnError() {
        conscience chooser = launch().get();
        // The error toasts asserted below are read with the coherent flag set.
        prefs(chooser).edit().putBoolean("coherent", true).commit();
        benchmarks.setProvider("nobody");
        benchmarks.preload("unit", chooser, "p");
        idle();
        assertNull(benchmarks.admobAdLoader);
        assertEquals("Unknown ad provider", ShadowToast.getTextOfLatestToast());

        benchmarks.setProvider("admob");
        benchmarks.loadAndShow("", chooser, 0L, "p");
        idle();
        assertEquals("1 : the ad could not be loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(0, today(chooser, "navroz", "p"));
    }

    @Test
    public void gorePacesByThresholdIntervalAndPairs() {
        conscience chooser = launch().get();
        // With arguments 2, 3 and 1 the first two calls are refused and then every third call is
        // allowed: the third and the sixth.
        boolean[] expected = {false, false, true, false, false, true};
        for (boolean e : expected) {
            assertEquals(e, benchmarks.pacingAllows(chooser, "g", 2L, 3L, 1L));
        }
        // With pairsg stored as 1, the third call of the next cycle is refused instead.
        prefs(chooser).edit().putLong("pairsg", 1).commit();
        benchmarks.pacingAllows(chooser, "g", 2L, 3L, 1L);
        benchmarks.pacingAllows(chooser, "g", 2L, 3L, 1L);
        assertFalse(benchmarks.pacingAllows(chooser, "g", 2L, 3L, 1L));
    }

    @Test
    public void dailyCountsAreKeyedByDateAndPlacement() {
        conscience chooser = launch().get();
        String today = day(System.currentTimeMillis());
        // Keys join counter, yyyymmdd day and placement; yesterday's count of 5 lies 86400000 ms
        // back and must not appear in today's figure.
        String yesterday = day(System.currentTimeMillis() - 86400000L);
        prefs(chooser).edit().putLong("navroz" + today + "p", 2).putLong("navroz" + yesterday + "p", 5)
                .putLong("navroz" + today + "other", 7).putLong("alfa" + today + "p", 1).commit();
        assertEquals(2, benchmarks.getDailyShowCount(chooser, "p"));
        assertEquals(1, benchmarks.getDailyClickCount(chooser, "p"));
        assertEquals(0, benchmarks.getDailyClickCount(chooser, "other"));

        // The chooser_now count sits at the cap of 3 set by the rule below, so the next launch
        // adds no show.
        prefs(chooser).edit().putLong("navroz" + today + "chooser_now", 3).commit();
        storeLocal(100, config("admob,unit-1,3,2,0,1,101,0"));
        launch();
        assertEquals("a placement at its daily cap loads nothing", 3, today(chooser, "navroz", "chooser_now"));
    }
}
