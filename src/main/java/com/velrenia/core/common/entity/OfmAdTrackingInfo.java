package com.velrenia.core.common.entity;

/**
 * What one loaded ad reports about itself: the Ofm placement, the mediation's placement (plid),
 * the format and the mediation id, plus the impression fields that AdEventRelay copies in when the
 * placement's ilrd switch is on.
 */
public class OfmAdTrackingInfo {
    private final String mPlacementId;
    private final String mMediationPlacementId;
    private final String mFormat;
    private final int mMediationId;
    private int mNetworkFirmId;
    private String mNetworkFirmName;
    private double mRevenue;
    private String mCurrency;
    private String mOriginJsonString;

    public OfmAdTrackingInfo(String placementId, String mediationPlacementId, String format, int mediationId) {
        mPlacementId = placementId;
        mMediationPlacementId = mediationPlacementId;
        mFormat = format;
        mMediationId = mediationId;
    }

    public String getmPlacementId() {
        return mPlacementId;
    }

    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    public String getFormat() {
        return mFormat;
    }

    public int getMediationId() {
        return mMediationId;
    }

    public void setNetworkFirmId(int networkFirmId) {
        mNetworkFirmId = networkFirmId;
    }

    public void setNetworkFirmName(String networkFirmName) {
        mNetworkFirmName = networkFirmName;
    }

    public void setRevenue(double revenue) {
        mRevenue = revenue;
    }

    public void setCurrency(String currency) {
        mCurrency = currency;
    }

    public void setOriginJsonString(String originJsonString) {
        mOriginJsonString = originJsonString;
    }

    /**
     * The form in which the reporting sinks write it to the log.
     */
    @Override
    public String toString() {
        return "placement=" + mPlacementId + ", plid=" + mMediationPlacementId + ", format=" + mFormat
                + ", mediation=" + mMediationId + ", firm=" + mNetworkFirmId + "/" + mNetworkFirmName
                + ", revenue=" + mRevenue + " " + mCurrency + ", ilrd=" + mOriginJsonString;
    }
}
