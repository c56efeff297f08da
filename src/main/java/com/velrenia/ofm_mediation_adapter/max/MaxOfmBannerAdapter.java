/*
 * Loads a MAX banner or MREC view for the mediation layer and reports load, show and click through
 * the base adapter's listeners. loadMediationAd checks for an Activity and a placement id, reads
 * unit_type and takes the SDK from the init manager. startLoadAd then creates the view, attaches
 * the listener, sizes the view and starts the load. The first successful load makes that view
 * mBannerView, which marks the adapter ready. Later onAdLoaded calls take the branch that works on
 * mBannerView. Impressions are reported only once the view is shown, with auto refresh paused
 * while it is hidden; hasCallbackImpression is shared by these listeners.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class MaxOfmBannerAdapter extends OfmBaseFormatAdapter {

    final static String TAG = MaxOfmBannerAdapter.class.getSimpleName();

    String mAdUnitId;
    MaxAdView mBannerView;
    // The view of the latest load, loaded or not, so that destroy reaches it.
    MaxAdView mLoadingView;
    /**
     * Whether onAdShow has gone out for the current ad. Each onAdLoaded resets it, so each load or
     * refresh can report one show.
     */
    boolean hasCallbackImpression;
    /**
     * The value 1 selects a 300x250 MREC. Any other value, or none, selects the standard banner.
     */
    String mUnitType;
    /**
     * The latest loaded ad, read by the attach listener and checkAdStatus; null until the first
     * load succeeds.
     */
    MaxAd mMaxAd;

    @Override
    public void loadMediationAd(Context context, Map<String, Object> localMap, Map<String, Object> serviceExtras, Map<String, Object> mediationLocalMap) {

        // MaxAdView is built with an Activity, which startLoadAd casts to.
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
                    mLoadListener.onAdLoadFail("","Max:not set placement in this Banner AD!placementId:" + adTrackingInfo.getmPlacementId());
                } else {
                    mLoadListener.onAdLoadFail("","Max:not set placement in this Banner AD!");
                }
            }
            return;
        }

        // A null value makes toString throw; the exception is caught. An absent key leaves
        // mUnitType at whatever an earlier load set.
        try {
            if (localMap.containsKey("unit_type")) {
                mUnitType = localMap.get("unit_type").toString();
            }
        } catch (Throwable e) {
        }

        // The SDK instance is set only in the init callback, so it is null if init has not
        // finished.
        MaxOfmInitManager maxInitManager = (MaxOfmInitManager) getInitManager();
        AppLovinSdk appLovinSdk = maxInitManager.getAppLovinSdk();

        startLoadAd(context, appLovinSdk, serviceExtras);
    }

    @Override
    public boolean isAdReady() {
        // Set on the first successful load and not cleared by later failed refreshes.
        return this.mBannerView != null;
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }

    private void startLoadAd(Context context, AppLovinSdk appLovinSdk, Map<String, Object> serviceExtras) {
        MaxAdView maxAdView;
        // TextUtils.equals accepts a null mUnitType, which falls to the standard banner.
        if(TextUtils.equals("1", mUnitType)) {
            maxAdView = new MaxAdView(mAdUnitId, MaxAdFormat.MREC, appLovinSdk, (Activity) context);
        } else{
            maxAdView = new MaxAdView(mAdUnitId, appLovinSdk, (Activity) context);
        }
        mLoadingView = maxAdView;


        maxAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                hasCallbackImpression = false;

                // First success: adopt this view. If it is not yet shown, pause auto refresh so no
                // new ad replaces one that was never seen.
                if(mBannerView == null){
                    mBannerView = maxAdView;

                    if(!mBannerView.isShown()){
                        mBannerView.stopAutoRefresh();
                    }

                    // Reports the show when the view is attached while visible. mMaxAd is assigned
                    // before onAdLoadSuccess, so it is set by the time the host can attach the
                    // view.
                    mBannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {

                            // Only one show is reported per load. An attach while the view is not
                            // shown reports nothing from this listener.
                            if(!hasCallbackImpression && v.isShown()) {
                                hasCallbackImpression = true;
                                mBannerView.startAutoRefresh();
                            }else{
                                return ;
                            }

                            if (mEventListener != null) {
                                mEventListener.onAdShow(MaxOfmAdInfo.from(mMaxAd));
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {

                        }
                    });

                }else{
                    // Later load with a view already adopted: if the view is visible, the new ad's
                    // impression is reported at once.
                    if(mBannerView.isShown()){
                        hasCallbackImpression = true;
                        if (mEventListener != null) {
                            mEventListener.onAdShow(MaxOfmAdInfo.from(ad));
                        }
                    }else{
                        mBannerView.stopAutoRefresh();

                        //Report the impression once the banner becomes visible
                        mBannerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {

                                // Runs before every draw. It stays registered until the view is
                                // shown, then reports once, resumes refresh and unregisters
                                // itself; returning true lets drawing go on.
                                if(!hasCallbackImpression && mBannerView.isShown()){
                                    hasCallbackImpression = true;
                                    mBannerView.startAutoRefresh();

                                    mBannerView.getViewTreeObserver().removeOnPreDrawListener(this);

                                    if (mEventListener != null) {
                                        mEventListener.onAdShow(MaxOfmAdInfo.from(ad));
                                    }
                                }else{
                                    return true;
                                }

                                return true;
                            }
                        });
                    }
                }

                // Stored before notifying success, so checkAdStatus and the attach listener see
                // this ad.
                mMaxAd = ad;
                if (mLoadListener != null) {
                    // Called for every onAdLoaded, so a refresh on the same view reports load
                    // success again.
                    MaxOfmAdInfo ofmAdInfo = MaxOfmAdInfo.from(ad);
                    mLoadListener.onAdLoadSuccess(ofmAdInfo);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (mEventListener != null) {
                    mEventListener.onAdClick(MaxOfmAdInfo.from(ad));
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A failed refresh leaves the loaded banner as it is, shown and ready, and is not
                // reported.
                if (mBannerView != null) {
                    return;
                }
                maxAdView.destroy();

                if (mLoadListener != null) {
                    mLoadListener.onAdLoadFail("" + error.getCode(), error.getAdLoadFailureInfo());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Display failures are only logged, not passed to any listener.
                Log.e(TAG,"onAdDisplayFailed: " + "errorCode: " + error.getCode() + ", adLoadFailureInfo: " + error.getAdLoadFailureInfo());
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });


        // LayoutParams take pixels. key_width and key_height are passed on without conversion.
        int widthPx =  0;
        int heightPx = 0;
        // Fallback height: 90 dp on tablets and 50 dp otherwise, converted to pixels. It is used
        // only when width and height both end up 0.
        int defaultHeight;

        if(AppLovinSdkUtils.isTablet(context)) {
            defaultHeight = 90;
        } else {
            defaultHeight = 50;
        }

        defaultHeight = AppLovinSdkUtils.dpToPx(context, defaultHeight);

        if(TextUtils.equals("1", mUnitType)) {

            // MREC size is fixed at 300x250 dp converted to pixels; the key_width and key_height
            // extras are ignored.
            widthPx = AppLovinSdkUtils.dpToPx(context, 300);
            heightPx = AppLovinSdkUtils.dpToPx(context, 250);

        }else {

            try {
                // A missing key, non-numeric text or a null map throws, and the value falls back
                // to 0. For example, "320" gives 320 pixels.
                widthPx = Integer.parseInt(serviceExtras.get("key_width").toString());
            } catch (Throwable e) {
                widthPx = 0;
                e.printStackTrace();
            }
            try {
                heightPx = Integer.parseInt(serviceExtras.get("key_height").toString());
            } catch (Throwable e) {
                heightPx = 0;
                e.printStackTrace();
            }
            // is_adaptive must be a Boolean; another type or null throws and is caught, leaving
            // the parsed sizes. When true, height comes from the SDK's adaptive size in dp. Width
            // becomes MATCH_PARENT even if reading the adaptive size throws, and then height keeps
            // its key_height value.
            if(serviceExtras.containsKey("is_adaptive")){
                try {
                    Boolean isAdaptive = (Boolean) serviceExtras.get("is_adaptive");
                    if(isAdaptive){
                        try {
                            // adaptive banner height
                            heightPx = AppLovinSdkUtils.dpToPx(context, MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight());
                            maxAdView.setExtraParameter( "adaptive_banner", "true" );
                        } catch (Throwable e) {
                        }
                        // 设置 banner 为按照屏幕宽度的自适应 banner
                        widthPx = FrameLayout.LayoutParams.MATCH_PARENT;
                    }
                } catch (Throwable e) {
                }
            }
        }


        // Only the case where both are 0 is filled. For example, no size keys on a phone gives
        // MATCH_PARENT by 50 dp. A width of 0 with a height of 100 stays as given. Since
        // MATCH_PARENT is -1, an adaptive banner never lands here.
        if(widthPx == 0  &&  heightPx == 0){
            widthPx = FrameLayout.LayoutParams.MATCH_PARENT;
            heightPx = defaultHeight;
        }

        Log.i(TAG,mAdUnitId + ", width: " + widthPx + ", height: "  + heightPx);

        maxAdView.setLayoutParams(new FrameLayout.LayoutParams(widthPx, heightPx));
        maxAdView.loadAd();
    }

    @Override
    public void destroy() {
        // A view still loading is destroyed too, so its load ends with no callback.
        if (mBannerView == null && mLoadingView != null) {
            // Before the first success only mLoadingView exists. Clearing its listener first means
            // the ended load sends nothing.
            mLoadingView.setListener(null);
            mLoadingView.destroy();
        }
        if (mBannerView != null) {
            mBannerView.setListener(null);
            mBannerView.destroy();
            // Nulling makes isAdReady false and getBannerView return null. mLoadingView keeps its
            // reference.
            mBannerView = null;
        }
    }

    @Override
    public ICacheAdInfo checkAdStatus() {
        // Before any load, from(null) gives the bare info object.
        return MaxOfmAdInfo.from(mMaxAd);
    }
}
