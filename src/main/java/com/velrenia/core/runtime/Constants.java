/*
 * Fixed strings the SDK shares: its SharedPreferences file name and, in TrackingEvent, the event
 * and result words written into each ad event line.
 */
package com.velrenia.core.runtime;

public final class Constants {
    /**
     * The SDK's own SharedPreferences file.
     */
    public static final String SP_FILE_NAME = "ofm_sdk";

    private Constants() {
    }

    /**
     * Events and results of EventReporter.reportAdEvent.
     */
    public static final class TrackingEvent {
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String CLOSE = "close";
        public static final String RESULT_SUCCESS = "success";
        public static final String RESULT_FAIL = "fail";

        private TrackingEvent() {
        }
    }
}
