/*
 * The callbacks an app gets for an interstitial. A load ends in onInterstitialAdLoaded with the
 * filled ad info or in a failure with an error. A shown ad then reports show, click, video start,
 * end, error and close.
 */
package com.velrenia.interstitial.api;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmInterstitialListener {
    void onInterstitialAdLoaded(IFilledAdInfo adInfo);

    void onInterstitialAdLoadFail(OfmAdError adError);

    void onInterstitialAdClicked(IAdInfo adInfo);

    void onInterstitialAdShow(IAdInfo adInfo);

    void onInterstitialAdClose(IAdInfo adInfo);

    void onInterstitialAdVideoStart(IAdInfo adInfo);

    void onInterstitialAdVideoEnd(IAdInfo adInfo);

    void onInterstitialAdVideoError(OfmAdError adError);
}
