/*
 * Unit tests for tertiary's parsing of a comma-separated rule: eight fields map in order to
 * provider, unit id and six numbers, while an empty or seven-field string leaves both strings
 * empty and every number at zero.
 */
package com.mimeren.wallpaper.dolphinbestwallpaper;

import static org.junit.Assert.*;

import org.junit.Test;

public class tertiaryTest {

    @Test
    public void readsAllEightFieldsInOrder() {
        // The '#' stays inside the unit id, so only the commas separate the fields.
        tertiary rule = new tertiary("unity,game#placement,3,2,1,4,100,1500");
        assertEquals("unity", rule.provider);
        assertEquals("game#placement", rule.adUnitId);
        assertArrayEquals(new long[]{3, 2, 1, 4, 100, 1500},
                new long[]{rule.dailyShowCap, rule.dailyClickCap, rule.pacingThreshold, rule.pacingInterval, rule.pacingMaxPairs, rule.countdownMillis});
    }

    @Test
    public void emptyOrShortStringOpensNoGate() {
        // The second string has seven fields, one short of the eight required, so it is rejected
        // just as the empty string is.
        for (String config : new String[]{"", "admob,unit-1,3,2,0,1,100"}) {
            tertiary rule = new tertiary(config);
            assertEquals("", rule.provider);
            assertEquals("", rule.adUnitId);
            assertEquals(0, rule.dailyShowCap + rule.dailyClickCap + rule.pacingThreshold + rule.pacingInterval + rule.pacingMaxPairs + rule.countdownMillis);
        }
    }
}
