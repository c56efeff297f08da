package com.velrenia.ofm_mediation_adapter.ironsource;

/**
 * IronSource loads one banner at a time: the flag is taken under sLock by a load and given back on
 * load failure or destroy.
 */
public class IronsourceUtil {
    public static final Object sLock = new Object();
    private static final IronsourceUtil sInstance = new IronsourceUtil();
    private volatile boolean mLoading;

    private IronsourceUtil() {
    }

    public static IronsourceUtil getInstance() {
        return sInstance;
    }

    public boolean canLoad() {
        return !mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }
}
