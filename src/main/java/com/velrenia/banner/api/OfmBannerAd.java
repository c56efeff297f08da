/*
 * Wraps one CachedAd, so the banner's view, status and destroy all go to its adapter.
 * setEventListener installs an AdEventRelay on the adapter, built with the placement config the ad
 * was loaded with. The relay's show, click and close events are then forwarded to the given
 * listener. A null listener is accepted, and the events are then dropped.
 */
package com.velrenia.banner.api;

import android.view.View;

import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.runtime.AdCallback;
import com.velrenia.core.runtime.AdEventRelay;
import com.velrenia.mediation.OfmBaseFormatAdapter;

/**
 * One loaded banner: its view, its events and its status.
 */
public class OfmBannerAd {
    private final CachedAd mCachedAd;

    /**
     * Package-private: instances are created by OfmBanner when a load brings a new cached ad.
     */
    OfmBannerAd(CachedAd cachedAd) {
        mCachedAd = cachedAd;
    }

    public View getBannerView() {
        return mCachedAd.getAdapter().getBannerView();
    }

    public void setEventListener(final OfmBannerEventListener listener) {
        OfmBaseFormatAdapter adapter = mCachedAd.getAdapter();
        adapter.setEventListener(new AdEventRelay(adapter, mCachedAd.getCacheInfo(), new AdCallback() {
            @Override
            public void onAdShow(IAdInfo adInfo) {
                if (listener != null) {
                    listener.onBannerShow(adInfo);
                }
            }

            @Override
            public void onAdClick(IAdInfo adInfo) {
                if (listener != null) {
                    listener.onBannerClicked(adInfo);
                }
            }

            @Override
            public void onAdClose(IAdInfo adInfo) {
                if (listener != null) {
                    listener.onBannerClose(adInfo);
                }
            }
        }));
    }

    public ICacheAdInfo getAdStatus() {
        return mCachedAd.getAdapter().innerCheckAdStatus();
    }

    public void destroy() {
        mCachedAd.getAdapter().destroy();
    }
}
