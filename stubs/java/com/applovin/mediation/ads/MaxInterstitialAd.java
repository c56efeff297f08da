/*
 * Stand-in, not the real SDK: an interstitial whose load of a non-empty ad unit succeeds and whose
 * show opens a plain dialog (standin.StandInDialog). Callbacks come on the main thread.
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
import com.applovin.sdk.AppLovinSdk;

import standin.StandInDialog;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd loadedAd;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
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
            loadedAd = new MaxAd(adUnitId, MaxAdFormat.INTERSTITIAL);
            if (listener != null) {
                listener.onAdLoaded(loadedAd);
            }
        });
    }

    public boolean isReady() {
        return !destroyed && loadedAd != null;
    }

    /**
     * Does nothing when not ready. After a show the ad is no longer ready.
     */
    public void showAd() {
        final MaxAd ad = loadedAd;
        if (destroyed || ad == null) {
            return;
        }
        loadedAd = null;
        boolean opened = StandInDialog.show(activity, "Interstitial ad (stand-in)", new StandInDialog.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdDisplayed(ad);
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
                    listener.onAdHidden(ad);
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
    public void destroy() {
        destroyed = true;
        loadedAd = null;
        listener = null;
    }
}
