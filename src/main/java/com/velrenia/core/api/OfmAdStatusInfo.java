package com.velrenia.core.api;

import com.velrenia.core.api.adinfo.ICacheAdInfo;

/**
 * What checkAdStatus answers: whether an ad is loaded, and the info of the loaded ad.
 */
public class OfmAdStatusInfo {
    private final boolean mIsReady;
    private final ICacheAdInfo mCacheAdInfo;

    public OfmAdStatusInfo(boolean isReady, ICacheAdInfo cacheAdInfo) {
        mIsReady = isReady;
        mCacheAdInfo = cacheAdInfo;
    }

    public boolean isReady() {
        return mIsReady;
    }

    public ICacheAdInfo getCacheAdInfo() {
        return mCacheAdInfo;
    }
}
