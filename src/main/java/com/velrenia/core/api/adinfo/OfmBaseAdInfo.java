/*
 * Holds one filled ad's revenue and network data and turns it into two JSON shapes. The full
 * constructor copies the values and, when no source JSON is given, builds one from them; it sets
 * mHasFillData only if that work finishes. The single-argument constructor leaves the flag false.
 * Callers then use fillData to add placement ids and, if still missing, a format taken from the
 * tracking info. toString merges the fields with the source JSON, nested as a string under "ilrd".
 */
package com.velrenia.core.api.adinfo;

import android.text.TextUtils;

import com.velrenia.core.common.entity.OfmAdTrackingInfo;
import com.velrenia.core.util.AdFormatUtil;

import org.json.JSONObject;

public abstract class OfmBaseAdInfo implements IAdInfo, ICacheAdInfo, IFilledAdInfo {
    protected int mMediationId;
    protected String mOfmPlacementId;
    protected String mMediationPlacementId;
    protected String mScenarioId;
    protected double mRevenue;
    protected String mCurrency;
    protected String mCountry;
    protected int mNetworkFirmId;
    protected String mNetworkFirmName;
    protected String mNetworkPlacementId;
    protected String mMediationAdFormat;
    /**
     * Empty rather than null, so toString can test it with TextUtils.isEmpty before nesting it.
     */
    protected String mOriginJsonString = "";
    /**
     * True only once the full constructor has stored mOriginJsonString without an exception;
     * AdEventRelay copies network data into tracking only when this is true.
     */
    protected boolean mHasFillData = false;

    /**
     * Sets only the mediation id; every other field keeps its default and hasFillData stays false.
     */
    public OfmBaseAdInfo(int mediationId) {
        mMediationId = mediationId;
    }

    public OfmBaseAdInfo(int mediationId, double revenue, String currency, String country, int networkFirmId, String networkFirmName, String networkPlacementId, String mediationAdFormat, String scenarioId, String originJsonString) {
        try {
            mMediationId = mediationId;
            mRevenue = revenue;
            mCurrency = currency;
            mCountry = country;
            mNetworkFirmId = networkFirmId;
            mNetworkFirmName = networkFirmName;
            mNetworkPlacementId = networkPlacementId;
            mMediationAdFormat = mediationAdFormat;
            mScenarioId = scenarioId;

            // A non-empty origin string is kept as given. Otherwise one is built from the fields,
            // skipping empty strings and a firm id of zero or less.
            if (TextUtils.isEmpty(originJsonString)) {
                JSONObject jsonObject = new JSONObject();
                if (!TextUtils.isEmpty(mCountry)) {
                    jsonObject.put("country", mCountry);
                }

                // Written even when revenue is 0, unlike in toString. A NaN or infinite revenue
                // makes JSONObject.put throw, so the catch below leaves mHasFillData false.
                jsonObject.put("publisher_revenue", mRevenue);

                if (!TextUtils.isEmpty(mCurrency)) {
                    jsonObject.put("currency", mCurrency);
                }

                if (!TextUtils.isEmpty(mNetworkPlacementId)) {
                    jsonObject.put("network_placement_id", mNetworkPlacementId);
                }

                if (!TextUtils.isEmpty(mMediationAdFormat)) {
                    jsonObject.put("adunit_format", mMediationAdFormat);
                }

                if (!TextUtils.isEmpty(mScenarioId)) {
                    jsonObject.put("scenario_id", mScenarioId);
                }

                if (mNetworkFirmId > 0) {
                    jsonObject.put("network_firm_id", mNetworkFirmId);
                }

                if (!TextUtils.isEmpty(mNetworkFirmName)) {
                    jsonObject.put("network_firm_name", mNetworkFirmName);
                }

                jsonObject.put("mediation_id", mMediationId);
                jsonObject.put("mediation_placement_id", mMediationPlacementId);

                mOriginJsonString = jsonObject.toString();
            } else {
                mOriginJsonString = originJsonString;
            }
            // Reached only if no put threw; any Throwable above skips this line and is swallowed.
            mHasFillData = true;
        } catch (Throwable th) {
        }
    }


    @Override
    public int getMediationId() {
        return mMediationId;
    }

    @Override
    public String getOfmPlacementId() {
        return mOfmPlacementId;
    }

    @Override
    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    @Override
    public String getScenarioId() {
        return mScenarioId;
    }

    @Override
    public String getNetworkPlacementId() {
        return mNetworkPlacementId;
    }

    @Override
    public String getOfmAdFormat() {
        return mMediationAdFormat;
    }

    @Override
    public double getRevenue() {
        return mRevenue;
    }

    @Override
    public int getNetworkFirmId() {
        return mNetworkFirmId;
    }

    @Override
    public String getCountry() {
        return mCountry;
    }

    @Override
    public String getNetworkFirmName() {
        return mNetworkFirmName;
    }

    @Override
    public String getOriginJsonString() {
        return mOriginJsonString;
    }

    @Override
    public String getCurrency() {
        return mCurrency;
    }

    @Override
    public boolean hasFillData() {
        return mHasFillData;
    }

    @Override
    public OfmBaseAdInfo fillData(OfmAdTrackingInfo trackingInfo) {
        if (trackingInfo != null) {
            mOfmPlacementId = trackingInfo.getmPlacementId();
            mMediationPlacementId = trackingInfo.getMediationPlacementId();

            if (TextUtils.isEmpty(mMediationAdFormat)) {
                mMediationAdFormat = AdFormatUtil.getFormatName(trackingInfo.getFormat());
            }
        }

        return this;
    }

    @Override
    public String toString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mediation_id", mMediationId);
            // Null until fillData runs; JSONObject.put drops a key whose value is null.
            jsonObject.put("adunit_id", mOfmPlacementId);
            jsonObject.put("mediation_placement_id", mMediationPlacementId);

            if (mNetworkFirmId > 0) {
                jsonObject.put("network_firm_id", mNetworkFirmId);
            }

            if (!TextUtils.isEmpty(mNetworkFirmName)) {
                jsonObject.put("network_firm_name", mNetworkFirmName);
            }

            if (!TextUtils.isEmpty(mScenarioId)) {
                jsonObject.put("scenario_id", mScenarioId);
            }

            if (!TextUtils.isEmpty(mNetworkPlacementId)) {
                jsonObject.put("network_placement_id", mNetworkPlacementId);
            }

            if (!TextUtils.isEmpty(mCurrency)) {
                jsonObject.put("currency", mCurrency);
            }

            if (!TextUtils.isEmpty(mCountry)) {
                jsonObject.put("country", mCountry);
            }

            if (!TextUtils.isEmpty(mMediationAdFormat)) {
                jsonObject.put("adunit_format", mMediationAdFormat);
            }

            if (mRevenue > 0) {
                jsonObject.put("publisher_revenue", mRevenue);
            }

            if (!TextUtils.isEmpty(mOriginJsonString)) {
                jsonObject.put("ilrd", mOriginJsonString);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
