/*
 * Stand-in, not the real SDK: what the stand-in rewarded and interstitial ads share. A load of a
 * non-empty ad unit succeeds; a show opens a plain dialog (standin.StandInDialog); callbacks come
 * on the main thread, to the listener set at the time.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.StandInDialog;

abstract class MaxFullscreenAd<L extends MaxAdListener> {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final Activity activity;
    L listener;
    private MaxAd loadedAd;
    private boolean destroyed;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format, Activity activity) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.activity = activity;
    }

    public void setListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(-1, "ad unit id is empty"));
                }
                return;
            }
            loadedAd = new MaxAd(adUnitId, format);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return !destroyed && loadedAd != null;
    }

    /**
     * Does nothing when not ready. After a show the ad is no longer ready; a finishing activity is
     * a display failure and the ad stays ready.
     */
    public void showAd() {
        final MaxAd ad = loadedAd;
        if (destroyed || ad == null) {
            return;
        }
        loadedAd = null;
        boolean opened = StandInDialog.show(activity, format.getDisplayName() + " ad (stand-in)", new StandInDialog.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    onDisplayed(ad);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    onHidden(ad);
                }
            }
        });
        if (!opened) {
            loadedAd = ad;
            if (listener != null) {
                listener.onAdDisplayFailed(ad, new MaxError(-2, "activity is missing or finishing"));
            }
        }
    }

    /**
     * No callbacks after this, and the ad is no longer ready.
     */
    void destroyAd() {
        destroyed = true;
        loadedAd = null;
        listener = null;
    }

    void onDisplayed(MaxAd ad) {
        listener.onAdDisplayed(ad);
    }

    void onHidden(MaxAd ad) {
        listener.onAdHidden(ad);
    }
}
