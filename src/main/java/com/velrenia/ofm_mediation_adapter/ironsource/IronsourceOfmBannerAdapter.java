/*
 * Loads and tracks one IronSource banner for a placement and reports its events to the mediation
 * layer. loadMediationAd checks the context and placement, claims the shared IronsourceUtil
 * loading flag, picks a size from the server's unit_type, then creates the banner and starts
 * loading it; the banner's listener fills mBannerView on success. Impression data arrives
 * separately through onCallbackImpressionData once the adapter has registered with
 * IronsourceOfmEventManager. onAdShow fires once per new impression object, and only when its
 * placement matches and the banner is on screen or later attached. destroy releases the loading
 * flag, the registration and the banner.
 */
package com.velrenia.ofm_mediation_adapter.ironsource;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class IronsourceOfmBannerAdapter extends OfmBaseFormatAdapter implements IronsourceOfmEventManager.ImpressionEventListener {

    private static final String TAG = "IronsourceOfmBannerAdapter";
    IronSourceBannerLayout mBannerView;
    // The banner of the latest load, loaded or not, so that destroy reaches it.
    IronSourceBannerLayout mLoadingBanner;

    /**
     * Placement name taken from the server's "plid". It must be non-empty for a load, and it is
     * also the key for impression registration and matching.
     */
    String mPlacementName = "";

    /**
     * Latest impression object received; it is also read for click info and status.
     */
    ImpressionData mImpressionData;

    /**
     * Set when a different impression object arrives, and cleared once onAdShow has been sent for
     * it.
     */
    boolean needCallbackImpression;

    boolean hasAttachToWindow;

    @Override
    public void loadMediationAd(Context activity, Map<String, Object> serverExtras, Map<String, Object> localExtras, Map<String, Object> localMap) {

        // IronSource creates the banner from an Activity, so any other Context fails the load at
        // once.
        if (!(activity instanceof Activity)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "context must be activity");
            }
            return;
        }


        String placementId = getMediationPlacementId();
        // A null placement id keeps the previous name, which starts out empty.
        if (placementId != null) mPlacementName = placementId;

        if (TextUtils.isEmpty(mPlacementName)) {
            if (mLoadListener != null) {
                mLoadListener.onAdLoadFail("", "plid can not be empty");
            }
            return;
        }



        // The check and setLoading(true) sit under one lock, so two adapters cannot both pass the
        // check before either marks loading. The flag is cleared only on load failure or destroy,
        // not on success.
        synchronized (IronsourceUtil.sLock) {
            if (!IronsourceUtil.getInstance().canLoad()) {
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail("", "Ironsource: cannot call load again before calling destroy");
                }
                return;
            }
            IronsourceUtil.getInstance().setLoading(true);
        }

        hasAttachToWindow = false;
        needCallbackImpression = false;

        // A missing or null unit_type, or a map that throws, leaves "0". For example, "2" gives
        // RECTANGLE, "1" LARGE, "3" SMART, and "0" or any other value BANNER.
        String serverSize = "0";
        try {
            if (serverExtras.containsKey("unit_type")) {
                serverSize = serverExtras.get("unit_type").toString();
            }
        } catch (Throwable e) {
        }

        int bannerType;//0:banner, 1:large banner, 2:rectangle, 3:smart
        switch (serverSize) {
            case "1":
                bannerType = 1;
                break;
            case "2":
                bannerType = 2;
                break;
            case "3":
                bannerType = 3;
                break;
            case "0":
            default:
                bannerType = 0;
        }

        ISBannerSize bannerSize = ISBannerSize.BANNER;
        switch (bannerType) {
            case 0: {
                bannerSize = ISBannerSize.BANNER;
                break;
            }
            case 2: {
                bannerSize = ISBannerSize.RECTANGLE;
                break;
            }
            case 1: {
                bannerSize = ISBannerSize.LARGE;
                break;
            }
            case 3: {
                bannerSize = ISBannerSize.SMART;
                break;
            }
        }
        IronSourceBannerLayout banner = IronSource.createBanner((Activity) activity, bannerSize);
        mLoadingBanner = banner;
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                // The banner becomes ready and visible to getBannerView() only here.
                mBannerView = banner;
                mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        hasAttachToWindow = true;
                        // An impression that came in while the banner was off screen is reported
                        // here once the banner is attached, if its placement matches.
                        if (needCallbackImpression) {
                            String impressionDataPlacement = mImpressionData.getPlacement();
                            boolean isMatchPlacement = TextUtils.equals(impressionDataPlacement, mPlacementName);
                            if (!isMatchPlacement) {
                                Log.e(TAG, "Will not trigger the onAdShow() callback: placement: " + impressionDataPlacement
                                        + ", mPlacementName: " + mPlacementName);
                            }
                            if (mImpressionData != null && isMatchPlacement) {
                                needCallbackImpression = false;
                                if (mEventListener != null) mEventListener.onAdShow(IronsourceOfmAdInfo.from(mImpressionData));
                            }
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                        hasAttachToWindow = false;
                    }
                });
                if (mLoadListener != null) {
                    // Load success carries no impression data; revenue and network details come
                    // later with onAdShow.
                    mLoadListener.onAdLoadSuccess(IronsourceOfmAdInfo.from(null));
                }
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                // Failure frees the shared loading flag so that a new load can start.
                IronsourceUtil.getInstance().setLoading(false);
                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail(error.getErrorCode() + "", error.getErrorMessage());
                }
            }

            @Override
            public void onBannerAdClicked() {
                // Uses the latest impression data, or info with only the mediation id if none has
                // arrived.
                if (mEventListener != null) mEventListener.onAdClick(IronsourceOfmAdInfo.from(mImpressionData));
            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronsourceOfmEventManager.getInstance().registerForBanner(mPlacementName, this);
        IronSource.loadBanner(banner, mPlacementName);
    }

    @Override
    public boolean isAdReady() {
        return mBannerView != null;
    }


    @Override
    public View getBannerView() {
        return mBannerView;
    }

    /**
     * Events go to the listeners directly from the banner and impression callbacks, so these hooks
     * stay empty.
     */
    @Override
    public void notifyShow() {

    }

    @Override
    public void notifyClick() {

    }

    @Override
    public void notifyClose() {

    }

    @Override
    public void notifyPlayFail(String errorCode, String errorMsg) {

    }

    @Override
    public void notifyReward() {

    }

    @Override
    public void notifyPlayStart() {

    }

    @Override
    public void notifyPlayEnd() {

    }

    @Override
    public void onCallbackImpressionData(ImpressionData impressionData) {
        // Objects are compared by reference, so the same object delivered twice sends onAdShow at
        // most once, while a new object for the same placement rearms it.
        if (mImpressionData != impressionData) {
            needCallbackImpression = true;
        }

        mImpressionData = impressionData;
        if (needCallbackImpression) {

            String impressionDataPlacement = mImpressionData.getPlacement();
            boolean isMatchPlacement = TextUtils.equals(impressionDataPlacement, mPlacementName);
            if (!isMatchPlacement) {
                Log.e(TAG, "Will not trigger the onAdShow() callback: placement: " + impressionDataPlacement
                        + ", mPlacementName: " + mPlacementName);
            }
            // isShown() is false while the banner is hidden or detached. In that case the flag
            // stays set and the attach listener reports the impression later.
            if (mBannerView != null && mBannerView.isShown() && mImpressionData != null && isMatchPlacement) {
                needCallbackImpression = false;
                if (mEventListener != null) mEventListener.onAdShow(IronsourceOfmAdInfo.from(mImpressionData));
            }
        }
    }

    @Override
    public void destroy() {
        // Freed first, so that a new load can start even if this banner never finished loading.
        IronsourceUtil.getInstance().setLoading(false);
        IronsourceOfmEventManager.getInstance().unregisterForBanner(mPlacementName);

        // A banner still loading is destroyed too, so its load ends with no callback.
        if (mBannerView == null && mLoadingBanner != null) {
            IronSource.destroyBanner(mLoadingBanner);
        }
        // The loaded banner is also removed from its parent, so no destroyed view stays in the
        // layout.
        if (mBannerView instanceof View) {
            IronSource.destroyBanner(mBannerView);
            if (mBannerView.getParent() != null) {
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
            }
            mBannerView = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // Status reflects the latest impression, or carries only the mediation id before any
        // impression arrives.
        return IronsourceOfmAdInfo.from(mImpressionData);
    }
}
