/*
 * Robolectric tests of NativeUtil for ad type 1, which rewards the game through DeviceHelper
 * messages, and ad type 2, which sends none. They check whether each can show, and that a new ad
 * is loaded after showing and after a failed load. Messages sent to the game are read through
 * TestSupport, and loads are counted from the ad stub's log.
 */
package com.cmcm.arrowio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.sirius.nga.NGAdSdk;

/** The ads the game shows through NativeUtil. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void rewardedVideoRewardsTheGameAndReloads() throws Exception {
        NativeUtil.getInstance().prepareAd(1);
        TestSupport.launch();
        NativeUtil ads = NativeUtil.getInstance();
        assertTrue(ads.adCanShow(1, 3));
        // Types 9 and 5 never report as showable in this setup; only the loaded types 1 and 2 do.
        assertFalse(ads.adCanShow(9, 3));
        assertFalse(ads.adCanShow(5, 3));

        ads.showAd(1, 3);
        // A completed video is reported to the game as "innerVideoComplete true".
        assertEquals("DeviceHelper innerVideoComplete true", TestSupport.awaitUnity("DeviceHelper innerVideoComplete"));
        TestSupport.idle(100);
        // After idling, type 1 can show again, which means the next video was loaded after the
        // first finished.
        assertTrue(ads.adCanShow(1, 3));
        ads.showAd(1, 3);
        TestSupport.idle(100);
        // One game message per shown video: two shows, two messages.
        assertEquals(2, TestSupport.unity().size());
    }

    @Test
    public void interstitialShowsAndReloadsOnClose() throws Exception {
        TestSupport.launch();
        NativeUtil ads = NativeUtil.getInstance();
        assertTrue(ads.adCanShow(2, 1));
        // Baseline count of "loadAd" log entries, so the check below sees exactly one extra load.
        int loads = loads();
        ads.showAd(2, 1);
        TestSupport.idle(100);
        // Shown and closed, then the next one loaded.
        assertEquals(loads + 1, loads());
        assertTrue(ads.adCanShow(2, 1));
        // The interstitial sends nothing to the game.
        assertTrue(TestSupport.unity().isEmpty());
    }

    @Test
    public void interstitialLoadsAgainAfterAFailedLoad() {
        // With no fill, the load at launch fails, so type 2 cannot show until a retry succeeds
        // after the flag is cleared.
        NGAdSdk.setNoFill(true);
        TestSupport.launch();
        NativeUtil ads = NativeUtil.getInstance();
        assertFalse(ads.adCanShow(2, 1));
        NGAdSdk.setNoFill(false);
        TestSupport.idle(100);
        assertTrue(ads.adCanShow(2, 1));
    }

    /**
     * Counts entries under the ad stub's tag whose message is exactly "loadAd".
     */
    private static int loads() {
        int loads = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIUADUcAd")) {
            loads += item.msg.equals("loadAd") ? 1 : 0;
        }
        return loads;
    }
}
