/*
 * Checks two things AdEventRelay does with an adapter's events. On close it destroys the adapter
 * synchronously, on another thread, or not at all, depending on the tracking format code and on
 * whether a reward came first. On show, with ilrd_switch 1, it copies the impression into the
 * adapter's tracking info. Each case builds a fresh RecordingAdapter and PlacementConfig through
 * the helpers below.
 */
package com.velrenia.core.runtime;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.config.PlacementConfig;
import com.velrenia.mediation.OfmBaseFormatAdapter;
import com.velrenia.ofm_mediation_adapter.ironsource.IronsourceOfmAdInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdEventRelayTest {
    /**
     * The impression every case shows: revenue 0.5 in USD from firm 7 named "net".
     */
    private final IBaseAdInfo shown = new IronsourceOfmAdInfo(5, 0.5, "USD", "US", 7, "net", "np", "", "", "");

    @Test
    public void closeDestroysTheAdapterAsItsFormatSays() throws Exception {
        RecordingAdapter rewarded = adapter("1");
        // Format "1" with a reward before the close: destroy runs on the calling thread before
        // onAdClose returns.
        AdEventRelay relay = new AdEventRelay(rewarded, config(0), null);
        relay.onAdReward(shown);
        relay.onAdClose(shown);
        assertSame(Thread.currentThread(), rewarded.destroyedOn);

        RecordingAdapter notRewarded = adapter("1");
        new AdEventRelay(notRewarded, config(0), null).onAdClose(shown);
        // Format "1" closed without a reward is destroyed off the calling thread, so the test
        // waits up to five seconds on the latch before checking which thread it was.
        assertTrue(notRewarded.destroyed.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), notRewarded.destroyedOn);

        RecordingAdapter interstitial = adapter("3");
        new AdEventRelay(interstitial, config(0), null).onAdClose(shown);
        assertSame(Thread.currentThread(), interstitial.destroyedOn);

        RecordingAdapter banner = adapter("2");
        new AdEventRelay(banner, config(0), null).onAdClose(shown);
        // Format "2" is not destroyed by the close.
        assertNull(banner.destroyedOn);
    }

    @Test
    public void ilrdSwitchOneCopiesTheImpressionWithTheRevenueTimesAThousand() throws Exception {
        RecordingAdapter on = adapter("3");
        new AdEventRelay(on, config(1), null).onAdShow(shown);
        // With the switch on, the revenue is multiplied by 1000, so 0.5 becomes 500.0. It is kept
        // with firm 7/net and currency USD, and the impression's JSON is copied as ilrd.
        assertTrue(on.getOfmAdTrackingInfo().toString().contains("firm=7/net, revenue=500.0 USD, ilrd={"));

        RecordingAdapter off = adapter("3");
        new AdEventRelay(off, config(0), null).onAdShow(shown);
        // With the switch off, nothing is copied and the tracking info keeps its zero and null
        // defaults.
        assertTrue(off.getOfmAdTrackingInfo().toString().contains("firm=0/null, revenue=0.0 null, ilrd=null"));
    }

    private static RecordingAdapter adapter(String format) {
        RecordingAdapter adapter = new RecordingAdapter();
        // Placement "placement", mediation placement "plid", the given format code and mediation
        // id 5; config uses the same plid.
        adapter.setOfmAdTrackingInfo(new OfmAdTrackingInfo("placement", "plid", format, 5));
        return adapter;
    }

    private static PlacementConfig config(int ilrdSwitch) throws Exception {
        return new PlacementConfig(new JSONObject().put("plid", "plid").put("ilrd_switch", ilrdSwitch));
    }

    /**
     * Records the thread that destroys it.
     */
    private static class RecordingAdapter extends OfmBaseFormatAdapter {
        final CountDownLatch destroyed = new CountDownLatch(1);
        /**
         * Volatile because one case writes it from another thread; it stays null when destroy is
         * never called.
         */
        volatile Thread destroyedOn;

        @Override
        public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> customMap) {
        }

        @Override
        public boolean isAdReady() {
            return false;
        }

        @Override
        public void destroy() {
            destroyedOn = Thread.currentThread();
            destroyed.countDown();
        }
    }
}
