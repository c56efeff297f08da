/*
 * Initializes the TopOn SDK once per manager from server-supplied app_id and sdk_key, and forwards
 * global settings to ATSDK. initSDK is synchronized and reports through the listener it is given;
 * once an init returns, later calls only report success. setLogDebug changes what initSDK reads
 * through ATSDK.isNetworkLogDebug, so it must be called first for the integration check to run.
 * setCustomMaps passes the local custom parameters and the GDPR switch to ATSDK, and only logs the
 * COPPA and CCPA switches.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATSDK;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.Map;

/**
 * TopOn mediation Init implementation.
 */
public class TopOnOfmInitManager extends OfmBaseInitAdapter {
    private static final String TAG = "TopOnOfmInitManager";
    /**
     * Set once ATSDK.init has returned, and never reset; an init that throws leaves it false.
     */
    boolean hasInit;

    private TopOnOfmInitManager() {

    }

    /**
     * Stored only after a successful init.
     */
    private String mAppId, mAppKey;

    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, OfmAdapterInitListener initListener) {
        // After the first successful init, every call reports success without initializing again.
        if (hasInit) {
            if (initListener != null) {
                initListener.mediationSDKInitSuccess();
            }
            return;
        }
        // Both values are cast to String outside the try block, so a non-string value throws to
        // the caller instead of reaching the listener.
        String appId = (String) serverExtras.get("app_id");
        String sdkKey = (String) serverExtras.get("sdk_key");

        // If either value is empty, the init fails with a message naming both.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(sdkKey)) {

            if (!TextUtils.isEmpty(mAppId) && TextUtils.equals(mAppId, appId)
                    && !TextUtils.isEmpty(mAppKey) && TextUtils.equals(mAppKey, sdkKey)) {
                return;
            } else {
                try {
                    if (ATSDK.isNetworkLogDebug()) {
                        // The integration check runs only while network debug logging is on.
                        ATSDK.integrationChecking(context.getApplicationContext());
                    }
                    ATSDK.setInitType(1);
                    ATSDK.init(context.getApplicationContext(), appId, sdkKey);
                    // hasInit and the stored ids are set only after init returns, so a throwing
                    // init reports failure and a later call can try again.
                    hasInit = true;
                    mAppId = appId;
                    mAppKey = sdkKey;
                    if (initListener != null) {
                        initListener.mediationSDKInitSuccess();
                    }
                } catch (Throwable e) {
                    if (initListener != null) {
                        initListener.mediationSDKInitFail(e.getMessage());
                    }
                }
            }
        } else {
            if (initListener != null) {
                initListener.mediationSDKInitFail("Please Check AppId:" + appId + " and AppKey:" + sdkKey + " is correct");
            }
        }
    }

    @Override
    public boolean hasInit() {
        return hasInit;
    }

    @Override
    public void setCustomMaps(Context context, Map<String, Object> customLocalParams, Map<String, Object> customParamsFromNative) {
        if (customLocalParams.containsKey("user_id")) {
            customLocalParams.get("user_id");
        }
        // customLocalParams must be non-null; the whole map is handed to ATSDK.
        ATSDK.initCustomMap(customLocalParams);
        //gdpr
        if (customParamsFromNative.containsKey("app_gdpr_switch") && customParamsFromNative.get("app_gdpr_switch") instanceof Boolean) {
            // A true switch sets upload level 0 and false sets 1; a value that is not a Boolean is
            // ignored.
            ATSDK.setGDPRUploadDataLevel(context, (boolean) customParamsFromNative.get("app_gdpr_switch") ? 0 : 1);
        }

        //COPPA
        if (customParamsFromNative.containsKey("app_coppa_switch") && customParamsFromNative.get("app_coppa_switch") instanceof Boolean) {
            //用户开启未成年人保护
            Log.e(TAG, "setCustomMaps: COPPA does not support setting via code");
        }

        //CCPA
        if (customParamsFromNative.containsKey("app_ccpa_switch") && customParamsFromNative.get("app_ccpa_switch") instanceof Boolean) {
            //用户开启Do Not Sell Data通道
            Log.e(TAG, "setCustomMaps: CCPA does not support setting via code");
        }
    }

    @Override
    public void setLogDebug(boolean isDebug) {
        ATSDK.setNetworkLogDebug(isDebug);
    }

    /**
     * Accepts the state without passing anything to the TopOn SDK.
     */
    @Override
    public void setPersonalizedAdState(int state) {

    }
}
