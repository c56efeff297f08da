/*
 * Show, click and close events of one banner, each with its ad info.
 */
package com.velrenia.banner.api;

import com.velrenia.core.api.adinfo.IAdInfo;

public interface OfmBannerEventListener {
    void onBannerClicked(IAdInfo adInfo);

    void onBannerShow(IAdInfo adInfo);

    void onBannerClose(IAdInfo adInfo);
}
