package com.velrenia.core.util;

import android.util.Log;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.runtime.OfmContext;

/**
 * Reports the app's API calls and the ad events. There is no tracking server: each report is one
 * line in the SDK's log while log debug is on.
 */
public final class EventReporter {
    private static final String TAG = "OfmSDK";

    private EventReporter() {
    }

    public static void report(String placementId, String format, String action, String result, String extra) {
        log("api " + action + " placement=" + placementId + ", format=" + format + ", result=" + result + ", extra=" + extra);
    }

    public static void reportAdEvent(OfmAdTrackingInfo trackingInfo, String event, String result, String msg) {
        log("ad event " + event + " " + result + " " + msg + " [" + trackingInfo + "]");
    }

    /**
     * The line that every reporting sink writes.
     */
    public static void log(String line) {
        if (OfmContext.getInstance().isLogDebug()) {
            Log.i(TAG, line);
        }
    }
}
