/*
 * Base class for one network's ad of one format. Callers load through innerLoadAd, show through
 * innerShow and read status through innerCheckAdStatus, while subclasses supply loadMediationAd,
 * show, isAdReady, destroy and checkAdStatus. The final inner methods first store the listener or
 * read the placement id, then call the overridable step, so subclasses find mLoadListener,
 * mEventListener and getMediationPlacementId() already set. The listeners are plain fields, so a
 * subclass must null-check them before each callback.
 */
package com.velrenia.mediation;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velrenia.core.runtime.InitAdapterManager;
import com.velrenia.core.api.adinfo.IBaseAdInfo;
import com.velrenia.core.api.adinfo.ICacheAdInfo;
import com.velrenia.core.ad.BaseAdAdapter;
import com.velrenia.core.util.TaskExecutor;
import com.velrenia.core.common.entity.OfmAdTrackingInfo;

import java.util.Map;

public abstract class OfmBaseFormatAdapter extends BaseAdAdapter {

    public abstract void loadMediationAd(Context activity,
                                         Map<String, Object> localMap,
                                         Map<String, Object> serviceExtras,
                                         Map<String, Object> localExtra);

    protected OfmAdapterEventListener mEventListener;
    protected OfmAdapterLoadListener mLoadListener;

    /**
     * Starts empty. After a load it holds the server's "plid" value, which is null when that key
     * is missing.
     */
    private String mMediationPlacementId = "";

    public OfmBaseInitAdapter getInitManager() {
        // The init adapter is looked up by the mediation id as a decimal string, so mediation id 5
        // uses the key "5".
        String key = String.valueOf(getOfmAdTrackingInfo().getMediationId());
        InitAdapterManager manager = InitAdapterManager.getInstance();
        OfmBaseInitAdapter adapter = manager.getInitAdapter(key);
        return adapter;
    }

    public final void innerLoadAd(Context activity,
                                  Map<String, Object> serverMap,
                                  Map<String, Object> localMap,
                                  Map<String, Object> localExtra,
                                  OfmAdapterLoadListener listener) {
        mLoadListener = listener;
        try {
            // A null serverMap or a non-String value throws here and is swallowed, leaving the
            // previous placement id in place; the load still goes ahead.
            mMediationPlacementId = (String) serverMap.get("plid");
        } catch (Throwable e) {
        }
        // The server map is passed first, then the local map, then the local extras.
        loadMediationAd(activity, serverMap, localMap, localExtra);
    }

    public final void setEventListener(OfmAdapterEventListener listener) {
        mEventListener = listener;
    }

    public final void innerShow(Activity activity, ViewGroup group, OfmAdapterEventListener adapterEventListener) {
        // Set before show() so that events raised while showing reach the new listener.
        mEventListener = adapterEventListener;
        show(activity, group);
    }

    /**
     * Does nothing by default, so a subclass that does not override it shows nothing here.
     */
    public void show(Activity activity, ViewGroup container) {
    }

    public abstract boolean isAdReady();

    public String getMediationPlacementId() {
        return mMediationPlacementId;
    }

    public abstract void destroy();

    public View getBannerView() {
        return null;
    }

    protected final void runOnMainThread(Runnable r) {
        TaskExecutor.getInstance().runOnMainThread(r);
    }

    protected final void runOnThreadPool(Runnable r) {
        TaskExecutor.getInstance().runOnThreadPool(r);
    }


    public final void releaseLoadResource() {
        // After this call, any load result the subclass reports is dropped wherever it null-checks
        // mLoadListener.
        mLoadListener = null;
    }

    public final ICacheAdInfo innerCheckAdStatus() {
        // The status object fills itself from this ad's tracking info; the empty default ignores
        // the info and returns itself.
        return (ICacheAdInfo) checkAdStatus().fillData(getOfmAdTrackingInfo());
    }

    public ICacheAdInfo checkAdStatus() {
        return new EmptyCacheAdInfo();
    }


    /**
     * Status with no fill data: hasFillData() is false, the mediation id is -1, ids and revenue
     * are zero, and every string is null.
     */
    final class EmptyCacheAdInfo implements ICacheAdInfo {

        @Override
        public final IBaseAdInfo fillData(OfmAdTrackingInfo info) {
            return this;
        }

        @Override
        public final int getNetworkFirmId() {
            return 0;
        }

        @Override
        public final int getMediationId() {
            return -1;
        }

        @Override
        public final String getNetworkFirmName() {
            return null;
        }

        @Override
        public final String getNetworkPlacementId() {
            return null;
        }

        @Override
        public final String getMediationPlacementId() {
            return null;
        }

        @Override
        public final String getOfmAdFormat() {
            return null;
        }

        @Override
        public final String getOfmPlacementId() {
            return null;
        }

        @Override
        public final double getRevenue() {
            return 0;
        }

        @Override
        public final String getCurrency() {
            return null;
        }

        @Override
        public final String getCountry() {
            return null;
        }

        @Override
        public final String getScenarioId() {
            return null;
        }

        @Override
        public final String getOriginJsonString() {
            return null;
        }

        @Override
        public final boolean hasFillData() {
            return false;
        }
    }


}
