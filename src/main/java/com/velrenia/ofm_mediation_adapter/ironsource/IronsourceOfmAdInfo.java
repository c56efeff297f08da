/*
 * Builds mediation ad info for the IronSource network from its impression data, always with
 * mediation id 5.
 */
package com.velrenia.ofm_mediation_adapter.ironsource;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.velrenia.core.api.adinfo.OfmBaseAdInfo;

public class IronsourceOfmAdInfo extends OfmBaseAdInfo {

    public IronsourceOfmAdInfo(int mediationId) {
        super(mediationId);
    }

    public IronsourceOfmAdInfo(int mediationId, double revenue, String currency, String country, int networkFirmId, String networkFirmName, String networkPlacementId, String format, String placementId, String oriJson) {
        super(mediationId, revenue, currency, country, networkFirmId, networkFirmName, networkPlacementId, format, placementId, oriJson);
    }

    public static IronsourceOfmAdInfo from(ImpressionData data) {
        // When there is no impression data, the info carries only the mediation id; the banner
        // adapter uses this form when it reports a load.
        if (data == null) {
            return new IronsourceOfmAdInfo(5);
        }

        String ironsourceAdFormat = data.getAdUnit();
        // Ad unit names are matched ignoring case, so "REWARDED_VIDEO" gives "RewardedVideo"; any
        // other unit leaves the format empty.
        String format = "";
        if ("rewarded_video".equalsIgnoreCase(ironsourceAdFormat)) {
            format = "RewardedVideo";
        } else if ("interstitial".equalsIgnoreCase(ironsourceAdFormat)){
            format = "Interstitial";
        } else if ("banner".equalsIgnoreCase(ironsourceAdFormat)){
            format = "Banner";
        }

        // Currency is left empty and the firm id is -1. The instance id serves as the network
        // placement id, the placement name as the placement id, and the data's string form as the
        // origin JSON.
        return new IronsourceOfmAdInfo(5, data.getRevenue(),
                "",
                data.getCountry(),
                -1,
                data.getAdNetwork(),
                data.getInstanceId(),
                format,
                data.getPlacement(),
                data.toString());
    }
}
