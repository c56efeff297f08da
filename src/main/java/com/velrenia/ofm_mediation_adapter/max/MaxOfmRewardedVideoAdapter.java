/*
 * Adapts a MAX rewarded ad to the mediation layer's format adapter. loadMediationAd checks that
 * the context is an Activity and that a placement id is set, optionally passes a user id to the
 * AppLovin SDK, and then loads through the shared per-id wrapper. SDK load results become
 * onAdLoadSuccess or onAdLoadFail on mLoadListener. show gives the wrapper a second listener that
 * maps SDK display events to mEventListener calls. The loaded MaxAd is kept for status checks, and
 * the wrapper reference gates both readiness and showing.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

/**
 * Max mediation RewardedVideo implementation.
 */
public class MaxOfmRewardedVideoAdapter extends OfmBaseFormatAdapter {
    static final String TAG = "MaxOfmRewardedVideoAdapter";
    String mAdUnitId;
    /**
     * Last ad delivered by onAdLoaded; stays null until a load succeeds.
     */
    MaxAd mMaxAd;
    MaxOfmRewardedAd mMaxOfmRewardedAd;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> customMap) {

        // The wrapper needs an Activity to create the MAX ad, so any other context fails the load
        // at once with an empty error code.
        if (!(context instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "Max: context must be activity");
            }
            return;
        }

        mAdUnitId = getMediationPlacementId();

        // A missing placement fails the load; the message adds the tracking placement id when
        // tracking info exists.
        if (TextUtils.isEmpty(mAdUnitId)) {
            if (mLoadListener != null) {
                OfmAdTrackingInfo ofmAdTrackingInfo = getOfmAdTrackingInfo();
                if (ofmAdTrackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this RewardedVideo AD!" + "placementId:" + ofmAdTrackingInfo.getmPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this RewardedVideo AD!");
                }
            }
            return;
        }
        // Takes the SDK instance held by the init manager, which requires getInitManager to return
        // a MaxOfmInitManager.
        AppLovinSdk appLovinSdk = ((MaxOfmInitManager) getInitManager()).getAppLovinSdk();
        if (localExtras != null) {
            // A missing "user_id" makes get return null and toString throw; the catch swallows
            // that, so the load goes on without a user id.
            try {
                appLovinSdk.setUserIdentifier(localExtras.get("user_id").toString());
            } catch (Throwable e) {
            }
        }

        startLoadAd((Activity) context, appLovinSdk);
    }

    private void startLoadAd(Activity context, AppLovinSdk appLovinSdk) {
        // Adapters with the same ad unit id share this wrapper, so only the most recent load
        // receives the load callbacks.
        mMaxOfmRewardedAd = MaxOfmRewardedAd.getInstance(mAdUnitId, appLovinSdk, context);
        // Only the load callbacks matter here, since the wrapper routes display events to the show
        // listener instead.
        mMaxOfmRewardedAd.load(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {

            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {

            }


            @Override
            public void onAdLoaded(final MaxAd ad) {
                mMaxAd = ad;
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadSuccess(MaxOfmAdInfo.from(ad));
                }
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError maxError) {
                if (mLoadListener != null) {
                    // The numeric error code is turned into a string, so code 204 is reported as
                    // "204".
                    mLoadListener.onAdLoadFail("" + maxError.getCode(), maxError.getAdLoadFailureInfo());
                }
            }


            @Override
            public void onAdDisplayed(MaxAd maxAd) {

            }

            @Override
            public void onAdHidden(MaxAd maxAd) {

            }

            @Override
            public void onAdClicked(MaxAd maxAd) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            }
        });
    }

    @Override
    public boolean isAdReady() {
        if (mMaxOfmRewardedAd != null) {
            return mMaxOfmRewardedAd.isReady();
        }

        return false;

    }

    @Override
    public void show(Activity activity, ViewGroup container) {
        // Without a prior load nothing is shown and no event is reported.
        if (mMaxOfmRewardedAd != null) {
            // Display maps to onAdVideoStart, completion to onAdVideoEnd, reward to onAdReward,
            // hide to onAdClose, click to onAdClick and display failure to onAdVideoPlayFail;
            // onRewardedVideoStarted is not forwarded.
            mMaxOfmRewardedAd.show(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd maxAd) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError maxError) {

                }

                @Override
                public void onRewardedVideoStarted(MaxAd maxAd) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd maxAd) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoEnd(MaxOfmAdInfo.from(maxAd));
                    }
                }

                @Override
                public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                    if (mEventListener != null) {
                        mEventListener.onAdReward(MaxOfmAdInfo.from(maxAd));
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    if (mEventListener != null) {
                        mEventListener.onAdVideoStart(MaxOfmAdInfo.from(maxAd));
                    }
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    if (mEventListener != null) {
                        mEventListener.onAdClose(MaxOfmAdInfo.from(maxAd));
                    }
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    if (mEventListener != null) {
                        mEventListener.onAdClick(MaxOfmAdInfo.from(maxAd));
                    }
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    Log.e(TAG, "onAdDisplayFailed: " + "errorCode: " + maxError.getCode() + ", " + "adLoadFailureInfo: " + maxError.getAdLoadFailureInfo());
                    if (mEventListener != null) {
                        mEventListener.onAdVideoPlayFail("" + maxError.getCode(), maxError.getAdLoadFailureInfo());
                    }
                }
            });
        }
    }


    @Override
    public void destroy() {
        // Only drops this adapter's reference; the wrapper and its SDK ad stay in the shared map
        // for later loads with the same id.
        mMaxOfmRewardedAd = null;
    }

    /**
     * Returns the ad info of the last loaded ad.
     *
     * @return current mediation cache
     */
    @Override
    public ICacheAdInfo checkAdStatus() {
        // mMaxAd is not cleared by destroy, so this still reports the last loaded ad afterwards.
        return MaxOfmAdInfo.from(mMaxAd);
    }

}
