package com.velrenia.ofm_mediation_adapter.max;

import com.applovin.sdk.AppLovinSdk;

/**
 * The country code of the initialised AppLovin SDK, for the ad infos.
 */
public class MaxUtil {
    private static String sCountryCode = "";

    public static void setCountryCode(AppLovinSdk appLovinSdk) {
        try {
            sCountryCode = appLovinSdk.getConfiguration().getCountryCode();
        } catch (Throwable e) {
        }
    }

    public static String getCountryCode() {
        return sCountryCode;
    }
}
