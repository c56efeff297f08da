package com.elvoria.plugin;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity activity, and its UI thread, for the plugin.
 */
public class UnityPluginUtils {
    public static Activity getActivity() {
        return UnityPlayer.currentActivity;
    }

    /**
     * Runs at once when called on the UI thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }
}
