/*
 * Stand-in, not the real SDK: the data of one impression; toString() gives JSON text of its fields.
 */
package com.ironsource.mediationsdk.impressionData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This stub carries only six fields, fewer than the real ironSource ImpressionData, which also
 * reports values such as the auction id and the revenue precision.
 */
public class ImpressionData {
    private final String adUnit;
    private final String placement;
    private final String instanceId;
    private final String adNetwork;
    private final String country;
    private final Double revenue;

    public ImpressionData(String adUnit, String placement, String instanceId, String adNetwork,
                          String country, Double revenue) {
        this.adUnit = adUnit;
        this.placement = placement;
        this.instanceId = instanceId;
        this.adNetwork = adNetwork;
        this.country = country;
        this.revenue = revenue;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getPlacement() {
        return placement;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getCountry() {
        return country;
    }

    public Double getRevenue() {
        return revenue;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("adUnit", adUnit);
            json.put("placement", placement);
            json.put("instanceId", instanceId);
            json.put("adNetwork", adNetwork);
            json.put("country", country);
            json.put("revenue", revenue);
        } catch (JSONException e) {
            // A non-finite revenue is left out.
        }
        return json.toString();
    }
}
