package com.velrenia.core.ad;

import com.velrenia.core.config.PlacementConfig;
import com.velrenia.mediation.OfmBaseFormatAdapter;

/**
 * A loaded adapter together with the placement config it was loaded with.
 */
public class CachedAd {
    private final OfmBaseFormatAdapter mAdapter;
    private final PlacementConfig mCacheInfo;

    public CachedAd(OfmBaseFormatAdapter adapter, PlacementConfig cacheInfo) {
        mAdapter = adapter;
        mCacheInfo = cacheInfo;
    }

    public OfmBaseFormatAdapter getAdapter() {
        return mAdapter;
    }

    public PlacementConfig getCacheInfo() {
        return mCacheInfo;
    }
}
