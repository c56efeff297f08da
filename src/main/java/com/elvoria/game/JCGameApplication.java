/*
 * Application with multidex support that starts the crash-report library on create, with its debug
 * mode off.
 */
package com.elvoria.game;

import androidx.multidex.MultiDexApplication;

import com.tencent.bugly.crashreport.CrashReport;

public class JCGameApplication extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", false);
    }
}
