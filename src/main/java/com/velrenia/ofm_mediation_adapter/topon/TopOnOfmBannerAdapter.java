/*
 * Loads TopOn banners into an ATBannerView and reports their lifecycle to the mediation listeners.
 * loadMediationAd validates the placement id and resolves the banner size from local extras, using
 * screen width and wrap-content height as defaults. It then registers the placement custom map
 * with ATSDK and builds and loads the view. Load results go to mLoadListener, and show,
 * auto-refresh, click and close go to mEventListener. Show and refresh also store the latest ad
 * info in mOfmAdInfo for checkAdStatus. The host takes the view from getBannerView, and destroy
 * detaches and frees it.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

/**
 * TopOn mediation Banner implementation.
 *
 */
public class TopOnOfmBannerAdapter extends OfmBaseFormatAdapter {
    private final static String TAG = "TopOnOfmBannerAdapter";
    private ATBannerView mBannerView;
    private String mPlacementId;
    private TopOnConfig mTopOnConfig;
    /**
     * Info of the most recently shown or refreshed ad; null until the first show.
     */
    private IBaseAdInfo mOfmAdInfo;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> customMap) {
        String placementId = getMediationPlacementId();
        // An empty placement fails the load before any view is created; the tracking placement id
        // is added to the message when tracking info exists.
        if (TextUtils.isEmpty(placementId)) {
            if (mLoadListener != null) {
                OfmAdTrackingInfo ofmAdTrackingInfo = getOfmAdTrackingInfo();
                if (ofmAdTrackingInfo != null) {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Banner AD!" + "placementId:" + ofmAdTrackingInfo.getmPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("", "TopOn:not set placement in this Banner AD!");
                }
            }
            return;
        }

        mPlacementId = placementId;
        mTopOnConfig = new TopOnConfig();
        // Screen width in pixels and WRAP_CONTENT are the sizes used when local extras give no
        // positive value.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mTopOnConfig.parseLocalData(localExtras, screenWidth, FrameLayout.LayoutParams.WRAP_CONTENT);

        ATSDK.initPlacementCustomMap(mPlacementId, customMap);
        startLoadAd(context, localExtras);
    }

    private void startLoadAd(Context context, Map<String, Object> localExtras) {
        // A new view is created on every load.
        mBannerView = new ATBannerView(context);
        mBannerView.setPlacementId(mPlacementId);
        // Set before loadAd so the first load result reaches this listener.
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onBannerLoaded() {
                if (mLoadListener != null) {
                    // onBannerLoaded carries no ATAdInfo, so success reports an empty info record.
                    mLoadListener.onAdLoadSuccess(TopOnOfmAdInfo.get());
                }
            }

            @Override
            public void onBannerFailed(AdError errorInfo) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(errorInfo.getCode(), errorInfo.getFullErrorInfo());
                }
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

                if (mEventListener != null) {
                    mEventListener.onAdClick(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                mOfmAdInfo = TopOnOfmAdInfo.from(atAdInfo);
                if (mEventListener != null) {
                    mEventListener.onAdShow(mOfmAdInfo);
                }
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                if (mEventListener != null) {
                    mEventListener.onAdClose(TopOnOfmAdInfo.from(atAdInfo));
                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
                // Each auto refresh is reported as a new show carrying the new ad's info.
                mOfmAdInfo = TopOnOfmAdInfo.from(atAdInfo);
                if (mEventListener != null) {
                    mEventListener.onAdShow(mOfmAdInfo);
                }
            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                // Refresh failures are only logged; no listener is told.
                Log.e(TAG, "onBannerAutoRefreshFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo adInfo, boolean isReflullScene) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo adInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

        });
        mBannerView.setLayoutParams(new FrameLayout.LayoutParams(mTopOnConfig.mWidth, mTopOnConfig.mHeight));
        mBannerView.setLocalExtra(localExtras);
        mBannerView.loadAd();
    }

    @Override
    public boolean isAdReady() {
        // True once a view exists, including while its load is still running.
        return mBannerView != null;
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    @Override
    public void destroy() {
        if (mBannerView != null) {
            // Clearing the listener first keeps callbacks from reaching this adapter during or
            // after teardown.
            mBannerView.setBannerAdListener(null);
            mBannerView.destroy();
            mBannerView = null;
        }
    }

    /**
     * Returns the info of the shown ad, or of the banner's top cached ad.
     *
     * @return current mediation cache
     */
    @Override
    public ICacheAdInfo checkAdStatus() {
        // When nothing has been shown yet, this relies on a load having created mBannerView,
        // because the view is read below.
        if (mOfmAdInfo != null) {
            return (ICacheAdInfo) mOfmAdInfo;
        }
        if (mBannerView.checkAdStatus().isReady()) {
            return TopOnOfmAdInfo.from(mBannerView.checkAdStatus().getATTopAdInfo());
        } else {
            return TopOnOfmAdInfo.get();
        }
    }
}
