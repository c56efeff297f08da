/*
 * Stand-in, not the real SDK: a loaded ad; its values are derived from the ad unit id (network
 * placement = the ad unit id, revenue from its hash).
 */
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;

    public MaxAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /**
     * Between 0.0001 and 0.01, the same for every ad of one ad unit.
     */
    public double getRevenue() {
        return (Math.floorMod(String.valueOf(adUnitId).hashCode(), 100) + 1) / 10000.0;
    }

    public String getNetworkName() {
        return "standin_" + adUnitId;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getCreativeId() {
        return "creative_" + adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}
