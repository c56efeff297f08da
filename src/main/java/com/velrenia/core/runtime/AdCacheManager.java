package com.velrenia.core.runtime;

import android.content.Context;

import com.velrenia.core.ad.CachedAd;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded ads that can be shown, one per placement, shared by every ad object of the placement.
 */
public final class AdCacheManager {
    private static final AdCacheManager sInstance = new AdCacheManager();
    private final ConcurrentHashMap<String, CachedAd> mCachedAds = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return sInstance;
    }

    public CachedAd getCachedAd(String placementId) {
        return mCachedAds.get(placementId);
    }

    public void putCachedAd(String placementId, CachedAd cachedAd) {
        mCachedAds.put(placementId, cachedAd);
    }

    /**
     * A shown ad leaves the cache, unless a newer one has replaced it already, and stops hearing
     * about loads.
     */
    public void recordShow(Context context, CachedAd cachedAd, String format, String placementId) {
        mCachedAds.remove(placementId, cachedAd);
        cachedAd.getAdapter().releaseLoadResource();
    }
}
