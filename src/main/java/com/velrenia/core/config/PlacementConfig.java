package com.velrenia.core.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One pl_info entry of the mediation config: the adapter class, the mediation's placement id
 * (plid), the ilrd switch, and the whole entry as the adapter's server extras.
 */
public class PlacementConfig {
    private final String mAdapterClassName;
    private final String mPlid;
    private final int mIlrdSwitch;
    private final Map<String, Object> mServerExtras;

    public PlacementConfig(JSONObject placement) {
        mAdapterClassName = placement.optString("adapter");
        mPlid = placement.optString("plid");
        mIlrdSwitch = placement.optInt("ilrd_switch");
        mServerExtras = toMap(placement);
    }

    public String getAdapterClassName() {
        return mAdapterClassName;
    }

    public String getPlid() {
        return mPlid;
    }

    public int getIlrdSwitch() {
        return mIlrdSwitch;
    }

    public Map<String, Object> getServerExtras() {
        return mServerExtras;
    }

    /**
     * The top-level keys of a config object; null gives an empty map.
     */
    public static Map<String, Object> toMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject != null) {
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, jsonObject.opt(key));
            }
        }
        return map;
    }
}
