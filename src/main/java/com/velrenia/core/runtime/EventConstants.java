package com.velrenia.core.runtime;

public final class EventConstants {
    private EventConstants() {
    }

    /**
     * Formats, actions and the default result of EventReporter.report, the log of the app's API
     * calls.
     */
    public static final class ApiEvent {
        public static final String REWARDED_VIDEO = "RewardedVideo";
        public static final String INTERSTITIAL = "Interstitial";
        public static final String ACTION_LOAD = "load";
        public static final String ACTION_IS_READY = "isReady";
        public static final String ACTION_SHOW = "show";
        public static final String DEFAULT_VALUE = "";

        private ApiEvent() {
        }
    }
}
