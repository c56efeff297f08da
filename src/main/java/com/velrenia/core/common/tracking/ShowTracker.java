package com.velrenia.core.common.tracking;

import android.content.Context;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.util.EventReporter;

/**
 * Tracks each show call of a cached ad in the SDK's log.
 */
public final class ShowTracker {
    private ShowTracker() {
    }

    public static void trackShow(Context context, OfmAdTrackingInfo trackingInfo) {
        EventReporter.log("show [" + trackingInfo + "]");
    }
}
