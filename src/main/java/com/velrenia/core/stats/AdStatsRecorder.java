/*
 * Writes one line through EventReporter.log when a shown ad closes or fails to play. The line
 * gives the placement's plid, the error if there is one, and the tracking info's text, and it
 * appears only while log debug is on.
 */
package com.velrenia.core.stats;

import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.config.PlacementConfig;
import com.velrenia.core.util.EventReporter;

/**
 * Records how a shown ad ended, closed or failed to play, in the SDK's log.
 */
public final class AdStatsRecorder {
    private AdStatsRecorder() {
    }

    public static void record(PlacementConfig placementConfig, OfmAdTrackingInfo trackingInfo) {
        EventReporter.log("stats closed plid=" + placementConfig.getPlid() + " [" + trackingInfo + "]");
    }

    public static void record(PlacementConfig placementConfig, OfmAdTrackingInfo trackingInfo, OfmAdError adError) {
        EventReporter.log("stats play fail plid=" + placementConfig.getPlid() + " " + adError + " [" + trackingInfo + "]");
    }
}
