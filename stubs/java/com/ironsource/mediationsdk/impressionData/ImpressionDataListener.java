/*
 * Stand-in, not the real SDK: receives impression data on the main thread.
 */
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
