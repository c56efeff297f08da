/*
 * Stand-in, not the real SDK: a rewarded video (see ATFullScreenAd). Shown is the play start;
 * dismissing it is the reward, the play end and the close.
 */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATFullScreenAd;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd extends ATFullScreenAd<ATRewardVideoExListener> {

    public ATRewardVideoAd(Context context, String placementId) {
        super(context, placementId, "RewardedVideo");
    }

    @Override
    protected void onLoaded(ATRewardVideoExListener listener) {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onLoadFailed(ATRewardVideoExListener listener, AdError error) {
        listener.onRewardedVideoAdFailed(error);
    }

    @Override
    protected void onShown(ATRewardVideoExListener listener, ATAdInfo info) {
        listener.onRewardedVideoAdPlayStart(info);
    }

    @Override
    protected void onClicked(ATRewardVideoExListener listener, ATAdInfo info) {
        listener.onRewardedVideoAdPlayClicked(info);
    }

    /**
     * Every dismissal grants the reward in this stub, unlike AnyThink, which calls onReward only
     * once the network's reward condition is met.
     */
    @Override
    protected void onDismissed(ATRewardVideoExListener listener, ATAdInfo info) {
        listener.onReward(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onRewardedVideoAdClosed(info);
    }

    @Override
    protected void onShowFailed(ATRewardVideoExListener listener, AdError error, ATAdInfo info) {
        listener.onRewardedVideoAdPlayFailed(error, info);
    }
}
