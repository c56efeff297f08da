/*
 * Stand-in, not the real SDK: a banner view in a solid colour, built by IronSource.createBanner();
 * once loaded, its first attach to a window reports the impression.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private static final String[] COUNTRIES = {"US", "GB", "DE", "JP", "BR"};

    private BannerListener listener;
    private String placementName;
    private boolean loaded;
    private boolean impressionPending;
    private boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        setBackgroundColor(Color.rgb(0x3A, 0x8F, 0x5C));
        float density = activity.getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(size.getWidth() * density));
        setMinimumHeight(Math.round(size.getHeight() * density));
        setOnClickListener(v -> {
            if (!destroyed && loaded && listener != null) {
                listener.onBannerAdClicked();
            }
        });
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }

    /**
     * Called by IronSource on the main thread with the result of loadBanner().
     */
    void deliverLoad(String placementName) {
        if (destroyed) {
            return;
        }
        if (TextUtils.isEmpty(placementName)) {
            if (listener != null) {
                listener.onBannerAdLoadFailed(new IronSourceError(-1, "placement name is empty"));
            }
            return;
        }
        this.placementName = placementName;
        loaded = true;
        impressionPending = true;
        if (listener != null) {
            listener.onBannerAdLoaded();
        }
        if (isAttachedToWindow()) {
            reportImpression();
        }
    }

    void destroy() {
        destroyed = true;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    /**
     * One impression per successful load.
     */
    private void reportImpression() {
        if (destroyed || !loaded || !impressionPending) {
            return;
        }
        impressionPending = false;
        String name = placementName;
        int hash = name.hashCode();
        // In the real SDK, impression data describes the ad that was served; here revenue and
        // country are derived from the placement name's hash, so a hash of 205 gives (5 + 1) /
        // 10000 = 0.0006 and COUNTRIES[floorMod(205, 5) = 0], "US".
        double revenue = (Math.floorMod(hash, 100) + 1) / 10000.0;
        String country = COUNTRIES[Math.floorMod(hash, COUNTRIES.length)];
        IronSource.reportImpression(new ImpressionData("banner", name, "instance_" + name,
                "standin_" + name, country, revenue));
    }
}
