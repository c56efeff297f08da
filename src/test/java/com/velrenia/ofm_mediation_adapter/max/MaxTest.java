/*
 * Runs one MAX session end to end through the public OFM APIs. It inits the SDK, then loads,
 * shows, taps and closes a rewarded video and an interstitial, then loads, attaches and clicks a
 * banner. It then checks two things: a banner refresh that fails while offline leaves the banner
 * working, and a banner adapter destroyed during its load never reports. The steps share the
 * activity, the SDK state and the online flag, so their order matters.
 */
package com.velrenia.ofm_mediation_adapter.max;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.elvoria.plugin.Recorder;
import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerAd;
import com.velrenia.banner.api.OfmBannerEventListener;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.runtime.InitAdapterManager;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.interstitial.api.OfmInterstitialListener;
import com.velrenia.mediation.OfmAdapterLoadListener;
import com.velrenia.rewardvideo.api.OfmRewardVideo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MaxTest {

    @Test
    public void maxInitsThenServesRewardVideoInterstitialAndBanner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder init = new Recorder();
        OfmSDK.initSDK(activity, "max_app", "max_key", null, init.as(OfmSDKInitListener.class));
        // Unlike the IronSource init, the success arrives only after pending work is run; the init
        // adapter is then registered under "4".
        Recorder.idle(0);
        assertEquals(Arrays.asList("onInitSuccess"), init.events);
        assertTrue(InitAdapterManager.getInstance().getInitAdapter("4") instanceof MaxOfmInitManager);

        Recorder rewarded = new Recorder();
        OfmRewardVideo rewardVideo = new OfmRewardVideo(activity, "max_rv");
        rewardVideo.setAdListener(rewarded.as(OfmRewardVideoListener.class));
        rewardVideo.load(null);
        Recorder.idle(0);
        // The first argument of the loaded callback is the filled ad info.
        IFilledAdInfo loaded = (IFilledAdInfo) rewarded.arg("onRewardedVideoAdLoaded", 0);
        assertEquals(4, loaded.getMediationId());
        assertEquals("max_rv", loaded.getOfmPlacementId());
        // The OFM placement "max_rv" is mapped to the MAX ad unit "max_rv_unit".
        assertEquals("max_rv_unit", loaded.getMediationPlacementId());
        // The country comes from the default locale here.
        assertEquals(Locale.getDefault().getCountry(), loaded.getCountry());
        rewardVideo.show(activity);
        Recorder.tapAd();
        Recorder.closeAd();
        // The whole sequence in order, with play end and the reward both reported before closed.
        assertEquals(Arrays.asList("onRewardedVideoAdLoaded", "onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayClicked",
                "onRewardedVideoAdPlayEnd", "onReward", "onRewardedVideoAdClosed"), rewarded.events);

        Recorder interstitialEvents = new Recorder();
        OfmInterstitial interstitial = new OfmInterstitial(activity, "max_iv");
        interstitial.setAdListener(interstitialEvents.as(OfmInterstitialListener.class));
        interstitial.load(null);
        Recorder.idle(0);
        interstitial.show(activity);
        Recorder.tapAd();
        Recorder.closeAd();
        assertEquals(Arrays.asList("onInterstitialAdLoaded", "onInterstitialAdShow", "onInterstitialAdClicked", "onInterstitialAdClose"),
                interstitialEvents.events);

        Recorder bannerEvents = new Recorder();
        OfmBanner banner = new OfmBanner(activity, "max_banner");
        banner.setAdListener(bannerEvents.as(OfmBannerLoadListener.class));
        banner.load(null);
        Recorder.idle(0);
        OfmBannerAd bannerAd = banner.popBannerAd();
        // popBannerAd hands out the loaded ad once; a second call gives null.
        assertNull(banner.popBannerAd());
        bannerAd.setEventListener(bannerEvents.as(OfmBannerEventListener.class));
        activity.addContentView(bannerAd.getBannerView(), new FrameLayout.LayoutParams(320, 50));
        bannerAd.getBannerView().performClick();
        // Attaching the view reports the show and performClick reports the click, both before any
        // idle.
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked"), bannerEvents.events);

        // A refresh that fails leaves the banner on screen, working.
        Recorder.setOnline(false);
        // Offline, idling with 30 lets the refresh run and fail, but the banner listener gets no
        // new event and a later click is still reported.
        Recorder.idle(30);
        bannerAd.getBannerView().performClick();
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow", "onBannerClicked", "onBannerClicked"), bannerEvents.events);

        // A banner destroyed while it loads never loads.
        Recorder.setOnline(true);
        MaxOfmBannerAdapter adapter = new MaxOfmBannerAdapter();
        // Tracking info for placement "max_banner", unit "max_banner_unit", format code "2" and
        // mediation id 4.
        adapter.setOfmAdTrackingInfo(new OfmAdTrackingInfo("max_banner", "max_banner_unit", "2", 4));
        Recorder loads = new Recorder();
        adapter.innerLoadAd(activity, Collections.singletonMap("plid", "max_banner_unit"), new HashMap<>(), null,
                loads.as(OfmAdapterLoadListener.class));
        // Destroyed right after innerLoadAd, before the load's queued work runs.
        adapter.destroy();
        Recorder.idle(0);
        assertTrue(loads.events.isEmpty());
        assertFalse(adapter.isAdReady());
    }
}
