/*
 * Stand-in, not the real SDK: a banner/MREC view in a solid colour; a load of a non-empty ad unit
 * succeeds while online, and while auto refresh is on a new ad is loaded every 30 s. Callbacks come
 * on the main thread.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import standin.StandInNetwork;

public class MaxAdView extends FrameLayout {
    private static final long REFRESH_INTERVAL_MS = 30_000L;

    private final String adUnitId;
    private final MaxAdFormat format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable refreshTask = this::deliverLoad;
    private final Map<String, String> extraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAd currentAd;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this(adUnitId, MaxAdFormat.BANNER, sdk, activity);
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, AppLovinSdk sdk, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        this.format = format;
        setBackgroundColor(Color.rgb(0x2E, 0x6B, 0xB8));
        setOnClickListener(v -> {
            if (!destroyed && currentAd != null && listener != null) {
                listener.onAdClicked(currentAd);
            }
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void loadAd() {
        handler.post(this::deliverLoad);
    }

    /**
     * Turns auto refresh on; once an ad is loaded the next one comes 30 s later.
     */
    public void startAutoRefresh() {
        if (destroyed) {
            return;
        }
        autoRefresh = true;
        if (currentAd != null) {
            scheduleRefresh();
        }
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Stops the refresh; no callbacks after this.
     */
    public void destroy() {
        destroyed = true;
        stopAutoRefresh();
        listener = null;
    }

    private void deliverLoad() {
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(adUnitId) || !StandInNetwork.isOnline(getContext())) {
            if (listener != null) {
                listener.onAdLoadFailed(adUnitId, TextUtils.isEmpty(adUnitId) ? new MaxError(-1, "ad unit id is empty")
                        : new MaxError(-1009, "network is unavailable"));
            }
            return;
        }
        currentAd = new MaxAd(adUnitId, format);
        // Scheduled before the callback, so a listener that stops the refresh cancels it.
        if (autoRefresh) {
            scheduleRefresh();
        }
        if (listener != null) {
            listener.onAdLoaded(currentAd);
        }
    }

    private void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, REFRESH_INTERVAL_MS);
    }
}
