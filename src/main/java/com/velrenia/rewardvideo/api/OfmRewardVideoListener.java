/*
 * The callbacks an app gets for a rewarded video. A load ends in success or failure. A shown ad
 * then reports play start, play end, play failure, click and close, and onReward when the reward
 * is earned.
 */
package com.velrenia.rewardvideo.api;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;

public interface OfmRewardVideoListener {
    void onRewardedVideoAdLoaded(IFilledAdInfo adInfo);

    void onRewardedVideoAdFailed(OfmAdError adError);

    void onRewardedVideoAdPlayStart(IAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(IAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(OfmAdError adError);

    void onRewardedVideoAdClosed(IAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(IAdInfo adInfo);

    void onReward(IAdInfo adInfo);
}
