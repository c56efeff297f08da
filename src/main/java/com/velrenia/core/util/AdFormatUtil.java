package com.velrenia.core.util;

/**
 * Names of the format codes that the ad classes use: "1" reward video, "2" banner, "3"
 * interstitial.
 */
public final class AdFormatUtil {
    private AdFormatUtil() {
    }

    public static String getFormatName(String format) {
        if ("1".equals(format)) {
            return "RewardedVideo";
        } else if ("2".equals(format)) {
            return "Banner";
        } else if ("3".equals(format)) {
            return "Interstitial";
        }
        return "";
    }
}
