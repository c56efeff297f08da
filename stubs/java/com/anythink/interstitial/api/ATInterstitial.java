/*
 * Stand-in, not the real SDK: an interstitial (see ATFullScreenAd). Shown is the show and the video
 * start; dismissing it is the video end and the close.
 */
package com.anythink.interstitial.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

public class ATInterstitial extends ATFullScreenAd<ATInterstitialExListener> {

    public ATInterstitial(Context context, String placementId) {
        super(context, placementId, "Interstitial");
    }

    @Override
    protected void onLoaded(ATInterstitialExListener listener) {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onLoadFailed(ATInterstitialExListener listener, AdError error) {
        listener.onInterstitialAdLoadFail(error);
    }

    /**
     * Every shown interstitial reports a video start in this stub, and every dismissal a video
     * end, unlike AnyThink, which reports these only for video creatives.
     */
    @Override
    protected void onShown(ATInterstitialExListener listener, ATAdInfo info) {
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
    }

    @Override
    protected void onClicked(ATInterstitialExListener listener, ATAdInfo info) {
        listener.onInterstitialAdClicked(info);
    }

    @Override
    protected void onDismissed(ATInterstitialExListener listener, ATAdInfo info) {
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }

    @Override
    protected void onShowFailed(ATInterstitialExListener listener, AdError error, ATAdInfo info) {
        listener.onInterstitialAdVideoError(error);
    }
}
