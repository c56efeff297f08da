/*
 * Stand-in, not the real SDK: a rewarded video whose load of a non-empty placement succeeds while online and
 * whose show opens a plain dialog (standin.StandInDialog); callbacks come on the main thread.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.Map;

import standin.StandInDialog;
import standin.StandInNetwork;

public class ATRewardVideoAd {
    private static final String FORMAT = "RewardedVideo";

    private final Context context;
    private final String placementId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ATRewardVideoExListener listener;
    private Map<String, Object> localExtra = new HashMap<>();
    private ATAdInfo loadedInfo;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public static void entryAdScenario(String placementId, String scenarioId) {
        Log.i("ATSDK", "entryAdScenario: placementId=" + placementId + ", scenarioId=" + scenarioId);
    }

    public void setAdListener(ATRewardVideoExListener listener) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> extra) {
        localExtra = extra == null ? new HashMap<>() : new HashMap<>(extra);
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(new AdError("3001", "placement id is empty"));
                }
                return;
            }
            if (!StandInNetwork.isOnline(context)) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailed(new AdError("2001", "network is unavailable"));
                }
                return;
            }
            loadedInfo = new ATAdInfo(placementId, FORMAT);
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return loadedInfo != null;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(isAdReady(), loadedInfo);
    }

    public void show(Activity activity) {
        final ATAdInfo info = loadedInfo;
        if (info == null) {
            return;
        }
        loadedInfo = null;
        boolean opened = StandInDialog.show(activity, "Rewarded video (stand-in)", new StandInDialog.Events() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayStart(info);
                }
            }

            @Override
            public void onClicked() {
                if (listener != null) {
                    listener.onRewardedVideoAdPlayClicked(info);
                }
            }

            @Override
            public void onDismissed() {
                if (listener != null) {
                    listener.onReward(info);
                }
                if (listener != null) {
                    listener.onRewardedVideoAdPlayEnd(info);
                }
                if (listener != null) {
                    listener.onRewardedVideoAdClosed(info);
                }
            }
        });
        if (!opened) {
            loadedInfo = info;
            if (listener != null) {
                listener.onRewardedVideoAdPlayFailed(new AdError("4001", "activity is missing or finishing"), info);
            }
        }
    }
}
