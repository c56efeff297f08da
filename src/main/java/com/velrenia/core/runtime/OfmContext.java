package com.velrenia.core.runtime;

import android.content.Context;

import com.velrenia.core.config.PlacementConfig;

import org.json.JSONObject;

/**
 * The SDK's state after initSDK: the application context, app id and key, the mediation config in
 * force, and the settings the app made before init.
 */
public final class OfmContext {
    private static final OfmContext sInstance = new OfmContext();
    private final SdkSettings mSettings = new SdkSettings();
    private Context mContext;
    private String mAppId;
    private String mAppKey;
    private JSONObject mConfig;
    private String mConfigText = "";
    private boolean mLogDebug;

    private OfmContext() {
    }

    public static OfmContext getInstance() {
        return sInstance;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public void setAppInfo(Context context, String appId, String appKey) {
        mContext = context;
        mAppId = appId;
        mAppKey = appKey;
    }

    public SdkSettings getSettings() {
        return mSettings;
    }

    public boolean isLogDebug() {
        return mLogDebug;
    }

    public void setLogDebug(boolean logDebug) {
        mLogDebug = logDebug;
    }

    /**
     * The config text in force, "" before one has been read.
     */
    public String getConfigText() {
        return mConfigText;
    }

    public void setConfig(JSONObject config, String configText) {
        mConfig = config;
        mConfigText = configText;
    }

    public int getMediationId() {
        return mConfig == null ? -1 : mConfig.optInt("mediation_id", -1);
    }

    /**
     * The pl_info entry of the placement, or null when the config has none.
     */
    public PlacementConfig getPlacementConfig(String placementId) {
        JSONObject plInfo = mConfig == null ? null : mConfig.optJSONObject("pl_info");
        JSONObject placement = plInfo == null ? null : plInfo.optJSONObject(placementId);
        return placement == null ? null : new PlacementConfig(placement);
    }
}
