/*
 * Adapts a TopOn rewarded video ad to the Ofm mediation base class along the same path as the
 * interstitial adapter: validate the placement id, register the extra map with ATSDK, then build,
 * listen and load in startLoadAd. Load outcomes go to mLoadListener, while playback, click, close
 * and reward events go to mEventListener with TopOnOfmAdInfo built from the SDK's ATAdInfo.
 * mRewardVideoAd is the shared state read by isAdReady, show and checkAdStatus and cleared by
 * destroy. Callbacks for the "again" playback cycle, deeplinks and download confirmation forward
 * nothing.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoExListener;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class TopOnOfmRewardedVideoAdapter extends OfmBaseFormatAdapter {
    /**
     * Null until the first load and after destroy; each load replaces it with a new instance.
     */
    private ATRewardVideoAd mRewardVideoAd;
    private String mPlacementId;

    @Override
    public void loadMediationAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final Map<String, Object> top_on_extra) {
        String placementId = getMediationPlacementId();
        // With no placement id the load fails at once with an empty code and no ad object is made;
        // the tracking placement id is added to the message when tracking info is present.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                OfmAdTrackingInfo ofmAdTrackingInfo = getOfmAdTrackingInfo();
                if (ofmAdTrackingInfo != null)
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this RewardedVideo AD!placementId:" + ofmAdTrackingInfo.getmPlacementId());
                else
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this RewardedVideo AD!");
            }
            return;
        }
        mPlacementId = placementId;

        // Registered before the ad object exists, so the load below runs with this placement's
        // custom map.
        ATSDK.initPlacementCustomMap(mPlacementId, top_on_extra);
        startLoadAd(context, localExtra);
    }

    private void startLoadAd(final Context context, Map<String, Object> localExtra) {
        mRewardVideoAd = new ATRewardVideoAd(context, mPlacementId);
        mRewardVideoAd.setAdListener(new ATRewardVideoExListener() {
            // The callbacks for the repeated ("again") playback cycle are empty, so none of those
            // events reach mEventListener.
            @Override
            public void onRewardedVideoAdAgainPlayStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayFailed(AdError adError, ATAdInfo atAdInfo) {

            }

            @Override
            public void onAgainReward(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdAgainPlayClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                // Success reports TopOnOfmAdInfo.get(), as the loaded callback has no ATAdInfo to
                // wrap.
                if (mLoadListener != null)
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                // SDK load errors pass through as the SDK's code and full error text.
                if (mLoadListener != null)
                    mLoadListener.onAdLoadFail(adError.getCode(), adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdVideoStart(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdVideoEnd(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                // The ATAdInfo given with a playback failure is not passed on; only the code and
                // message are.
                if (mEventListener != null)
                    mEventListener.onAdVideoPlayFail(adError.getCode(), adError.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                // The reward is its own event, separate from onAdVideoEnd; only this callback
                // produces onAdReward.
                if (mEventListener != null)
                    mEventListener.onAdReward(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });

        // Local extras must be set before load so they apply to this request.
        mRewardVideoAd.setLocalExtra(localExtra);
        mRewardVideoAd.load();
    }

    @Override
    public boolean isAdReady() {
        // True only once a load has started and the SDK holds a ready ad.
        return mRewardVideoAd != null && mRewardVideoAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mRewardVideoAd != null) {
            // Full-screen playback on the activity; a no-op before any load or after destroy.
            mRewardVideoAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        if (mRewardVideoAd != null) {
            // Detaching first keeps late SDK callbacks from reaching the base listeners; clearing
            // the field then makes readiness false.
            mRewardVideoAd.setAdListener(null);
            mRewardVideoAd = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // A ready ad yields info from the SDK's top cached ad; otherwise the argument-free
        // TopOnOfmAdInfo.get() is returned instead.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdReady()) {
            return TopOnOfmAdInfo.from(mRewardVideoAd.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }
}
