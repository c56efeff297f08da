package com.velrenia.core.ad;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;

/**
 * Root of the format adapters: the tracking info that AdLoader hands each adapter, and the notify
 * hooks, empty here, that an adapter may override.
 */
public abstract class BaseAdAdapter {
    private OfmAdTrackingInfo mOfmAdTrackingInfo;

    public OfmAdTrackingInfo getOfmAdTrackingInfo() {
        return mOfmAdTrackingInfo;
    }

    public void setOfmAdTrackingInfo(OfmAdTrackingInfo ofmAdTrackingInfo) {
        mOfmAdTrackingInfo = ofmAdTrackingInfo;
    }

    public void notifyShow() {
    }

    public void notifyClick() {
    }

    public void notifyClose() {
    }

    public void notifyPlayFail(String errorCode, String errorMsg) {
    }

    public void notifyReward() {
    }

    public void notifyPlayStart() {
    }

    public void notifyPlayEnd() {
    }
}
