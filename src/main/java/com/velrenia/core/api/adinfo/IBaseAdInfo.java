package com.velrenia.core.api.adinfo;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;

/**
 * Ad info as the mediation reports it; fillData adds the Ofm placement from the tracking info.
 */
public interface IBaseAdInfo {
    int getMediationId();

    String getOfmPlacementId();

    String getMediationPlacementId();

    String getScenarioId();

    String getNetworkPlacementId();

    String getOfmAdFormat();

    double getRevenue();

    int getNetworkFirmId();

    String getCountry();

    String getNetworkFirmName();

    String getOriginJsonString();

    String getCurrency();

    boolean hasFillData();

    IBaseAdInfo fillData(OfmAdTrackingInfo trackingInfo);
}
