/*
 * Callbacks the plugin makes into the game for rewarded video, interstitial, interstitial video
 * and banner ads; the example prints each call with its arguments.
 */
package com.elvoria.plugin.listener;

/**
 * The game's ad callbacks, implemented on the C# side as an AndroidJavaProxy.
 */
public interface JCProxyADListener {
    void onRequestVideoSuccess();

    /**
     * Like the other four failure callbacks, this one carries a code and a message as strings.
     */
    void onRequestVideoFailure(String code, String msg);

    void onShowVideoSuccess();

    void onShowVideoEnd();

    void onShowVideoFailure(String code, String msg);

    void onVideoClosed();

    void onVideoClick();

    void onRewarded(boolean rewarded);

    void onRequestInterSuccess();

    void onRequestInterFailure(String code, String msg);

    void onClickInter();

    void onShowInterSuccess();

    void onClosedInter(boolean closed);

    void onShowInterVideoSuccess();

    void onShowInterVideoFailure(String code, String msg);

    void onRequestBannerSuccess();

    void onRequestBannerFailure(String code, String msg);

    void onShowBannerSuccess();

    void onClickBanner(String data);
}
