/*
 * Builds mediation ad info records for TopOn results by parsing the JSON text of an ATAdInfo, with
 * a null input giving an empty record; both constructors pass mediation id 1.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import com.anythink.core.api.ATAdInfo;
import com.velrenia.core.api.adinfo.OfmBaseAdInfo;

import org.json.JSONObject;

public class TopOnOfmAdInfo extends OfmBaseAdInfo {

    private TopOnOfmAdInfo(int mediationId) {
        super(mediationId);
    }

    private TopOnOfmAdInfo(int mediationId, String jsonStr) {
        super(mediationId);
        // Missing fields take optString's empty string and zero for revenue and firm id; if
        // parsing throws, the raw string is still kept but mHasFillData is not set to true.
        try {
            mOriginJsonString = jsonStr;
            JSONObject jsonObject = new JSONObject(jsonStr);
            mCountry = jsonObject.optString("country");
            mRevenue = jsonObject.optDouble("publisher_revenue", 0);
            mCurrency = jsonObject.optString("currency");
            mNetworkPlacementId = jsonObject.optString("network_placement_id");
            mMediationAdFormat = jsonObject.optString("adunit_format");
            mScenarioId = jsonObject.optString("scenario_id");
            mNetworkFirmId = jsonObject.optInt("network_firm_id");
            mNetworkFirmName = jsonObject.optString("network_firm_name");
            mHasFillData = true;

        } catch (Throwable e) {
        }
    }

    /**
     * Shorthand for an empty record, used where no ATAdInfo is available.
     */
    public static TopOnOfmAdInfo get() {
        return from(null);
    }

    public static TopOnOfmAdInfo from(ATAdInfo topAdInfo) {
        if (topAdInfo == null) return new TopOnOfmAdInfo(1);
        else {
            return new TopOnOfmAdInfo(1, topAdInfo.toString());
        }
    }
}
