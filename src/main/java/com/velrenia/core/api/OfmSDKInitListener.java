/*
 * Result of OfmSDK.initSDK; onInitFail receives the failure message.
 */
package com.velrenia.core.api;

public interface OfmSDKInitListener {
    void onInitSuccess();

    void onInitFail(String msg);
}
