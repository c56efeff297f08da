/*
 * Writes plugin messages to Android's error-level log under one tag while isDebug stays true.
 */
package com.elvoria.plugin;

import android.util.Log;

public class MsgTools {
    private static final String TAG="ELVORIAProxy";
    static boolean isDebug=true;

    public static void pirntMsg(String msg) {
        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

}
