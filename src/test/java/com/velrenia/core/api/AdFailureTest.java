/*
 * Checks that failures reach the public ad listeners with the underlying message. Under the
 * broken_app config, each of these fails on load: a reward video placement without a plid, an
 * interstitial whose adapter class cannot be loaded, and a banner placement absent from the
 * config. All three failures are recorded before the looper is idled. Under the game's config, ads
 * shown on a finishing activity end in the play-failure callbacks, with platform code 4001 and
 * -1004 in the error's text.
 */
package com.velrenia.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvoria.plugin.ELVORIAProxy;
import com.elvoria.plugin.Recorder;
import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.interstitial.api.OfmInterstitialListener;
import com.velrenia.rewardvideo.api.OfmRewardVideo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdFailureTest {
    /**
     * A plain activity hosts the ads. JUnit builds a new test instance, and so a fresh created,
     * started and resumed activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void loadFailuresReachTheLoadFailCallbackWithThePlatformMessage() {
        OfmSDK.initSDK(activity, "broken_app", "key", null, null);
        Recorder events = new Recorder();
        OfmRewardVideo rewardVideo = new OfmRewardVideo(activity, "rv_no_plid");
        rewardVideo.setAdListener(events.as(OfmRewardVideoListener.class));
        rewardVideo.load(null);
        OfmInterstitial interstitial = new OfmInterstitial(activity, "iv_no_adapter");
        interstitial.setAdListener(events.as(OfmInterstitialListener.class));
        interstitial.load(null);
        OfmBanner banner = new OfmBanner(activity, "not_configured");
        banner.setAdListener(events.as(OfmBannerLoadListener.class));
        banner.load(null);

        // Each failure is the only callback for its ad, and the failures arrive in the order the
        // loads were called.
        assertEquals(Arrays.asList("onRewardedVideoAdFailed", "onInterstitialAdLoadFail", "onBannerFailed"), events.events);
        assertEquals("TopOn:not set placement in this RewardedVideo AD!placementId:rv_no_plid", platformMsg(events, "onRewardedVideoAdFailed"));
        assertTrue(platformMsg(events, "onInterstitialAdLoadFail").startsWith(
                "Adapter com.velrenia.ofm_mediation_adapter.topon.TopOnOfmMissingAdapter can not be created: java.lang.ClassNotFoundException"));
        assertEquals("Placement not_configured is not in the mediation config", platformMsg(events, "onBannerFailed"));
    }

    @Test
    public void showOnAFinishingActivityEndsInThePlayFailureCallback() {
        OfmSDK.initSDK(activity, ELVORIAProxy.APP_ID, ELVORIAProxy.APP_KEY, null, null);
        Recorder events = new Recorder();
        OfmRewardVideo rewardVideo = new OfmRewardVideo(activity, ELVORIAProxy.REWARD_VIDEO_PLACEMENT_ID);
        rewardVideo.setAdListener(events.as(OfmRewardVideoListener.class));
        rewardVideo.load(null);
        OfmInterstitial interstitial = new OfmInterstitial(activity, ELVORIAProxy.INTERSTITIAL_PLACEMENT_ID);
        interstitial.setAdListener(events.as(OfmInterstitialListener.class));
        interstitial.load(null);
        // Runs the main looper's due tasks so that both loads complete before the activity is
        // finished.
        Recorder.idle(0);

        // Marks the activity as finishing before either show, which is the condition each show
        // must reject.
        activity.finish();
        rewardVideo.show(activity);
        interstitial.show(activity);
        // The two load events come first, and each show then reports a play failure instead of a
        // show.
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onInterstitialAdLoaded", "onRewardedVideoAdPlayFailed", "onInterstitialAdVideoError"), events.events);
        OfmAdError error = (OfmAdError) events.arg("onInterstitialAdVideoError", 0);
        assertEquals("4001", error.getPlatformErrorCode());
        // The error's text also carries -1004 alongside the platform code 4001.
        assertTrue(error.toString().contains("-1004"));
    }

    private static String platformMsg(Recorder events, String event) {
        // Casts the callback's first argument to OfmAdError and returns its platform message.
        return ((OfmAdError) events.arg(event, 0)).getPlatformErrorMsg();
    }
}
