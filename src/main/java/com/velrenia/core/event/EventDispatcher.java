package com.velrenia.core.event;

import android.content.Context;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.util.EventReporter;

/**
 * Dispatches numbered tracking events (4 show, 6 click, 8 video start, 9 video end, 13 show call)
 * to the SDK's log.
 */
public final class EventDispatcher {
    private static final EventDispatcher sInstance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance(Context context) {
        return sInstance;
    }

    public void dispatch(int eventType, OfmAdTrackingInfo trackingInfo) {
        EventReporter.log("tracking event " + eventType + " [" + trackingInfo + "]");
    }
}
