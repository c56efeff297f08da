package com.velrenia.banner.api;

import android.content.Context;

import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.core.runtime.AdLoadListener;
import com.velrenia.core.runtime.AdLoader;

import java.util.Map;

/**
 * Banner entry point for one placement. Every load success is reported; popBannerAd hands out the
 * banner that a success brought, once.
 */
public class OfmBanner {
    Context mContext;
    AdLoader mAdLoader;
    OfmBannerLoadListener mListener;
    private CachedAd mLastCachedAd;
    private OfmBannerAd mNewBannerAd;

    public OfmBanner(Context context, String placementId) {
        mContext = context;
        mAdLoader = new AdLoader(placementId, "2");
    }

    public void setConfigMap(Map<String, Object> configMap) {
        mAdLoader.setConfigMap(configMap);
    }

    public void setAdListener(OfmBannerLoadListener listener) {
        mListener = listener;
    }

    public void load(Map<String, Object> localMap) {
        mAdLoader.load(mContext, localMap, new AdLoadListener() {
            @Override
            public void onAdLoadSuccess(IFilledAdInfo adInfo) {
                // A refresh of the banner already handed out brings no new cached ad.
                CachedAd cachedAd = mAdLoader.getCachedAd();
                if (cachedAd != mLastCachedAd) {
                    mLastCachedAd = cachedAd;
                    mNewBannerAd = new OfmBannerAd(cachedAd);
                }
                if (mListener != null) {
                    mListener.onBannerLoaded(adInfo);
                }
            }

            @Override
            public void onAdLoadFail(OfmAdError adError) {
                if (mListener != null) {
                    mListener.onBannerFailed(adError);
                }
            }
        });
    }

    /**
     * The banner of the latest new load, the first time it is asked for; otherwise null.
     */
    public OfmBannerAd popBannerAd() {
        OfmBannerAd bannerAd = mNewBannerAd;
        mNewBannerAd = null;
        return bannerAd;
    }
}
