package com.velrenia.mediation;

import com.velrenia.core.api.adinfo.IBaseAdInfo;

/**
 * How a format adapter reports what happens to a shown ad.
 */
public interface OfmAdapterEventListener {
    void onAdShow(IBaseAdInfo baseAdInfo);

    void onAdClick(IBaseAdInfo baseAdInfo);

    void onAdClose(IBaseAdInfo baseAdInfo);

    void onAdVideoStart(IBaseAdInfo baseAdInfo);

    void onAdVideoEnd(IBaseAdInfo baseAdInfo);

    void onAdVideoPlayFail(String networkFirmId, String errMsg);

    void onAdReward(IBaseAdInfo baseAdInfo);
}
