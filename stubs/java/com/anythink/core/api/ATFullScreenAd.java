/*
 * Stand-in, not the real SDK: what the stand-in rewarded video and interstitial share. A load of a
 * non-empty placement succeeds while online; a show opens a plain dialog (standin.StandInDialog);
 * callbacks come on the main thread, to the listener set at the time.
 */
package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import standin.StandInDialog;
import standin.StandInNetwork;

public abstract class ATFullScreenAd<L> {
    private final Context context;
    private final String placementId;
    private final String format;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private L listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo loadedInfo;

    protected ATFullScreenAd(Context context, String placementId, String format) {
        this.context = context;
        this.placementId = placementId;
        this.format = format;
    }

    /**
     * This stub only logs; the real SDK also records the scenario entry.
     */
    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i("ATSDK", "entryAdScenario: placementId=" + placementId + ", scenarioId=" + scenarioId);
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    /**
     * The extras are copied but never read in this stub, unlike the real SDK, which passes local
     * extras with the load request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<>() : new HashMap<>(extra);
    }

    public void load() {
        handler.post(() -> {
            AdError error = TextUtils.isEmpty(placementId) ? new AdError("3001", "placement id is empty")
                    : !StandInNetwork.isOnline(context) ? new AdError("2001", "network is unavailable") : null;
            if (error == null) {
                loadedInfo = new ATAdInfo(placementId, format);
            }
            if (listener != null && error == null) {
                onLoaded(listener);
            } else if (listener != null) {
                onLoadFailed(listener, error);
            }
        });
    }

    public boolean isAdReady() {
        return loadedInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(isAdReady(), loadedInfo);
    }

    /**
     * Shows a ready ad once; a finishing activity is a show failure and the ad stays ready.
     */
    public void show(Activity activity) {
        final ATAdInfo info = loadedInfo;
        if (info == null) {
            return;
        }
        loadedInfo = null;
        // This stub opens a plain dialog instead of a network's ad and reports show, click and
        // dismiss from it.
        boolean opened = StandInDialog.show(activity, format + " (stand-in)", new StandInDialog.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    ATFullScreenAd.this.onShown(listener, info);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    ATFullScreenAd.this.onClicked(listener, info);
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    ATFullScreenAd.this.onDismissed(listener, info);
                }
            }
        });
        if (!opened) {
            loadedInfo = info;
            if (listener != null) {
                onShowFailed(listener, new AdError("4001", "activity is missing or finishing"), info);
            }
        }
    }

    protected abstract void onLoaded(L listener);

    protected abstract void onLoadFailed(L listener, AdError error);

    protected abstract void onShown(L listener, ATAdInfo info);

    protected abstract void onClicked(L listener, ATAdInfo info);

    protected abstract void onDismissed(L listener, ATAdInfo info);

    protected abstract void onShowFailed(L listener, AdError error, ATAdInfo info);
}
