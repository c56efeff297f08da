/*
 * Turns a MAX ad result into the mediation layer's ad-info object, filling fields inherited from
 * OfmBaseAdInfo. The static from method reads revenue, network name, network placement, format,
 * creative id and ad unit id from the MaxAd. It maps the format to one of three labels and passes
 * everything to the full constructor. That constructor stores the values and, unless a JSON string
 * is supplied, builds one from the non-empty values. The adapters call from on load, show and
 * click callbacks and for status checks.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.velrenia.core.api.adinfo.OfmBaseAdInfo;

import org.json.JSONObject;

public class MaxOfmAdInfo extends OfmBaseAdInfo {

    protected String mCreativeId;

    /**
     * Sets only the mediation id and does not set mHasFillData; from uses it to stand for a
     * missing ad.
     */
    public MaxOfmAdInfo(int mediationId) {
        super(mediationId);
    }

    public MaxOfmAdInfo(int mediationId,double revenue, String currency, String country, int network_firm_id, String network_firm_name, String network_placement_id,
                        String adunit_format, String scenario_id, String jsonString, String creativeId, String mediation_placement_id) {
        super(mediationId);

        // Any exception in this body is swallowed. Fields assigned before the throw keep their
        // values, but mHasFillData stays unset; for example, a NaN revenue makes JSONObject.put
        // throw, so neither the JSON string nor the fill flag is stored.
        try {
            mMediationId = mediationId;

            mRevenue = revenue;
            mCurrency = currency;
            mCountry = country;
            mNetworkFirmId = network_firm_id;
            mNetworkFirmName = network_firm_name;
            mNetworkPlacementId = network_placement_id;
            mMediationAdFormat = adunit_format;
            mScenarioId = scenario_id;

            mCreativeId = creativeId;
            mMediationPlacementId = mediation_placement_id;

            // from always passes an empty JSON string, so MAX ads always take this branch.
            // Optional keys are written only when non-empty. mediation_id, mediation_placement_id
            // and creative_id are always put.
            if (TextUtils.isEmpty(jsonString)) {
                JSONObject jb = new JSONObject();
                if (!TextUtils.isEmpty(mCountry)) {
                    jb.put("country", mCountry);
                }
                jb.put("publisher_revenue", mRevenue);
                if (!TextUtils.isEmpty(mCurrency)) {
                    jb.put("currency", mCurrency);
                }

                if (!TextUtils.isEmpty(mNetworkPlacementId)) {
                    jb.put("network_placement_id", mNetworkPlacementId);
                }

                if (!TextUtils.isEmpty(mMediationAdFormat)) {
                    jb.put("adunit_format", mMediationAdFormat);
                }

                if (!TextUtils.isEmpty(mScenarioId)) {
                    jb.put("scenario_id", mScenarioId);
                }

                // from passes -1, so this key is left out for MAX ads.
                if(mNetworkFirmId > 0){
                    jb.put("network_firm_id", mNetworkFirmId);
                }

                if(!TextUtils.isEmpty(mNetworkFirmName)){
                    jb.put("network_firm_name", mNetworkFirmName);
                }

                jb.put("mediation_id", mMediationId);

                // JSONObject.put with a null value removes the key, so a null placement or
                // creative id is left out rather than written as null.
                jb.put("mediation_placement_id", mMediationPlacementId);

                jb.put("creative_id", mCreativeId);

                mOriginJsonString = jb.toString();
            } else {
                mOriginJsonString = jsonString;
            }

            // Reached only after mOriginJsonString is stored.
            mHasFillData = true;

        } catch (Throwable e) {
        }
    }

    /**
     * A null ad yields an info object holding only mediation id 4. Otherwise currency is fixed to
     * USD, country comes from MaxUtil, and the scenario id and JSON string are empty.
     */
    public static MaxOfmAdInfo from(MaxAd ad) {
        if (ad == null) {
            return new MaxOfmAdInfo(4);
        }
        int mediationId = 4;
        double revenue = ad.getRevenue();
        String currency = "USD";
        String country = MaxUtil.getCountryCode();
        int network_firm_id = -1;
        String network_firm_name = ad.getNetworkName();
        String network_placement_id = ad.getNetworkPlacement();

        // Matching ignores case. A rewarded ad, for example, matches REWARDED and becomes
        // RewardedVideo. Any format whose display name matches none of the three gets an empty
        // label, and so no adunit_format key.
        String format = ad.getFormat().getDisplayName();
        String adunit_format;
        if(MaxAdFormat.REWARDED.getDisplayName().equalsIgnoreCase(format)){
            adunit_format = "RewardedVideo";
        }else if(MaxAdFormat.BANNER.getDisplayName().equalsIgnoreCase(format)){
            adunit_format = "Banner";
        }else if(MaxAdFormat.INTERSTITIAL.getDisplayName().equalsIgnoreCase(format)){
            adunit_format = "Interstitial";
        }else{
            adunit_format = "";
        }

        String scenario_id = "";
        String json_string = "";

        String creativeId = ad.getCreativeId();
        String mediation_placement_id = ad.getAdUnitId() ;

        return new MaxOfmAdInfo(mediationId, revenue, currency, country, network_firm_id, network_firm_name, network_placement_id,
                adunit_format, scenario_id, json_string, creativeId, mediation_placement_id);
    }

}
