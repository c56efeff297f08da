/*
 * Stand-in, not the real SDK: info of a loaded/shown ad, built from the placement id and format;
 * toString() gives JSON text.
 */
package com.anythink.core.api;

import org.json.JSONException;
import org.json.JSONObject;

public class ATAdInfo {
    private final String placementId;
    private final String format;

    public ATAdInfo(String placementId, String format) {
        this.placementId = placementId;
        this.format = format;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("network_placement_id", placementId == null ? "" : placementId);
            json.put("adunit_format", format == null ? "" : format);
            json.put("network_firm_id", 35);
            json.put("network_firm_name", "StandIn");
            json.put("publisher_revenue", 0.0025);
            json.put("currency", "USD");
            json.put("country", "US");
            json.put("scenario_id", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
