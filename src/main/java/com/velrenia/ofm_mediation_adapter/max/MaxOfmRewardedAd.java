/*
 * Keeps one wrapper per ad unit id around a MAX rewarded ad. The wrappers are created lazily in a
 * static map, so every caller using the same id shares one SDK ad object. Each wrapper registers a
 * single SDK listener when it is built and forwards every callback to whichever listener was
 * passed last. Load and load-failure events go to the listener given to load. Display, click,
 * reward and hide events go to the listener given to show. Callers therefore call load before
 * show, and a later load or show by another caller replaces the earlier caller's listener.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装MaxAD，按广告位缓存实例并转发加载及展示回调.
 */
public class MaxOfmRewardedAd {
    /**
     * Keyed by ad unit id; entries are never removed, so a wrapper lives for the rest of the
     * process.
     */
    private static final Map<String, MaxOfmRewardedAd> sMaxRewardedAdMap = new HashMap<>();
    private final MaxRewardedAd mMaxRewardedAd;
    private MaxRewardedAdListener mLoadListener;
    private MaxRewardedAdListener mImpressionListener;

    private MaxOfmRewardedAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
        // Created once with the sdk and activity of the first caller; later getInstance calls for
        // the same id reuse it with those original values.
        mMaxRewardedAd = MaxRewardedAd.getInstance(adUnitId, sdk, activity);
        // Registered once; the handlers read the mutable listener fields when each callback fires,
        // so events follow whichever listener is current then and are dropped while it is null.
        mMaxRewardedAd.setListener(new MaxRewardedAdListener() {

            @Override
            public void onAdLoaded(final MaxAd ad) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoStarted(maxAd);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onRewardedVideoCompleted(maxAd);
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                if (mImpressionListener != null) {
                    mImpressionListener.onUserRewarded(maxAd, maxReward);
                }
            }


            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdDisplayed(maxAd);
                }
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdHidden(maxAd);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdClicked(maxAd);
                }
            }


            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (mImpressionListener != null) {
                    mImpressionListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
    }


    /**
     * Synchronized on the class so concurrent first calls for one id create only one wrapper; for
     * a cached id the sdk and activity arguments are not used.
     */
    public synchronized static MaxOfmRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        if(sMaxRewardedAdMap.containsKey(adUnitId)) {
            return sMaxRewardedAdMap.get(adUnitId);
        }
        MaxOfmRewardedAd ad = new MaxOfmRewardedAd(adUnitId, sdk, activity);
        sMaxRewardedAdMap.put(adUnitId, ad);
        return ad;
    }

    public void load(MaxRewardedAdListener loadListener) {
        // Set before loadAd so the result of this load reaches this listener.
        mLoadListener = loadListener;
        mMaxRewardedAd.loadAd();
    }

    public boolean isReady()  {
        if(mMaxRewardedAd != null) {
            return mMaxRewardedAd.isReady();
        }
        return false;
    }

    public void show(MaxRewardedAdListener myImpressionListener) {
        // Set before showAd so the display events of this show reach this listener.
        mImpressionListener = myImpressionListener;
        mMaxRewardedAd.showAd();
    }
}
