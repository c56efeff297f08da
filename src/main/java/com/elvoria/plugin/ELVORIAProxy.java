/*
 * Connects the Unity game to a mediation ad SDK through static state and static methods. initSDK
 * starts the SDK once, and its success callback builds one rewarded video, one interstitial and
 * one banner, wires their callbacks and starts the first load of each. Every ad callback is logged
 * and forwarded to the single listener set through setProxyADListener, and rewarded video and
 * interstitial reload after each close so a next ad is pending. The banner is attached to the
 * bottom of the activity's content when it loads and retried 20 seconds after a failure. The ready
 * and show methods return early until that success callback has run.
 */
package com.elvoria.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.elvoria.plugin.listener.JCProxyADListener;
import com.elvoria.plugin.listener.JCProxyNativeListener;
import com.velrenia.banner.api.OfmBanner;
import com.velrenia.banner.api.OfmBannerAd;
import com.velrenia.banner.api.OfmBannerEventListener;
import com.velrenia.banner.api.OfmBannerLoadListener;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmSDK;
import com.velrenia.core.api.OfmSDKInitListener;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.interstitial.api.OfmInterstitial;
import com.velrenia.interstitial.api.OfmInterstitialListener;
import com.velrenia.rewardvideo.api.OfmRewardVideo;
import com.velrenia.rewardvideo.api.OfmRewardVideoListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ELVORIAProxy {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    /**
     * Placement ids for the three ad objects; entryAdScenario also uses the reward video and
     * interstitial ids as keys into the mediation config's pl_info object.
     */
    public static final String REWARD_VIDEO_PLACEMENT_ID = "b618c92ce9068f";
    public static final String INTERSTITIAL_PLACEMENT_ID = "b618c92d3cfdc7";
    public static final String BANNER_PLACEMENT_ID = "b618c92d1bf8bf";
    /**
     * Null until onInitSuccess builds them, which is why each public ready and show method checks
     * for null before use.
     */
    private static OfmRewardVideo mRewardVideo;
    private static OfmInterstitial mInterstitial;
    private static OfmBanner mBanner;
    /**
     * The banner currently in the view tree; each successful load swaps in the popped ad and
     * destroys this one, and the failure retry only reloads while it is still null.
     */
    private static OfmBannerAd mBannerAd;
    /**
     * Single receiver for all ad events; every callback checks it for null, so events that arrive
     * before setProxyADListener are only logged.
     */
    private static JCProxyADListener mGameProxyADListener;
    /**
     * Set only inside onInitSuccess, so it stays false after a failed init and a later initSDK
     * call tries again.
     */
    private static boolean mHasInit;

    public static void initSDK(Activity activity) {
        // Because the flag is set in the asynchronous success callback, a second call before that
        // callback still reaches OfmSDK.initSDK; the check inside onInitSuccess then keeps the ad
        // objects from being built twice.
        if (mHasInit) {
            MsgTools.pirntMsg("initAppliction success--> init again");
            return;
        }
        MsgTools.pirntMsg("initAppliction--> start");
        OfmSDK.setLogDebug(true);
        // Fixed channel, sub-channel and user values are handed to the SDK as a custom rule map
        // before init starts, together with debug logging and user consent.
        Map<String, Object> customRule = new HashMap<>();
        customRule.put("channel", "test_channel");
        customRule.put("sub_channel", "test_subchannel");
        customRule.put("user_id", "test_user_id");
        OfmSDK.setCustomRule(customRule);
        OfmSDK.setHasUserConsent(true);
        OfmSDK.initSDK(activity, APP_ID, APP_KEY, null, new OfmSDKInitListener() {
            @Override
            public void onInitSuccess() {
                MsgTools.pirntMsg("initAppliction--> init success,mHasInit:"+mHasInit);
                // Only the first success that reaches here creates the ad objects and starts
                // loads; any later one returns after logging.
                if (mHasInit) {
                    return;
                }
                mHasInit = true;
                // The rewarded video uses the activity passed to initSDK, while the interstitial
                // and banner below use UnityPluginUtils.getActivity().
                mRewardVideo = new OfmRewardVideo(activity, REWARD_VIDEO_PLACEMENT_ID);
                // Each callback logs the event and, when a game listener is set, maps it to one
                // JCProxyADListener method; failures pass the platform error code and message.
                mRewardVideo.setAdListener(new OfmRewardVideoListener() {
                    @Override
                    public void onRewardedVideoAdLoaded(IFilledAdInfo filledAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdLoaded network id:" + filledAdInfo.getNetworkFirmId() + ",name:" + filledAdInfo.getNetworkFirmName());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onRequestVideoSuccess();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdFailed(OfmAdError adError) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdFailed:" + adError.toString());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onRequestVideoFailure(adError.getPlatformErrorCode(), adError.getPlatformErrorMsg());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayStart(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdPlayStart network id:" + iAdInfo.getNetworkFirmId() + ",name:" + iAdInfo.getNetworkFirmName());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onShowVideoSuccess();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdPlayEnd");
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onShowVideoEnd();
                        }
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(OfmAdError adError) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdPlayFailed" + adError.toString());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onShowVideoFailure(adError.getPlatformErrorCode(), adError.getPlatformErrorMsg());
                        }
                    }

                    @Override
                    public void onRewardedVideoAdClosed(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdClosed");
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onVideoClosed();
                        }
                        MsgTools.pirntMsg("RewardVideo--> start rewardvideo load in onRewardedVideoAdClosed");
                        // Starting a new load after close means the next isRewardVideoReady call
                        // can find an ad without the game asking for one.
                        mRewardVideo.load(new HashMap<>());
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onRewardedVideoAdPlayClicked");
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onVideoClick();
                        }
                    }

                    @Override
                    public void onReward(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("RewardVideo--> onReward");
                        if (mGameProxyADListener != null) {
                            // The reward flag is always true here; this callback is the only place
                            // the game hears of a reward.
                            mGameProxyADListener.onRewarded(true);
                        }
                    }
                });
                mInterstitial = new OfmInterstitial(UnityPluginUtils.getActivity(), INTERSTITIAL_PLACEMENT_ID);
                mInterstitial.setAdListener(new OfmInterstitialListener() {
                    @Override
                    public void onInterstitialAdLoaded(IFilledAdInfo iFilledAdInfo) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdLoaded network id:" + iFilledAdInfo.getNetworkFirmId() + ",name:" + iFilledAdInfo.getNetworkFirmName());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onRequestInterSuccess();
                        }
                    }

                    @Override
                    public void onInterstitialAdLoadFail(OfmAdError adError) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdLoadFail:" + adError.toString());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onRequestInterFailure(adError.getPlatformErrorCode(), adError.getPlatformErrorMsg());
                        }
                    }

                    @Override
                    public void onInterstitialAdClicked(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdClicked");
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onClickInter();
                        }
                    }

                    @Override
                    public void onInterstitialAdShow(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdShow network id:" + iAdInfo.getNetworkFirmId() + ",name:" + iAdInfo.getNetworkFirmName());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onShowInterSuccess();
                        }
                    }

                    @Override
                    public void onInterstitialAdClose(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdClose");
                        if (mGameProxyADListener != null) {
                            // Close is reported with true unconditionally, then a reload follows
                            // so an interstitial is pending for the next showInter.
                            mGameProxyADListener.onClosedInter(true);
                        }
                        MsgTools.pirntMsg("Interstitial--> start interstitial load in onInterstitialAdClose");
                        mInterstitial.load(new HashMap<>());
                    }

                    @Override
                    public void onInterstitialAdVideoStart(IAdInfo iAdInfo) {
                        // Video start is only logged; the game hears about video playback through
                        // the end and error callbacks.
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdVideoStart");
                    }

                    @Override
                    public void onInterstitialAdVideoEnd(IAdInfo iAdInfo) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdVideoEnd");
                        if (mGameProxyADListener != null) {
                            // A finished interstitial video is reported as
                            // onShowInterVideoSuccess, separate from onShowInterSuccess sent when
                            // the ad is shown.
                            mGameProxyADListener.onShowInterVideoSuccess();
                        }
                    }

                    @Override
                    public void onInterstitialAdVideoError(OfmAdError adError) {
                        MsgTools.pirntMsg("Interstitial--> onInterstitialAdVideoError:" + adError.toString());
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onShowInterVideoFailure(adError.getPlatformErrorCode(), adError.getPlatformErrorMsg());
                        }
                    }
                });
                mBanner = new OfmBanner(UnityPluginUtils.getActivity(), BANNER_PLACEMENT_ID);
                // The banner spans the full screen width at a 6.4:1 ratio; for example 1080 px
                // wide gives 1080 / 6.4 = 168.75, truncated to 168 px high.
                final int adViewWidth = UnityPluginUtils.getActivity().getResources().getDisplayMetrics().widthPixels;
                final int adViewHeight = (int) (adViewWidth / 6.4f);
                Map<String, Object> configMap = new HashMap<>();
                configMap.put("key_width", adViewWidth);
                configMap.put("key_height", adViewHeight);
                // Adaptive sizing is switched on with the same full screen width as key_width; the
                // integer adaptive settings are passed through as 0.
                configMap.put("adaptive_type", 0);
                configMap.put("adaptive_orientation", 0);
                configMap.put("adaptive_width", UnityPluginUtils.getActivity().getResources().getDisplayMetrics().widthPixels);
                configMap.put("is_adaptive", true);
                mBanner.setConfigMap(configMap);
                mBanner.setAdListener(new OfmBannerLoadListener() {
                    @Override
                    public void onBannerLoaded(IFilledAdInfo iFilledAdInfo) {
                        // The work is posted to the UI thread because it removes and adds views,
                        // which Android allows only on that thread.
                        UnityPluginUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MsgTools.pirntMsg("Banner--> onBannerLoaded");
                                if (mGameProxyADListener != null) {
                                    // Success is reported before popBannerAd is checked, so the
                                    // game hears of a load even when no new ad is available to
                                    // swap in.
                                    mGameProxyADListener.onRequestBannerSuccess();
                                }
                                OfmBannerAd newBannerAd = mBanner.popBannerAd();
                                // A null pop means this load produced no new ad, so the banner
                                // already on screen is left as it is.
                                if (newBannerAd == null) {
                                    MsgTools.pirntMsg("Banner--> onBannerLoaded by refresh,no new banner ad");
                                    return;
                                }
                                // The old banner's view is detached from its parent and the ad
                                // destroyed before the new one replaces it, so at most one banner
                                // stays in the content view.
                                if (mBannerAd != null) {
                                    View existView = mBannerAd.getBannerView();
                                    if (existView != null && existView.getParent() != null) {
                                        ((ViewGroup) (existView.getParent())).removeView(existView);
                                    }
                                    mBannerAd.destroy();
                                }
                                mBannerAd = newBannerAd;
                                mBannerAd.setEventListener(new OfmBannerEventListener() {
                                    @Override
                                    public void onBannerClicked(IAdInfo iAdInfo) {
                                        MsgTools.pirntMsg("Banner--> onBannerClicked");
                                        if (mGameProxyADListener != null) {
                                            // Click events carry an empty string as their
                                            // argument.
                                            mGameProxyADListener.onClickBanner("");
                                        }
                                    }

                                    @Override
                                    public void onBannerShow(IAdInfo iAdInfo) {
                                        MsgTools.pirntMsg("Banner--> onBannerShow network id:" + iAdInfo.getNetworkFirmId() + ",name:" + iAdInfo.getNetworkFirmName());
                                        if (mGameProxyADListener != null) {
                                            mGameProxyADListener.onShowBannerSuccess();
                                        }
                                    }

                                    @Override
                                    public void onBannerClose(IAdInfo iAdInfo) {
                                        // Close is only logged and does not clear mBannerAd, so
                                        // the failure retry below stays inactive once a banner has
                                        // been shown.
                                        MsgTools.pirntMsg("Banner--> onBannerClose");
                                    }
                                });
                                MsgTools.pirntMsg("Banner--> showbanner network id:" + mBannerAd.getAdStatus().getNetworkFirmId() + ",name:" + mBannerAd.getAdStatus().getNetworkFirmName());
                                View bannerView = mBannerAd.getBannerView();
                                if (bannerView != null) {
                                    // Sized to the same width and height passed in configMap and
                                    // pinned to the bottom centre of the activity's content.
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adViewWidth, adViewHeight);
                                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                    // addContentView fails for a view that already has a parent,
                                    // so the view is detached first.
                                    if (bannerView.getParent() != null) {
                                        ((ViewGroup) (bannerView.getParent())).removeView(bannerView);
                                    }
                                    MsgTools.pirntMsg("Banner--> addContentView width:" + adViewWidth + ",height:" + adViewHeight);
                                    UnityPluginUtils.getActivity().addContentView(bannerView, layoutParams);
                                } else {
                                    // With no view, the ad is kept in mBannerAd but nothing is
                                    // attached.
                                    MsgTools.pirntMsg("Banner--> show error, you must call initBanner first "+BANNER_PLACEMENT_ID);
                                }
                            }
                        });
                    }

                    @Override
                    public void onBannerFailed(OfmAdError adError) {
                        MsgTools.pirntMsg("Banner--> onBannerFailed" + adError.toString());
                        // Retries after 20000 ms on the main thread, but only while no banner has
                        // ever been attached; the game listener is told of the failure right away,
                        // before the retry runs.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            // load again
                            if (mBannerAd == null) {
                                MsgTools.pirntMsg("Banner--> reload banner in onBannerFailed");
                                mBanner.load(new HashMap<>());
                            }
                        }, 20000);
                        if (mGameProxyADListener != null) {
                            mGameProxyADListener.onRequestBannerFailure(adError.getPlatformErrorCode(), adError.getPlatformErrorMsg());
                        }
                    }
                });
                MsgTools.pirntMsg("RewardVideo--> start rewardvideo load in init");
                // First loads of all three formats start only after every listener is set, so
                // callbacks are in place before any load can finish.
                mRewardVideo.load(new HashMap<>());
                MsgTools.pirntMsg("Interstitial--> start interstitial load in init");
                mInterstitial.load(new HashMap<>());
                MsgTools.pirntMsg("Banner--> start banner load in init");
                mBanner.load(new HashMap<>());
            }

            @Override
            public void onInitFail(String errorMsg) {
                // On failure no ad objects exist and mHasInit stays false, so every ready check
                // returns false and every show returns early until a later initSDK succeeds.
                MsgTools.pirntMsg("initAppliction--> init fail" + errorMsg);
            }
        });
    }

    /**
     * May be called before or after initSDK; it replaces any earlier listener, and passing null
     * stops forwarding while the ad callbacks keep running.
     */
    public static void setProxyADListener(JCProxyADListener listener) {
        MsgTools.pirntMsg("setProxyADListener--> setProxyADListener(),listener!=null:" + (listener != null));
        mGameProxyADListener = listener;
    }

    public static void showInter() {
        MsgTools.pirntMsg("showInter-->showInter()");
        if (mInterstitial == null) {
            MsgTools.pirntMsg("showInter--> mInterstitial==nul");
            return;
        }
        // Showing needs a live Unity activity; the lambda reads UnityPlayer.currentActivity again
        // when it runs on the UI thread.
        if (UnityPlayer.currentActivity == null) {
            MsgTools.pirntMsg("showInter--> currentActivity==null");
            return;
        }
        if (mInterstitial.isAdReady()) {
            UnityPluginUtils.runOnUiThread(() -> {
                // show ad
                mInterstitial.show(UnityPlayer.currentActivity);
            });
        } else {
            MsgTools.pirntMsg("showInter--> mInterstitial is not ready");
            // An unready interstitial starts a new load here, so a later call can show it once
            // onInterstitialAdLoaded has fired.
            mInterstitial.load(null);
            MsgTools.pirntMsg("showInter--> Interstitial reload");
        }
    }

    /**
     * Besides answering, this starts a load whenever the ad is not ready, so polling it also keeps
     * a rewarded video on the way.
     */
    public static boolean isRewardVideoReady() {
        MsgTools.pirntMsg("isRewardVideoReady-->isRewardVideoReady()");
        boolean isReady = false;
        if (mRewardVideo == null) {
            MsgTools.pirntMsg("isRewardVideoReady--> mRewardVideo==null");
            return false;
        }
        isReady = mRewardVideo.isAdReady();
        MsgTools.pirntMsg("isRewardVideoReady--> isReady:" + isReady);
        if (!isReady) {
            MsgTools.pirntMsg("isRewardVideoReady--> start to load IsReadyLoadAction");
            ELVORIAProxy.mRewardVideo.load(null);
        }

        return isReady;
    }

    public static void showRewardVideo() {
        MsgTools.pirntMsg("showRewardVideo-->showRewardVideo()");
        if (mRewardVideo == null) {
            MsgTools.pirntMsg("showRewardVideo--> mRewardVideo==nul");
            return;
        }
        if (UnityPlayer.currentActivity == null) {
            MsgTools.pirntMsg("showRewardVideo--> currentActivity==null");
            return;
        }
        // Unlike showInter, a not-ready rewarded video only logs here; loading is left to
        // isRewardVideoReady and the close callback.
        if (mRewardVideo.isAdReady()) {
            UnityPluginUtils.runOnUiThread(() -> {
                // show ad
                mRewardVideo.show(UnityPlayer.currentActivity);
            });
        } else {
            MsgTools.pirntMsg("showRewardVideo--> rewardvideo is not ready");
        }
    }

    public static boolean isInterReady() {
        MsgTools.pirntMsg("isInterReady-->isInterReady()");
        boolean isReady = false;
        if (mInterstitial == null) {
            MsgTools.pirntMsg("isInterReady--> mInterstitial==null");
            return false;
        }
        isReady = mInterstitial.isAdReady();
        // Same load-on-miss behaviour as isRewardVideoReady, but for the interstitial shared with
        // showInter and showIVideo.
        if (!isReady) {
            mInterstitial.load(null);
        }
        MsgTools.pirntMsg("isInterReady--> isReady:" + isReady);
        return isReady;
    }

    /**
     * Checks the same interstitial as isInterReady but never starts a load, so it has no side
     * effect.
     */
    public static boolean isIVideoReady() {
        MsgTools.pirntMsg("isIVideoReady-->isIVideoReady()");
        boolean isReady = false;
        if (mInterstitial == null) {
            MsgTools.pirntMsg("isIVideoReady--> mInterstitial==null");
            return false;
        }
        isReady = mInterstitial.isAdReady();
        MsgTools.pirntMsg("isIVideoReady--> isReady:" + isReady);
        return isReady;
    }

    /**
     * Uses the same mInterstitial as showInter, and shows on the UI thread too. A not-ready ad does
     * not trigger a load.
     */
    public static void showIVideo() {
        MsgTools.pirntMsg("showIVideo-->showIVideo()");
        if (mInterstitial == null) {
            MsgTools.pirntMsg("showIVideo--> mInterstitial==nul");
            return;
        }
        if (UnityPlayer.currentActivity == null) {
            MsgTools.pirntMsg("showIVideo--> currentActivity==null");
            return;
        }
        if (mInterstitial.isAdReady()) {
            UnityPluginUtils.runOnUiThread(() -> mInterstitial.show(UnityPlayer.currentActivity));
        } else {
            MsgTools.pirntMsg("showIVideo--> mInterstitial is not ready");
        }
    }

    /**
     * Only writes a log line under its own tag; banner loading itself runs from onInitSuccess and
     * the failure retry.
     */
    public static void loadBanner() {
        Log.i("ELVORIAProxy2.0", "loadBanner");
    }

    public static void showNativeAd(int alignmentType, int offsetY) {
    }

    public static void showBanner() {
    }

    public static void visibleBanner() {
    }

    public static void goneBanner() {
    }

    public static void loadNativeAd(int n, int n2, JCProxyNativeListener iNativeExpressListener) {
    }

    public static void renderNativeAd() {
    }

    public static void destroyNativeAd() {
    }

    // adType 1 = reward video, 3 = interstitial
    public static void entryAdScenario(int adType) {
        MsgTools.pirntMsg("entryAdScenario: " + adType);
        // The current mediation config is read as a JSON string; an empty or null string skips the
        // whole method.
        String configStr = OfmSDK.getCurrentMediationConfig();
        if (!TextUtils.isEmpty(configStr)) {
            try {
                JSONObject configObj = new JSONObject(configStr);
                int mediation_id = configObj.optInt("mediation_id", -1);
                // Only a config whose mediation_id is 1 goes on; a missing key reads as -1 and
                // also returns.
                if (mediation_id != 1) {
                    return;
                }
                JSONObject pl_info = configObj.optJSONObject("pl_info");
                String posId = "";
                // Types other than 1 and 3 leave posId empty and nothing is sent. For example,
                // adType 3 selects INTERSTITIAL_PLACEMENT_ID, whose pl_info entry's plid goes to
                // ATInterstitial.entryAdScenario.
                switch (adType) {
                    case 1:
                        posId = REWARD_VIDEO_PLACEMENT_ID;
                        break;
                    case 3:
                        posId = INTERSTITIAL_PLACEMENT_ID;
                        break;
                    default:
                        posId = "";
                }
                if (!TextUtils.isEmpty(posId)) {
                    // If pl_info or the entry for posId is absent, the null dereference throws and
                    // the catch below prints the stack trace; a missing plid reads as an empty
                    // string.
                    JSONObject plInfo = pl_info.optJSONObject(posId);
                    String plid = plInfo.optString("plid");
                    switch (adType) {
                        case 1:
                            // The scenario argument is an empty string for both formats.
                            ATRewardVideoAd.entryAdScenario(plid, "");
                            MsgTools.pirntMsg("Send entryAdScenario: " + plid);
                            break;
                        case 3:
                            ATInterstitial.entryAdScenario(plid, "");
                            MsgTools.pirntMsg("Send entryAdScenario: " + plid);
                            break;
                    }
                }
            } catch (Throwable e) {
                // Catching Throwable keeps JSON and lookup failures from reaching the caller; they
                // are only printed.
                e.printStackTrace();
            }

        }
    }


}
