/*
 * Stand-in, not the real SDK: keeps the init and settings values it is given; no network.
 */
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ATSDK {
    private static final String TAG = "ATSDK";

    private static boolean networkLogDebug;
    private static int initType;
    private static String appId;
    private static String appKey;
    private static Map<String, Object> customMap = new HashMap<>();
    private static int gdprUploadDataLevel;
    private static final Map<String, Map<String, Object>> placementCustomMaps = new HashMap<>();

    private ATSDK() {
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    /**
     * The real SDK checks and logs the integration status of each ad network here, but this stub
     * checks nothing and logs one fixed line.
     */
    public static void integrationChecking(Context context) {
        Log.i(TAG, "integrationChecking: stand-in SDK, nothing to check");
    }

    public static void setInitType(int type) {
        initType = type;
    }

    public static void init(Context context, String id, String key) {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        appId = id;
        appKey = key;
    }

    public static void initCustomMap(Map<String, Object> map) {
        customMap = map == null ? new HashMap<>() : new HashMap<>(map);
    }

    public static void setGDPRUploadDataLevel(Context context, int level) {
        gdprUploadDataLevel = level;
    }

    public static void initPlacementCustomMap(String placementId, Map<String, Object> map) {
        if (map == null) {
            placementCustomMaps.remove(placementId);
        } else {
            placementCustomMaps.put(placementId, new HashMap<>(map));
        }
    }
}
