/*
 * Stand-in, not the real SDK: the ad formats, with a display name and an adaptive size.
 */
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.applovin.sdk.AppLovinSdkUtils;

public final class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");
    public static final MaxAdFormat MREC = new MaxAdFormat("MREC");
    public static final MaxAdFormat INTERSTITIAL = new MaxAdFormat("INTER");
    public static final MaxAdFormat REWARDED = new MaxAdFormat("REWARDED");

    private final String displayName;

    private MaxAdFormat(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Size in dp. BANNER: screen width by 50 (90 on a tablet); MREC: 300 by 250; the full-screen
     * formats: the screen size.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        if (this == MREC) {
            return new AppLovinSdkUtils.Size(300, 250);
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int widthDp = Math.round(metrics.widthPixels / metrics.density);
        if (this == BANNER) {
            return new AppLovinSdkUtils.Size(widthDp, AppLovinSdkUtils.isTablet(activity) ? 90 : 50);
        }
        return new AppLovinSdkUtils.Size(widthDp, Math.round(metrics.heightPixels / metrics.density));
    }

    @Override
    public String toString() {
        return displayName;
    }
}
