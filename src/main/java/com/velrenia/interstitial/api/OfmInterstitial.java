/*
 * Wraps one placement's interstitial for the app. The constructor builds an AdLoader for the
 * placement, and load() hands a load to it and forwards success or failure to the listener. show()
 * takes the placement's cached ad from AdCacheManager, records the show and lets that ad's adapter
 * present it. Adapter events during the show come back through an AdEventRelay, whose callback
 * maps each one onto the matching listener method. The listener may be set or replaced at any
 * time, because every callback reads mListener when it fires and skips a null one. load, isAdReady
 * and show each report an API event before doing their work.
 */
package com.velrenia.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.runtime.AdCallback;
import com.velrenia.core.runtime.AdLoadListener;
import com.velrenia.core.runtime.AdLoader;
import com.velrenia.core.runtime.AdEventRelay;
import com.velrenia.core.runtime.EventConstants;
import com.velrenia.core.runtime.OfmContext;
import com.velrenia.core.runtime.AdCacheManager;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmAdStatusInfo;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.core.common.OfmBaseAd;
import com.velrenia.core.common.tracking.ShowTracker;
import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.event.EventDispatcher;
import com.velrenia.core.util.EventReporter;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class OfmInterstitial extends OfmBaseAd {
    /**
     * Used only by load(); show() uses the Activity passed to it instead.
     */
    Context mContext;
    OfmInterstitialListener mListener;
    AdLoader mAdLoader;

    public OfmInterstitial(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
        mAdLoader = new AdLoader(mPlacementId, "3");
    }

    public void setAdListener(OfmInterstitialListener listener) {
        mListener = listener;
    }

    public void setConfigMap(Map<String, Object> configMap) {
        mAdLoader.setConfigMap(configMap);
    }

    /**
     * localMap goes straight to AdLoader, which also holds any config map set earlier through
     * setConfigMap.
     */
    public void load(Map<String, Object> localMap) {
        EventReporter.report(mPlacementId, EventConstants.ApiEvent.INTERSTITIAL, EventConstants.ApiEvent.ACTION_LOAD, EventConstants.ApiEvent.DEFAULT_VALUE, "");

        mAdLoader.load(mContext, localMap, new AdLoadListener() {

            @Override
            public final void onAdLoadSuccess(IFilledAdInfo adInfo) {
                if (mListener != null) {
                    mListener.onInterstitialAdLoaded(adInfo);
                }
            }

            @Override
            public final void onAdLoadFail(OfmAdError adError) {
                if (mListener != null) {
                    mListener.onInterstitialAdLoadFail(adError);
                }
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Readiness comes from OfmBaseAd, and the result is also reported as a string value, for
        // example "true".
        boolean isReady = super.isAdReady();
        EventReporter.report(mPlacementId, EventConstants.ApiEvent.INTERSTITIAL, EventConstants.ApiEvent.ACTION_IS_READY, String.valueOf(isReady), "");
        return isReady;
    }

    public void show(final Activity activity) {
        EventReporter.report(mPlacementId, EventConstants.ApiEvent.INTERSTITIAL, EventConstants.ApiEvent.ACTION_SHOW, EventConstants.ApiEvent.DEFAULT_VALUE, "");
        // With no cached ad, only the show event above is reported and no listener callback fires.
        // Once an ad is found, activity must be non-null, since its application context is read.
        CachedAd cachedAd = AdCacheManager.getInstance().getCachedAd(mPlacementId);
        if (cachedAd != null) {
            final OfmBaseFormatAdapter absAdapter = cachedAd.getAdapter();
            // Tracking, the dispatched event and recordShow all run before innerShow, so the show
            // is counted even if the adapter then presents nothing.
            ShowTracker.trackShow(activity.getApplicationContext(), absAdapter.getOfmAdTrackingInfo());
            EventDispatcher.getInstance(activity.getApplicationContext()).dispatch(13, absAdapter.getOfmAdTrackingInfo());
            AdCacheManager.getInstance().recordShow(activity.getApplicationContext(), cachedAd, "3", mPlacementId);

            // No container is passed. innerShow stores the relay as the adapter's event listener
            // before calling show, so callbacks raised during presentation already reach it.
            absAdapter.innerShow(activity, null, new AdEventRelay(absAdapter, cachedAd.getCacheInfo(), new AdCallback() {

                @Override
                public final void onAdShow(IAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onInterstitialAdShow(adInfo);
                    }
                }

                @Override
                public final void onAdClick(IAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onInterstitialAdClicked(adInfo);
                    }
                }

                @Override
                public final void onAdClose(IAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onInterstitialAdClose(adInfo);
                    }
                }

                @Override
                public final void onAdVideoStart(IAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onInterstitialAdVideoStart(adInfo);
                    }
                }

                @Override
                public final void onAdVideoEnd(IAdInfo adInfo) {
                    if (mListener != null) {
                        mListener.onInterstitialAdVideoEnd(adInfo);
                    }
                }

                @Override
                public final void onAdVideoPlayFail(String errorCode, String errorMsg) {
                    if (mListener != null) {
                        // The platform's code and message are kept inside an error whose own code
                        // is the fixed "-1004".
                        mListener.onInterstitialAdVideoError(new OfmAdError("-1004", "Mediation video play fail, please check platform error.", errorCode, errorMsg));
                    }
                }
            }));

        }
    }

    public OfmAdStatusInfo checkAdStatus() {

        // Without an SDK context, app id and app key, the status is not-ready with no ad info,
        // whatever is cached.
        if (OfmContext.getInstance().getContext() == null
                || TextUtils.isEmpty(OfmContext.getInstance().getAppId())
                || TextUtils.isEmpty(OfmContext.getInstance().getAppKey())) {
            return new OfmAdStatusInfo(false, null);
        }

        // Unlike show(), which reads AdCacheManager, this method takes the cached ad from this
        // placement's AdLoader.
        CachedAd cachedAd = mAdLoader.getCachedAd();
        if (cachedAd != null) {
            OfmBaseFormatAdapter adapter = cachedAd.getAdapter();
            return new OfmAdStatusInfo(true, adapter.innerCheckAdStatus());
        } else {
            return new OfmAdStatusInfo(false, null);
        }
    }
}
