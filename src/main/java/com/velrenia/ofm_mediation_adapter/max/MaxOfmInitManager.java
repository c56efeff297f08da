/*
 * Initializes the AppLovin SDK once for the MAX adapters and hands the instance to them through
 * getAppLovinSdk. initSDK queues listeners under mLock, reads sdk_key and builds the SDK instance.
 * It applies the user id and verbose flag stored by setCustomMaps and setLogDebug. The SDK's init
 * callback then stores the instance, records the country code in MaxUtil and reports success
 * through callbackResult. The user id therefore reaches the SDK only if setCustomMaps runs before
 * initSDK; privacy switches are written straight to AppLovinPrivacySettings.
 */
package com.velrenia.ofm_mediation_adapter.max;

import android.content.Context;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.velrenia.mediation.OfmAdapterInitListener;
import com.velrenia.mediation.OfmBaseInitAdapter;

import java.util.Map;

public class MaxOfmInitManager extends OfmBaseInitAdapter {
    private static final String TAG = MaxOfmInitManager.class.getSimpleName();

    String mUserId;
    boolean mIsLogDebug;
    private AppLovinSdk mAppLovinSdk;

    private MaxOfmInitManager(){}

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, OfmAdapterInitListener initListener) {
        // Fast path outside the lock once init has finished; the listener is answered at once and
        // not queued.
        if (hasInit()) {
            if (initListener != null) {
                initListener.mediationSDKInitSuccess();
            }
            return;
        }

        synchronized (mLock) {
            // Every caller is queued under the lock, and a caller arriving while init is in
            // progress returns here. It gets its result when callbackResult runs for the first
            // caller.
            mInitListeners.add(initListener);
            if(mInitStatus.get() == IN_INITIALIZING) {
                return;
            }
            mInitStatus.set(IN_INITIALIZING);
        }
        //region use serviceExtras params
        String sdk_key = "";

        try {
            // A non-String value or a null map throws and is caught. sdk_key stays empty and init
            // fails below.
            sdk_key = (String) serviceExtras.get("sdk_key");
        } catch (Throwable e) {
        }


        //endregion

        if (TextUtils.isEmpty(sdk_key)) {
            callbackResult(false, "Max: sdk_key can not be empty");
            return;
        }

        final Context applicationContext = context.getApplicationContext();
        final AppLovinSdkSettings sdkSettings = new AppLovinSdkSettings(applicationContext);
        // The application context is used so the SDK does not hold on to an Activity.
        final AppLovinSdk appLovinSdk = AppLovinSdk.getInstance(sdk_key, sdkSettings, applicationContext);

        if(!TextUtils.isEmpty(mUserId)){
            appLovinSdk.setUserIdentifier(mUserId);
        }
        appLovinSdk.getSettings().setVerboseLogging(mIsLogDebug);
        appLovinSdk.setMediationProvider( "max" );

        appLovinSdk.initializeSdk(new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // The instance is stored only here, so hasInit stays false and getAppLovinSdk
                // returns null until the SDK reports it is initialized.
                mAppLovinSdk = appLovinSdk;
                MaxUtil.setCountryCode(mAppLovinSdk);
                callbackResult(true, "");
            }
        });
    }

    @Override
    public boolean hasInit() {
        // Both the status flag and the stored instance are needed.
        return mInitStatus.get() == INIT_SUCCESS && mAppLovinSdk != null;
    }

    @Override
    public void setCustomMaps(Context context, Map<String, Object> customDataMap, Map<String, Object> localPrivacyConfig) {
        // Only a String user id is kept. Because initSDK returns early after success, a user id
        // set later never reaches the SDK.
        if(customDataMap.containsKey("user_id") && customDataMap.get("user_id") instanceof String){
            mUserId = customDataMap.get("user_id").toString();
        }

        // Each privacy switch is applied only when it is a Boolean. An absent or mistyped key
        // leaves that SDK setting untouched.
        if(localPrivacyConfig.containsKey("app_gdpr_switch") && localPrivacyConfig.get("app_gdpr_switch") instanceof Boolean){
            boolean value = (boolean)localPrivacyConfig.get("app_gdpr_switch");
            AppLovinPrivacySettings.setHasUserConsent(value, context);
        }

        if(localPrivacyConfig.containsKey("app_coppa_switch") && localPrivacyConfig.get("app_coppa_switch") instanceof Boolean){
            boolean value = (boolean)localPrivacyConfig.get("app_coppa_switch");
            AppLovinPrivacySettings.setIsAgeRestrictedUser(value, context);
        }

        if(localPrivacyConfig.containsKey("app_ccpa_switch") && localPrivacyConfig.get("app_ccpa_switch") instanceof Boolean){
            boolean value = (boolean)localPrivacyConfig.get("app_ccpa_switch");
            AppLovinPrivacySettings.setDoNotSell(value, context);
        }
    }

    @Override
    public void setLogDebug(boolean debug) {
        // Kept for the next initSDK and applied at once to an instance that already exists.
        mIsLogDebug = debug;

        if(mAppLovinSdk != null){
            mAppLovinSdk.getSettings().setVerboseLogging(debug);
        }
    }

    @Override
    public void setPersonalizedAdState(int personalized) {
    }

    public AppLovinSdk getAppLovinSdk() {
        return mAppLovinSdk;
    }
}
