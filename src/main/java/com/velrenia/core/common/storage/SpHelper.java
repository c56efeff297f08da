/*
 * Static helpers that read and write single String or long values in a named SharedPreferences
 * file opened in private mode; reads return the given default when the key is absent.
 */
package com.velrenia.core.common.storage;

import android.content.Context;

/**
 * SharedPreferences access by file name and key.
 */
public final class SpHelper {
    private SpHelper() {
    }

    public static String getString(Context context, String fileName, String key, String defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        // apply() writes to disk asynchronously, but later reads see the new value at once.
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String fileName, String key, long defValue) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(Context context, String fileName, String key, long value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }
}
