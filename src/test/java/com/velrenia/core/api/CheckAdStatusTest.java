/*
 * Checks checkAdStatus on a reward video and an interstitial. Before SDK init it is not ready.
 * After init but before any load, it is not ready and has no cache info. Once a load has run, it
 * is ready, and its cache info gives mediation id 1, the placement id and the format name.
 */
package com.velrenia.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvoria.plugin.ELVORIAProxy;
import com.elvoria.plugin.Recorder;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.rewardvideo.api.OfmRewardVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckAdStatusTest {

    @Test
    public void statusIsReadyWithTheAdsInfoOnlyAfterALoad() {
        // Both ads are created before initSDK, so checkAdStatus must also answer when no config is
        // in force.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfmRewardVideo rewardVideo = new OfmRewardVideo(activity, ELVORIAProxy.REWARD_VIDEO_PLACEMENT_ID);
        OfmInterstitial interstitial = new OfmInterstitial(activity, ELVORIAProxy.INTERSTITIAL_PLACEMENT_ID);
        assertFalse(rewardVideo.checkAdStatus().isReady());

        OfmSDK.initSDK(activity, ELVORIAProxy.APP_ID, ELVORIAProxy.APP_KEY, null, null);
        OfmAdStatusInfo before = interstitial.checkAdStatus();
        assertFalse(before.isReady());
        assertNull(before.getCacheAdInfo());

        rewardVideo.load(null);
        interstitial.load(null);
        // Runs the main looper's due tasks so the loads can finish before status is read.
        Recorder.idle(0);
        assertReady(rewardVideo.checkAdStatus(), ELVORIAProxy.REWARD_VIDEO_PLACEMENT_ID, "RewardedVideo");
        assertReady(interstitial.checkAdStatus(), ELVORIAProxy.INTERSTITIAL_PLACEMENT_ID, "Interstitial");
    }

    private static void assertReady(OfmAdStatusInfo status, String placementId, String format) {
        assertTrue(status.isReady());
        ICacheAdInfo info = status.getCacheAdInfo();
        assertTrue(info.hasFillData());
        // 1 is the mediation_id of the game's config, the same value LaunchTest reads.
        assertEquals(1, info.getMediationId());
        assertEquals(placementId, info.getOfmPlacementId());
        // The format is given by name, RewardedVideo or Interstitial, not by its code.
        assertEquals(format, info.getOfmAdFormat());
    }
}
