package com.velrenia.mediation;

/**
 * How an init adapter reports the outcome of its mediation's init.
 */
public interface OfmAdapterInitListener {
    void mediationSDKInitSuccess();

    void mediationSDKInitFail(String msg);
}
