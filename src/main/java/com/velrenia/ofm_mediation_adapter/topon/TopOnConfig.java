/*
 * Holds TopOn request settings; the shown logic resolves a banner's pixel size from local extras
 * and falls back to the defaults the caller supplies.
 */
package com.velrenia.ofm_mediation_adapter.topon;

import android.text.TextUtils;

import java.util.Map;

public class TopOnConfig {

    public String mUserId;
    public String mUserData;
    int fetchTimeout;
    int defaultNetworkFirmId;
    boolean isDefaultExpress;
    String defaultNetworkPlacementId;
    String toponAdsourceId;
    String defaultNetworkAppId;
    String defaultNetworkAppKey;
    String defaultPlacementAreaId;
    public int mWidth, mHeight;

    /**
     * localExtras must be non-null, since it is read before any try block. A "key_width" or
     * "key_height" value that is non-positive or fails to parse keeps the default: "320" gives
     * 320, while "0", "-5" or "abc" give the default width.
     */
    void parseLocalData(Map<String, Object> localExtras, int width, int height) {
        String strWidth = localExtras.get("key_width") != null ? localExtras.get("key_width").toString() : "";
        String strHeight = localExtras.get("key_height") != null ? localExtras.get("key_height").toString() : "";
        mWidth = width;
        mHeight = height;
        try {
            if (!TextUtils.isEmpty(strWidth)) {
                mWidth = Integer.parseInt(strWidth);
                if (mWidth <= 0) {
                    mWidth = width;
                }
            }
        } catch (Throwable e) {
        }

        try {
            if (!TextUtils.isEmpty(strHeight)) {
                mHeight = Integer.parseInt(strHeight);
                if (mHeight <= 0) {
                    mHeight = height;
                }
            }
        } catch (Throwable e) {
        }
    }
}
