/*
 * Static entry point that keeps its state in the OfmContext singleton: the debug flag, custom
 * rules and consent go into its settings. initSDK loads the app's mediation config and stores it.
 * It then creates, or reuses by mediation id, the init adapter that the config names, and runs it
 * with settings info, switches, local extras and init_info. Every initSDK outcome goes through
 * callbackResult, which posts to the main thread and does nothing for a null listener.
 */
package com.velrenia.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.config.PlacementConfig;
import com.velrenia.core.runtime.InitAdapterManager;
import com.velrenia.core.runtime.OfmContext;
import com.velrenia.core.runtime.SdkSettings;
import com.velrenia.core.util.TaskExecutor;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the SDK. initSDK reads the app's mediation config, ofm/&lt;appId&gt;.json on the
 * class path, and initialises the mediation that it names.
 */
public final class OfmSDK {

    private OfmSDK() {
    }

    public static void setLogDebug(boolean isDebug) {
        OfmContext.getInstance().setLogDebug(isDebug);
    }

    public static void setCustomRule(Map<String, Object> customRule) {
        OfmContext.getInstance().getSettings().setInfo(customRule);
    }

    public static void setHasUserConsent(boolean hasUserConsent) {
        OfmContext.getInstance().getSettings().setGdprSwitch(hasUserConsent);
    }

    /**
     * The mediation config text in force, "" before initSDK has read one.
     */
    public static String getCurrentMediationConfig() {
        return OfmContext.getInstance().getConfigText();
    }

    public static void initSDK(Context context, String appId, String appKey, Map<String, Object> localExtras, final OfmSDKInitListener listener) {
        OfmContext ofmContext = OfmContext.getInstance();
        // The application context is stored, not the context that was passed in.
        ofmContext.setAppInfo(context.getApplicationContext(), appId, appKey);
        SdkSettings settings = ofmContext.getSettings();
        settings.refreshInitDays();

        JSONObject config;
        // A missing resource or invalid JSON both end as an init failure, and no config is stored
        // in that case.
        try {
            String configText = readConfig(appId);
            config = new JSONObject(configText);
            // The raw text is kept alongside the parsed object, so getCurrentMediationConfig
            // returns exactly what was read.
            ofmContext.setConfig(config, configText);
        } catch (Throwable e) {
            callbackResult(listener, false, "No valid mediation config for app id " + appId + ": " + e.getMessage());
            return;
        }

        // optString gives "" when the key is absent, which takes the success path below.
        String initAdapterName = config.optString("init_adapter");
        if (TextUtils.isEmpty(initAdapterName)) {
            // The mediation needs no init of its own.
            callbackResult(listener, true, "");
            return;
        }
        // A missing mediation_id becomes the key "-1"; init adapters are cached under this key, so
        // a later initSDK reuses the same instance.
        String mediationId = String.valueOf(config.optInt("mediation_id", -1));
        OfmBaseInitAdapter initAdapter = InitAdapterManager.getInstance().getInitAdapter(mediationId);
        if (initAdapter == null) {
            try {
                // The init managers keep their constructors private.
                Constructor<?> constructor = Class.forName(initAdapterName).getDeclaredConstructor();
                constructor.setAccessible(true);
                initAdapter = (OfmBaseInitAdapter) constructor.newInstance();
            } catch (Throwable e) {
                callbackResult(listener, false, "Init adapter " + initAdapterName + " can not be created: " + e);
                return;
            }
            // Cached only after construction succeeds, so a failed creation is tried again on the
            // next call.
            InitAdapterManager.getInstance().putInitAdapter(mediationId, initAdapter);
        }

        // Switches are copied, so local extras override same-named keys without changing the
        // settings; for example, switch x=1 with extra x=2 gives the adapter 2.
        Map<String, Object> localConfig = new HashMap<String, Object>(settings.getSwitches());
        if (localExtras != null) {
            localConfig.putAll(localExtras);
        }
        initAdapter.setLogDebug(ofmContext.isLogDebug());
        initAdapter.setCustomMaps(context, settings.getInfo(), localConfig);
        // A missing init_info gives a null from optJSONObject, which toMap turns into an empty
        // map.
        initAdapter.initSDK(context, PlacementConfig.toMap(config.optJSONObject("init_info")), new OfmAdapterInitListener() {
            @Override
            public void mediationSDKInitSuccess() {
                callbackResult(listener, true, "");
            }

            @Override
            public void mediationSDKInitFail(String msg) {
                callbackResult(listener, false, msg);
            }
        });
    }

    /**
     * Reads the whole resource in 4 KB chunks and decodes it as UTF-8; a missing resource throws,
     * and initSDK turns that into a failure callback.
     */
    private static String readConfig(String appId) throws Exception {
        InputStream in = OfmSDK.class.getClassLoader().getResourceAsStream("ofm/" + appId + ".json");
        if (in == null) {
            throw new IllegalStateException("ofm/" + appId + ".json not found");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static void callbackResult(final OfmSDKInitListener listener, final boolean success, final String msg) {
        if (listener == null) {
            return;
        }
        // Every path delivers its result through TaskExecutor's main-thread runner, including
        // early failures.
        TaskExecutor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onInitSuccess();
                } else {
                    listener.onInitFail(msg);
                }
            }
        });
    }
}
