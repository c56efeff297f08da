/*
 * Turns IronSource's single app-wide impression callback into per-banner callbacks. The first
 * registerForBanner installs the IronSource listener, and each call maps a placement name to one
 * banner's listener. unregisterForBanner drops that mapping. An impression whose placement has no
 * mapping is ignored.
 */
package com.velrenia.ofm_mediation_adapter.ironsource;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IronSource reports impressions app-wide. This listens once and routes each impression to the
 * banner registered under the impression's placement.
 */
public class IronsourceOfmEventManager {
    private static final IronsourceOfmEventManager sInstance = new IronsourceOfmEventManager();
    private final Map<String, ImpressionEventListener> mBannerListeners = new ConcurrentHashMap<>();
    /**
     * Read and set only inside the synchronized registerForBanner, so the IronSource listener is
     * added once.
     */
    private boolean mListening;

    public interface ImpressionEventListener {
        void onCallbackImpressionData(ImpressionData impressionData);
    }

    private IronsourceOfmEventManager() {
    }

    public static IronsourceOfmEventManager getInstance() {
        return sInstance;
    }

    public synchronized void registerForBanner(String placementName, ImpressionEventListener listener) {
        if (!mListening) {
            mListening = true;
            IronSource.addImpressionDataListener(new ImpressionDataListener() {
                @Override
                public void onImpressionSuccess(ImpressionData impressionData) {
                    // Impressions with no data or no placement name are dropped before the lookup,
                    // because ConcurrentHashMap.get throws on a null key.
                    ImpressionEventListener bannerListener = impressionData == null || impressionData.getPlacement() == null
                            ? null : mBannerListeners.get(impressionData.getPlacement());
                    if (bannerListener != null) {
                        bannerListener.onCallbackImpressionData(impressionData);
                    }
                }
            });
        }
        // A later register for the same placement replaces the earlier listener, so only the
        // newest banner gets that placement's impressions.
        mBannerListeners.put(placementName, listener);
    }

    public void unregisterForBanner(String placementName) {
        // Removes only the mapping. The IronSource listener stays installed and ignores
        // impressions for this placement from then on.
        mBannerListeners.remove(placementName);
    }
}
