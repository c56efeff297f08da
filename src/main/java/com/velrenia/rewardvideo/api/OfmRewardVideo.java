/*
 * Wraps one rewarded-video placement: loading goes through an AdLoader built for that placement,
 * and its success or failure is passed on to the listener given to setAdListener. Showing takes
 * the placement's ad from the shared AdCacheManager, records the show through ShowTracker,
 * EventDispatcher and the cache, then has the adapter play it while an AdEventRelay passes click,
 * close, video, failure and reward events to the listener. Each public load, readiness check and
 * show is first reported through EventReporter.
 */
package com.velrenia.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velrenia.core.runtime.AdCacheManager;
import com.velrenia.core.runtime.AdCallback;
import com.velrenia.core.runtime.AdEventRelay;
import com.velrenia.core.runtime.AdLoadListener;
import com.velrenia.core.runtime.AdLoader;
import com.velrenia.core.runtime.EventConstants;
import com.velrenia.core.runtime.OfmContext;
import com.velrenia.core.util.EventReporter;
import com.velrenia.core.event.EventDispatcher;
import com.velrenia.core.ad.CachedAd;
import com.velrenia.core.common.OfmBaseAd;
import com.velrenia.core.common.tracking.ShowTracker;
import com.velrenia.core.api.OfmAdError;
import com.velrenia.core.api.OfmAdStatusInfo;
import com.velrenia.core.api.adinfo.IAdInfo;
import com.velrenia.core.api.adinfo.IFilledAdInfo;
import com.velrenia.mediation.OfmBaseFormatAdapter;

import java.util.Map;

public class OfmRewardVideo extends OfmBaseAd {
	Context mContext;
	AdLoader mAdLoader;
	/**
	 * Read at the moment each callback fires, so a listener set or replaced after load or show
	 * still gets later events; while it is null, events are dropped.
	 */
	OfmRewardVideoListener mListener;
	public OfmRewardVideo (Context context, String placementId) {
		this.mContext = context;
		this.mPlacementId = placementId;
		// The "1" here matches the "1" that show passes to recordShow for this placement.
		mAdLoader = new AdLoader(mPlacementId, "1");
	}

	public void setAdListener (OfmRewardVideoListener listener) {
		this.mListener = listener;
	}

	public void setConfigMap(Map<String, Object> map) {
		mAdLoader.setConfigMap(map);
	}

	/**
	 * The map goes only to this load call; settings that should outlast it go through
	 * setConfigMap.
	 */
	public void load(Map<String, Object> map) {
		EventReporter.report(mPlacementId, EventConstants.ApiEvent.REWARDED_VIDEO, EventConstants.ApiEvent.ACTION_LOAD, EventConstants.ApiEvent.DEFAULT_VALUE, "");
		mAdLoader.load(mContext, map, new AdLoadListener() {
			@Override
			public final void onAdLoadSuccess(IFilledAdInfo fillAdInfo) {
				if (mListener != null) {
					mListener.onRewardedVideoAdLoaded(fillAdInfo);
				}
			}

			@Override
			public final void onAdLoadFail(OfmAdError error) {
				if (mListener != null) {
					mListener.onRewardedVideoAdFailed(error);
				}
			}
		});
	}

	@Override
	public boolean isAdReady() {
		// The readiness check is left to the base class; this override only reports its result, as
		// "true" or "false", before returning it.
		boolean isReady = super.isAdReady();
		EventReporter.report(mPlacementId, EventConstants.ApiEvent.REWARDED_VIDEO, EventConstants.ApiEvent.ACTION_IS_READY, String.valueOf(isReady), "");
		return isReady;
	}

	public void show (Activity activity) {
		EventReporter.report(mPlacementId, EventConstants.ApiEvent.REWARDED_VIDEO, EventConstants.ApiEvent.ACTION_SHOW, EventConstants.ApiEvent.DEFAULT_VALUE, "");
		// The ad comes from the global cache keyed by placement id, not from mAdLoader; with
		// nothing cached, show returns without calling the listener.
		CachedAd cachedAd = AdCacheManager.getInstance().getCachedAd(mPlacementId);
		if (cachedAd != null) {
			OfmBaseFormatAdapter adapter = cachedAd.getAdapter();
			// Tracking, dispatch and recordShow all run before innerShow, so the show is recorded
			// even if playback then fails.
			ShowTracker.trackShow(activity.getApplicationContext(), adapter.getOfmAdTrackingInfo());
			EventDispatcher.getInstance(activity.getApplicationContext()).dispatch(13, adapter.getOfmAdTrackingInfo());
			AdCacheManager.getInstance().recordShow(activity.getApplicationContext(), cachedAd, "1", mPlacementId);
			adapter.innerShow(activity, null, new AdEventRelay(adapter, cachedAd.getCacheInfo(), new AdCallback() {
				@Override
				public final void onAdClick(IAdInfo iAdInfo) {
					if (mListener != null) {
						mListener.onRewardedVideoAdPlayClicked(iAdInfo);
					}
				}

				@Override
				public final void onAdClose(IAdInfo iAdInfo) {
					if (mListener != null) {
						mListener.onRewardedVideoAdClosed(iAdInfo);
					}
				}

				@Override
				public final void onAdVideoStart(IAdInfo iAdInfo) {
					if (mListener != null) {
						mListener.onRewardedVideoAdPlayStart(iAdInfo);
					}
				}

				@Override
				public final void onAdVideoEnd(IAdInfo iAdInfo) {
					if (mListener != null) {
						mListener.onRewardedVideoAdPlayEnd(iAdInfo);
					}
				}

				@Override
				public final void onAdVideoPlayFail(String code, String msg) {
					if (mListener != null) {
						// The fixed code "-1004" and its message mark a mediation play failure,
						// and the network's own code and message ride along as the last two
						// fields.
						mListener.onRewardedVideoAdPlayFailed(new OfmAdError(
							"-1004", 
							"Mediation video play fail, please check platform error.", 
							code, 
							msg));
					}
				}

				@Override
				public final void onAdReward(IAdInfo iAdInfo) {
					if (mListener != null) {
						mListener.onReward(iAdInfo);
					}
				}
			}));
		}
	}

	public OfmAdStatusInfo checkAdStatus() {
		// An ad is reported as ready only once OfmContext has a context, an app id and an app key;
		// otherwise the status is false with null info, cache or not.
		if (OfmContext.getInstance().getContext() != null && !TextUtils.isEmpty(OfmContext.getInstance().getAppId()) && !TextUtils.isEmpty(OfmContext.getInstance().getAppKey())) {
			CachedAd cachedAd = mAdLoader.getCachedAd();
			if (cachedAd != null) {
				return new OfmAdStatusInfo(true, cachedAd.getAdapter().innerCheckAdStatus());
			}
			return new OfmAdStatusInfo(false, null);
		}
		return new OfmAdStatusInfo(false, null);
	}
}
