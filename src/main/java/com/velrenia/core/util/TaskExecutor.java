package com.velrenia.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's main-thread handler and its thread pool.
 */
public final class TaskExecutor {
    private static final TaskExecutor sInstance = new TaskExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mThreadPool = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return sInstance;
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    public void runOnThreadPool(Runnable runnable) {
        mThreadPool.execute(runnable);
    }
}
