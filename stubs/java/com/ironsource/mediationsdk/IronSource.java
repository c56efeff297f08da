/*
 * Stand-in, not the real SDK: creates, loads and destroys banners (a load of a non-empty placement
 * succeeds) and hands impression data to the registered listeners. Callbacks come on the main
 * thread; no network.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {
    private static final List<ImpressionDataListener> IMPRESSION_LISTENERS = new CopyOnWriteArrayList<>();

    private IronSource() {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size != null ? size : ISBannerSize.BANNER);
    }

    public static void loadBanner(final IronSourceBannerLayout banner, final String placementName) {
        if (banner == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> banner.deliverLoad(placementName));
    }

    /**
     * No more callbacks from the banner after this.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        if (banner != null) {
            banner.destroy();
        }
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        if (listener != null) {
            IMPRESSION_LISTENERS.add(listener);
        }
    }

    static void reportImpression(final ImpressionData data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ImpressionDataListener listener : IMPRESSION_LISTENERS) {
                listener.onImpressionSuccess(data);
            }
        });
    }
}
