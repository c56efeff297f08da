/*
 * Base for setting up one mediation network's SDK once and notifying every caller that waited on
 * it. mInitStatus moves through NO_INIT, IN_INITIALIZING and INIT_SUCCESS, and callers waiting on
 * an init are queued in mInitListeners. callbackResult settles the outcome under mLock.
 */
package com.velrenia.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class OfmBaseInitAdapter {


    public abstract void setCustomMaps(Context context, Map<String, Object> customMaps, Map<String, Object> localExtras);

    public abstract void setLogDebug(boolean isDebug);

    public abstract void setPersonalizedAdState(int state);

    public abstract boolean hasInit();

    public abstract void initSDK(Context context, Map<String, Object> serverExtras, OfmAdapterInitListener listener);

    protected static final int NO_INIT = 0, IN_INITIALIZING = 1, INIT_SUCCESS = 2;
    protected AtomicInteger mInitStatus = new AtomicInteger(NO_INIT);
    protected final Object mLock = new Object();
    protected List<OfmAdapterInitListener> mInitListeners = new ArrayList<>(3);

    /**
     * Every queued listener is told the result while the lock is held, and then the queue is
     * emptied. Success leaves INIT_SUCCESS, while failure returns to NO_INIT so a later initSDK
     * can try again.
     */
    protected void callbackResult(boolean success, final String msg) {
        synchronized (mLock) {
            for (int i = 0, size = mInitListeners.size(); i < size; i++) {
                    OfmAdapterInitListener initListener = mInitListeners.get(i);
                    if (initListener != null) {
                        if (success) {
                            initListener.mediationSDKInitSuccess();
                        } else {
                            initListener.mediationSDKInitFail(msg);
                        }
                    }
            }
            mInitListeners.clear();

            if (success) {
                mInitStatus.set(INIT_SUCCESS);
            } else {
                mInitStatus.set(NO_INIT);
            }
        }
    }
}
