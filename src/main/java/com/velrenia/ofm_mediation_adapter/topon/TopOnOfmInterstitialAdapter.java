/*
 * Adapts a TopOn (AnyThink SDK) interstitial to the Ofm mediation adapter base class.
 * loadMediationAd checks the mediation placement id, registers the extra map with ATSDK for that
 * placement, and then startLoadAd builds an ATInterstitial, attaches a listener and starts
 * loading. The listener sends load results to the inherited mLoadListener and display events to
 * mEventListener, wrapping SDK ad info with TopOnOfmAdInfo. The ATInterstitial in mInterstitialAd
 * is shared by isAdReady, show and checkAdStatus, so they only act after a load has started and
 * before destroy clears it.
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
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class TopOnOfmInterstitialAdapter extends OfmBaseFormatAdapter {
    /**
     * Created fresh on each load; null before the first load and after destroy, which every method
     * that uses it checks.
     */
    private ATInterstitial mInterstitialAd;
    private String mPlacementId;

    @Override
    public void loadMediationAd(final Context context, Map<String, Object> serverExtra, Map<String, Object> localExtra, final Map<String, Object> top_on_extra) {
        String placementId = getMediationPlacementId();
        // An empty or null placement id ends the load here with an empty error code, and no SDK
        // object is created, so isAdReady stays false. When tracking info exists its placement id
        // is appended, so "p1" gives a message ending "placementId:p1".
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                OfmAdTrackingInfo ofmAdTrackingInfo = getOfmAdTrackingInfo();
                if (ofmAdTrackingInfo != null)
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Interstitial AD!placementId:" + ofmAdTrackingInfo.getmPlacementId());
                else
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Interstitial AD!");
            }
            return;
        }
        mPlacementId = placementId;
        // The custom map is registered before the ATInterstitial is built and loaded, so it is in
        // place for this placement's load.
        ATSDK.initPlacementCustomMap(mPlacementId, top_on_extra);
        startLoadAd(context, localExtra);
    }

    private void startLoadAd(Context context, Map<String, Object> localExtra) {
        // Each load builds a new instance and replaces any earlier one in the field.
        mInterstitialAd = new ATInterstitial(context, mPlacementId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // Load success carries TopOnOfmAdInfo.get() rather than per-ad info, since this
                // callback receives no ATAdInfo.
                if (mLoadListener != null)
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                if (mLoadListener != null)
                    mLoadListener.onAdLoadFail(adError.getCode(), adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                // Display-time events go to mEventListener, each wrapping the ATAdInfo the SDK
                // passes in.
                if (mEventListener != null)
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdShow(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdVideoStart(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                if (mEventListener != null)
                    mEventListener.onAdVideoEnd(TopOnOfmAdInfo.from(atAdInfo));
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // Playback errors report the SDK code and full error text, with no ad info.
                if (mEventListener != null)
                    mEventListener.onAdVideoPlayFail(adError.getCode(), adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }
        });
        // Local extras are set on the ad before load is called, so they apply to this request.
        mInterstitialAd.setLocalExtra(localExtra);
        mInterstitialAd.load();
    }

    @Override
    public boolean isAdReady() {
        // False until a load has begun and the SDK reports a cached ad.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        if (mInterstitialAd != null) {
            // Shows full screen on the given activity; nothing happens if no load was ever
            // started.
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        if (mInterstitialAd != null) {
            // Removing the listener first means later SDK callbacks no longer reach the base
            // listeners; nulling the field then makes isAdReady false and show a no-op.
            mInterstitialAd.setAdListener(null);
            mInterstitialAd = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // When ready, the info comes from the SDK's top cached ad; otherwise the argument-free
        // TopOnOfmAdInfo.get() is returned, so no status is read from a missing ad.
        if (mInterstitialAd != null && mInterstitialAd.isAdReady()) {
            return TopOnOfmAdInfo.from(mInterstitialAd.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }
}
