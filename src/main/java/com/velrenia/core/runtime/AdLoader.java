/*
 * Loads ads for one placement and format. Each load looks the placement up in the config held by
 * OfmContext and creates a new instance of the adapter class it names. The adapter gets tracking
 * info, then loads with the server extras, the config map and the caller's local map. On the
 * adapter's first success, the adapter is wrapped in a CachedAd, kept as this loader's latest ad
 * and put into AdCacheManager. Every success is passed on with filled ad info, and every failure
 * becomes a -1003 OfmAdError.
 */
package com.velrenia.core.runtime;

import android.content.Context;

import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.config.PlacementConfig;
import com.velrenia.mediation.OfmAdapterLoadListener;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one placement: each load creates the adapter class that the mediation config names for
 * the placement and caches it once it has loaded.
 */
public class AdLoader {
    private final String mPlacementId;
    private final String mFormat;
    private Map<String, Object> mConfigMap;
    /**
     * Volatile, so a reader on another thread sees the CachedAd written in the adapter callback.
     */
    private volatile CachedAd mCachedAd;

    public AdLoader(String placementId, String format) {
        mPlacementId = placementId;
        mFormat = format;
    }

    public void setConfigMap(Map<String, Object> configMap) {
        mConfigMap = configMap;
    }

    /**
     * The ad of this loader's latest first load success, or null.
     */
    public CachedAd getCachedAd() {
        return mCachedAd;
    }

    public void load(Context context, Map<String, Object> localMap, final AdLoadListener listener) {
        final PlacementConfig placementConfig = OfmContext.getInstance().getPlacementConfig(mPlacementId);
        if (placementConfig == null) {
            callbackFail(listener, "", "Placement " + mPlacementId + " is not in the mediation config");
            return;
        }
        final OfmBaseFormatAdapter adapter;
        try {
            // Class.newInstance needs an accessible no-argument constructor; any throwable is
            // reported with an empty platform code.
            adapter = (OfmBaseFormatAdapter) Class.forName(placementConfig.getAdapterClassName()).newInstance();
        } catch (Throwable e) {
            callbackFail(listener, "", "Adapter " + placementConfig.getAdapterClassName() + " can not be created: " + e);
            return;
        }
        adapter.setOfmAdTrackingInfo(new OfmAdTrackingInfo(mPlacementId, placementConfig.getPlid(), mFormat,
                OfmContext.getInstance().getMediationId()));
        // A null config map is replaced by an empty one before it reaches the adapter.
        Map<String, Object> configMap = mConfigMap != null ? mConfigMap : new HashMap<String, Object>();
        adapter.innerLoadAd(context, placementConfig.getServerExtras(), configMap, localMap, new OfmAdapterLoadListener() {
            // The flag belongs to one load call, so a new load caches its adapter again and
            // replaces the placement's entry in AdCacheManager.
            private boolean mCached;

            @Override
            public void onAdLoadSuccess(IBaseAdInfo adInfo) {
                // Only the adapter's first success is a new ad; later ones, such as a banner's
                // refresh, are passed on without caching again.
                if (!mCached) {
                    mCached = true;
                    mCachedAd = new CachedAd(adapter, placementConfig);
                    AdCacheManager.getInstance().putCachedAd(mPlacementId, mCachedAd);
                }
                if (listener != null) {
                    // fillData adds the Ofm placement from the tracking info; the cast requires
                    // that the adapter's ad info implements IFilledAdInfo.
                    listener.onAdLoadSuccess((IFilledAdInfo) adInfo.fillData(adapter.getOfmAdTrackingInfo()));
                }
            }

            @Override
            public void onAdLoadFail(String errorCode, String errorMsg) {
                callbackFail(listener, errorCode, errorMsg);
            }
        });
    }

    private static void callbackFail(AdLoadListener listener, String platformCode, String platformMsg) {
        if (listener != null) {
            listener.onAdLoadFail(new OfmAdError("-1003", "Mediation load fail, please check platform error.", platformCode, platformMsg));
        }
    }
}
