/*
 * Outcome of one AdLoader load: filled ad info, or an OfmAdError with code -1003.
 */
package com.velrenia.core.runtime;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface AdLoadListener {
    void onAdLoadSuccess(IFilledAdInfo adInfo);

    void onAdLoadFail(OfmAdError adError);
}
