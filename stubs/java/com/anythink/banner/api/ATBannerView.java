/*
 * Stand-in, not the real SDK: a plain grey "Ad" view; a load of a non-empty placement succeeds while online,
 * being attached to a window reports the impression once per loaded ad, a tap reports a click.
 */
package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandInNetwork;

public class ATBannerView extends FrameLayout {
    private static final String FORMAT = "Banner";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String placementId;
    private ATBannerExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo loadedInfo;
    private boolean impressionReported;

    public ATBannerView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (loadedInfo != null && listener != null) {
                listener.onBannerClicked(loadedInfo);
            }
        });
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * The extras are copied but nothing in this stub reads them, whereas the real SDK sends local
     * extras with its request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<>() : new HashMap<>(extra);
    }

    /**
     * This stub makes no request: the load succeeds for any non-empty placement while online,
     * unlike the real SDK, which asks its servers for an ad.
     */
    public void loadAd() {
        final String id = placementId;
        handler.post(() -> {
            if (TextUtils.isEmpty(id)) {
                if (listener != null) {
                    listener.onBannerFailed(new AdError("3001", "placement id is empty"));
                }
                return;
            }
            if (!StandInNetwork.isOnline(getContext())) {
                if (listener != null) {
                    listener.onBannerFailed(new AdError("2001", "network is unavailable"));
                }
                return;
            }
            loadedInfo = new ATAdInfo(id, FORMAT);
            impressionReported = false;
            if (listener != null) {
                listener.onBannerLoaded();
            }
            if (isAttachedToWindow()) {
                reportImpression();
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loadedInfo != null, loadedInfo);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadedInfo = null;
        listener = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportImpression();
    }

    private void reportImpression() {
        if (loadedInfo == null || impressionReported) {
            return;
        }
        impressionReported = true;
        if (listener != null) {
            listener.onBannerShow(loadedInfo);
        }
    }
}
