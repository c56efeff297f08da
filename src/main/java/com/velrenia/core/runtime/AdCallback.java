package com.velrenia.core.runtime;

import com.velrenia.core.api.adinfo.IAdInfo;

/**
 * The show-time events that AdEventRelay forwards to an ad class. Every body is empty, so each ad
 * class overrides only the events of its format.
 */
public abstract class AdCallback {
    public void onAdShow(IAdInfo adInfo) {
    }

    public void onAdClick(IAdInfo adInfo) {
    }

    public void onAdClose(IAdInfo adInfo) {
    }

    public void onAdVideoStart(IAdInfo adInfo) {
    }

    public void onAdVideoEnd(IAdInfo adInfo) {
    }

    public void onAdVideoPlayFail(String errorCode, String errorMsg) {
    }

    public void onAdReward(IAdInfo adInfo) {
    }
}
