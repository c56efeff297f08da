package com.velrenia.core.common;

import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.runtime.AdCacheManager;

/**
 * Base of the full-screen ad classes, one placement each.
 */
public abstract class OfmBaseAd {
    protected String mPlacementId;

    /**
     * Ready when the shared cache holds an ad of the placement and its adapter says it is ready.
     */
    public boolean isAdReady() {
        CachedAd cachedAd = AdCacheManager.getInstance().getCachedAd(mPlacementId);
        return cachedAd != null && cachedAd.getAdapter().isAdReady();
    }
}
