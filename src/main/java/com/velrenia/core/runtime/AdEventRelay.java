/*
 * Relays an ad adapter's lifecycle callbacks to reporting, stats and the app's AdCallback, in that
 * order. Show, click, video start and video end go to EventDispatcher with numeric event types.
 * Show, click, close and play failure also go to EventReporter. Before a show or video-start
 * dispatch, revenue and network data from the ad info are copied into the shared tracking info
 * when the placement's ilrd switch is 1, so later dispatches reuse them. onAdReward sets a flag
 * that onAdClose reads to choose how to destroy the adapter, and each listener call gets the ad
 * info filled from the same tracking info.
 */
package com.velrenia.core.runtime;

import android.text.TextUtils;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.config.PlacementConfig;
import com.velrenia.core.stats.AdStatsRecorder;
import com.velrenia.core.event.EventDispatcher;
import com.velrenia.core.util.EventReporter;
import com.velrenia.core.util.TaskExecutor;
import com.velrenia.mediation.OfmAdapterEventListener;
import com.velrenia.mediation.OfmBaseFormatAdapter;

public final class AdEventRelay implements OfmAdapterEventListener {

    OfmBaseFormatAdapter adapter;
    PlacementConfig placementConfig;
    OfmAdTrackingInfo trackingInfo;
    AdCallback listener;

    /**
     * Set by onAdReward and never reset here. onAdClose reads it for format "1" to choose between
     * a synchronous and a thread-pool destroy.
     */
    boolean rewarded = false;

    public AdEventRelay(OfmBaseFormatAdapter adapter, PlacementConfig placementConfig, AdCallback listener) {
        this.adapter = adapter;
        // Captured once. fillTrackingInfo mutates this object, so every later event and listener
        // call sees the copied network data.
        this.trackingInfo = adapter.getOfmAdTrackingInfo();
        this.listener = listener;
        this.placementConfig = placementConfig;

    }

    @Override
    public final void onAdShow(IBaseAdInfo baseAdInfo) {
        reportWithFillData(4, baseAdInfo);
        EventReporter.reportAdEvent(this.trackingInfo, Constants.TrackingEvent.SHOW, Constants.TrackingEvent.RESULT_SUCCESS, "");
        if (this.listener != null) {
            this.listener.onAdShow((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    @Override
    public final void onAdClick(IBaseAdInfo baseAdInfo) {
        EventReporter.reportAdEvent(this.trackingInfo, Constants.TrackingEvent.CLICK, Constants.TrackingEvent.RESULT_SUCCESS, "");
        // No fill step runs here, so the dispatch carries whatever data the last show or video
        // start copied in.
        report(6);
        if (this.listener != null) {
            this.listener.onAdClick((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    @Override
    public final void onAdClose(IBaseAdInfo baseAdInfo) {
        EventReporter.reportAdEvent(this.trackingInfo, Constants.TrackingEvent.CLOSE, Constants.TrackingEvent.RESULT_SUCCESS, "");
        // Stats are recorded before the adapter is destroyed and before the listener hears of the
        // close.
        AdStatsRecorder.record(this.placementConfig, this.trackingInfo);
        if (TextUtils.equals("1", this.trackingInfo.getFormat())) {
            // If a reward was already received, the adapter is destroyed on the calling thread;
            // otherwise destroy is posted to the thread pool. Exceptions from destroy are ignored
            // either way.
            if (this.rewarded) {
                try {
                    this.adapter.destroy();
                } catch (Throwable unused) {
                }
            } else {
                TaskExecutor.getInstance().runOnThreadPool(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            AdEventRelay.this.adapter.destroy();
                        } catch (Throwable unused) {
                        }
                    }
                });
            }
        } else if (TextUtils.equals("3", this.trackingInfo.getFormat())) {
            try {
                this.adapter.destroy();
            } catch (Throwable unused) {
            }
        }
        if (this.listener != null) {
            this.listener.onAdClose((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    @Override
    public final void onAdVideoStart(IBaseAdInfo baseAdInfo) {
        // For format "1", video start also counts as a show: it reports type 4 and a SHOW event
        // before the type 8 video start.
        if (TextUtils.equals("1", this.trackingInfo.getFormat())) {
            reportWithFillData(4, baseAdInfo);
            EventReporter.reportAdEvent(this.trackingInfo, Constants.TrackingEvent.SHOW, Constants.TrackingEvent.RESULT_SUCCESS, "");
        }

        reportWithFillData(8, baseAdInfo);

        if (this.listener != null) {
            this.listener.onAdVideoStart((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    @Override
    public final void onAdVideoEnd(IBaseAdInfo baseAdInfo) {
        report(9);
        if (this.listener != null) {
            this.listener.onAdVideoEnd((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    @Override
    public final void onAdVideoPlayFail(String networkFirmId, String errMsg) {
        // The wrapped error with code -1004 goes only to reporting and stats; the app listener
        // gets just the raw firm id and message.
        OfmAdError adError = new OfmAdError("-1004", "Mediation video play fail, please check platform error.", networkFirmId, errMsg);
        EventReporter.reportAdEvent(this.trackingInfo, Constants.TrackingEvent.SHOW, Constants.TrackingEvent.RESULT_FAIL, adError.toString());
        AdStatsRecorder.record(this.placementConfig, this.trackingInfo, adError);
        if (this.listener != null) {
            this.listener.onAdVideoPlayFail(networkFirmId, errMsg);
        }
    }

    @Override
    public final void onAdReward(IBaseAdInfo baseAdInfo) {
        this.rewarded = true;
        if (this.listener != null) {
            this.listener.onAdReward((IAdInfo) baseAdInfo.fillData(this.trackingInfo));
        }
    }

    private void report(int eventType) {
        EventDispatcher.getInstance(OfmContext.getInstance().getContext()).dispatch(eventType, this.trackingInfo);
    }

    private void reportWithFillData(int eventType, IBaseAdInfo baseAdInfo) {
        fillTrackingInfo(baseAdInfo);
        report(eventType);
    }

    /**
     * Copies nothing when the info is null, was never filled, or the ilrd switch is not 1. Revenue
     * is scaled by 1000, so 0.0025 becomes 2.5. Any error is printed and swallowed, so a failed
     * copy never blocks the event.
     */
    private void fillTrackingInfo(IBaseAdInfo baseAdInfo) {
        if (baseAdInfo != null && baseAdInfo.hasFillData()) {
            try {
                if (this.placementConfig.getIlrdSwitch() == 1) {
                    this.trackingInfo.setNetworkFirmId(baseAdInfo.getNetworkFirmId());
                    this.trackingInfo.setNetworkFirmName(baseAdInfo.getNetworkFirmName());
                    this.trackingInfo.setRevenue(baseAdInfo.getRevenue() * 1000.0d);
                    this.trackingInfo.setCurrency(baseAdInfo.getCurrency());
                    this.trackingInfo.setOriginJsonString(baseAdInfo.getOriginJsonString());
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
