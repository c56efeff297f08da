/*
 * Runs the IronSource banner path through the public OfmBanner API. Each test starts from an SDK
 * init that succeeds synchronously. The tests check three things. A banner reports only
 * impressions of its own IronSource placement. A second banner cannot load until the first is
 * destroyed. An adapter destroyed during its load never reports.
 */
package com.velrenia.ofm_mediation_adapter.ironsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.elvoria.plugin.Recorder;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerAd;
import com.velrenia.banner.api.OfmBannerEventListener;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.mediation.OfmAdapterLoadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class IronSourceTest {
    private Activity activity;

    @Before
    public void initWithoutInitAdapter() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder init = new Recorder();
        OfmSDK.initSDK(activity, "ironsource_app", "is_key", null, init.as(OfmSDKInitListener.class));
        // Asserted with no idle in between, so the success is reported inside initSDK.
        assertEquals(Collections.singletonList("onInitSuccess"), init.events);
    }

    @Test
    public void bannerShowsFromTheImpressionsOfItsOwnPlacementOnly() {
        Recorder events = new Recorder();
        OfmBannerAd bannerAd = load(events);
        bannerAd.setEventListener(events.as(OfmBannerEventListener.class));

        IronSourceBannerLayout other = IronSource.createBanner(activity, ISBannerSize.BANNER);
        // A second IronSource banner on another placement; its impression must not reach the OFM
        // banner's listener.
        IronSource.loadBanner(other, "OtherPlacement");
        Recorder.idle(0);
        activity.addContentView(other, new FrameLayout.LayoutParams(320, 50));
        Recorder.idle(0);
        // Only the load has been reported, because the other placement's impression was not passed
        // on.
        assertEquals(Collections.singletonList("onBannerLoaded"), events.events);

        activity.addContentView(bannerAd.getBannerView(), new FrameLayout.LayoutParams(320, 50));
        Recorder.idle(0);
        // Attaching the OFM banner's own view gives its single show event.
        assertEquals(Arrays.asList("onBannerLoaded", "onBannerShow"), events.events);
        IAdInfo shown = (IAdInfo) events.arg("onBannerShow", 0);
        assertEquals("is_banner", shown.getOfmPlacementId());
        // The shown info names the OFM placement "is_banner", and its origin JSON carries the
        // IronSource placement "DefaultBanner".
        assertTrue(shown.getOriginJsonString().contains("DefaultBanner"));
        // Destroyed, because a live banner blocks later loads, as the next test shows.
        bannerAd.destroy();
    }

    @Test
    public void anotherBannerLoadsOnlyAfterTheFirstIsDestroyed() {
        OfmBannerAd first = load(new Recorder());
        Recorder second = new Recorder();
        OfmBanner banner = new OfmBanner(activity, "is_banner");
        banner.setAdListener(second.as(OfmBannerLoadListener.class));
        banner.load(null);
        Recorder.idle(0);
        // The first banner is still alive, so the load fails with this platform message.
        assertEquals("Ironsource: cannot call load again before calling destroy",
                ((OfmAdError) second.arg("onBannerFailed", 0)).getPlatformErrorMsg());

        first.destroy();
        banner.load(null);
        Recorder.idle(0);
        // After destroy, the same OfmBanner loads, so the block lasts only while the first banner
        // lives.
        assertEquals(Arrays.asList("onBannerFailed", "onBannerLoaded"), second.events);
        banner.popBannerAd().destroy();
    }

    @Test
    public void aBannerDestroyedWhileLoadingNeverLoads() {
        IronsourceOfmBannerAdapter adapter = new IronsourceOfmBannerAdapter();
        Recorder loads = new Recorder();
        adapter.innerLoadAd(activity, Collections.singletonMap("plid", "DefaultBanner"), new HashMap<>(), null,
                loads.as(OfmAdapterLoadListener.class));
        // Destroyed before any queued work of the load has run.
        adapter.destroy();
        Recorder.idle(0);
        // No load or failure callback arrives after destroy, and the adapter is not ready.
        assertTrue(loads.events.isEmpty());
        assertFalse(adapter.isAdReady());
    }

    private OfmBannerAd load(Recorder events) {
        OfmBanner banner = new OfmBanner(activity, "is_banner");
        banner.setAdListener(events.as(OfmBannerLoadListener.class));
        banner.load(null);
        Recorder.idle(0);
        // Returns the loaded banner ad, taken off the OfmBanner once its load callbacks have run.
        return banner.popBannerAd();
    }
}
