package com.velrenia.mediation;

import com.velrenia.core.api.adinfo.IBaseAdInfo;

/**
 * How a format adapter reports the outcome of a load.
 */
public interface OfmAdapterLoadListener {
    void onAdLoadSuccess(IBaseAdInfo adInfo);

    void onAdLoadFail(String errorCode, String errorMsg);
}
