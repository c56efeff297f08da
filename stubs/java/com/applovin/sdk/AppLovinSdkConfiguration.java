/*
 * Stand-in, not the real SDK: the configuration handed over at SDK init; it only carries a country
 * code (the device locale's country when the SDK builds it).
 */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    private final String countryCode;

    AppLovinSdkConfiguration(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
