/*
 * Loads and shows a MAX interstitial for the mediation layer. loadMediationAd checks for an
 * Activity and a placement id and takes the SDK from the init manager. startLoadAd creates a new
 * MaxInterstitialAd on each call and attaches a listener. That listener maps load results to
 * mLoadListener and display, hide, click and display-failure callbacks to mEventListener, then the
 * load starts. isAdReady and show delegate to the current ad object, and destroy releases it.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class MaxOfmInterstitialAdapter extends OfmBaseFormatAdapter {

    final static String TAG = MaxOfmInterstitialAdapter.class.getSimpleName();

    String mAdUnitId;
    /**
     * Replaced by each startLoadAd call; null before the first load and after destroy.
     */
    MaxInterstitialAd mMaxInterstitialAd;
    /**
     * Latest loaded ad, read by checkAdStatus; destroy does not clear it.
     */
    MaxAd mMaxAd;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> localMap, Map<String, Object> loadExtras, Map<String, Object> mediationLocalMap) {

        if (!(context instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "Max: context must be activity");
            }
            return ;
        }

        mAdUnitId = getMediationPlacementId();
        if (TextUtils.isEmpty(mAdUnitId)) {
            if (mLoadListener != null) {
                OfmAdTrackingInfo adTrackingInfo = getOfmAdTrackingInfo();
                if(adTrackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this Interstitial AD!placementId:" + adTrackingInfo.getmPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "Max:not set placement in this Interstitial AD!");
                }
            }
            return;
        }

        MaxOfmInitManager maxInitManager = (MaxOfmInitManager) getInitManager();
        AppLovinSdk appLovinSdk = maxInitManager.getAppLovinSdk();

        startLoadAd((Activity) context, appLovinSdk);
    }

    private void startLoadAd(Activity activity, AppLovinSdk appLovinSdk) {
        mMaxInterstitialAd = new MaxInterstitialAd(mAdUnitId, appLovinSdk, activity);
        mMaxInterstitialAd.setListener( new MaxAdListener()
        {
            public void onAdLoaded(final MaxAd maxAd)
            {
                // Stored before success is reported, so a status check made from the success
                // callback sees this ad.
                mMaxAd = maxAd;
                if (mLoadListener != null) {
                    MaxOfmAdInfo ofmAdInfo = MaxOfmAdInfo.from(maxAd);
                    mLoadListener.onAdLoadSuccess(ofmAdInfo);
                }
            }

            // The show is reported on MAX's display callback, without the visibility checks the
            // banner needs.
            public void onAdDisplayed(final MaxAd maxAd)
            {
                if (mEventListener != null) {
                    mEventListener.onAdShow(MaxOfmAdInfo.from(maxAd));
                }
            }

            public void onAdHidden(final MaxAd maxAd) {
                if (mEventListener != null) {
                    mEventListener.onAdClose(MaxOfmAdInfo.from(maxAd));
                }
            }

            public void onAdClicked(final MaxAd maxAd) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(MaxOfmAdInfo.from(maxAd));
                }
            }

            public void onAdLoadFailed(final String adUnitId, final MaxError error)
            {
                if (mLoadListener != null) {
                    // The failure is passed on with its code as text; no retry happens here.
                    mLoadListener.onAdLoadFail("" + error.getCode(), error.getAdLoadFailureInfo());
                }
            }

            public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
            {
                Log.e(TAG,"onAdDisplayFailed: " + "errorCode: " + error.getCode() + ", adLoadFailureInfo: " + error.getAdLoadFailureInfo());
                if (mEventListener != null) {
                    // Display failure reaches the event listener as a video play failure, with the
                    // same code and failure info.
                    mEventListener.onAdVideoPlayFail("" + error.getCode(), error.getAdLoadFailureInfo());
                }
            }
        });
        mMaxInterstitialAd.loadAd();
    }

    @Override
    public boolean isAdReady() {
        // False before any load and after destroy, and otherwise whatever MAX reports for the
        // current ad.
        return mMaxInterstitialAd != null && mMaxInterstitialAd.isReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if(mMaxInterstitialAd != null) {
            // Does nothing when no ad object exists and does not check isReady itself.
            mMaxInterstitialAd.showAd();
        }
    }

    @Override
    public void destroy() {
        if (mMaxInterstitialAd != null) {
            mMaxInterstitialAd.destroy();
            // Nulling makes isAdReady false and turns later show calls into no-ops.
            mMaxInterstitialAd = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // Before any load, from(null) gives the bare info object.
        return MaxOfmAdInfo.from(mMaxAd);
    }
}
