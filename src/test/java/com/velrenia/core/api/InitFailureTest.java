/*
 * Three bad setups must each end in a single onInitFail with its message: an app id with no ofm
 * json file, a Max config with no sdk key, and a broken config whose app id reads as null.
 */
package com.velrenia.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elvoria.plugin.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void initFailuresReachOnInitFail() {
        assertTrue(initFailure("no_such_app").contains("ofm/no_such_app.json not found"));
        assertEquals("Max: sdk_key can not be empty", initFailure("max_nokey"));
        assertEquals("Please Check AppId:null and AppKey:topon_key is correct", initFailure("broken_app"));
    }

    private String initFailure(String appId) {
        // A new recorder for each call keeps each init's events apart, since initSDK runs three
        // times on one activity.
        Recorder init = new Recorder();
        OfmSDK.initSDK(activity, appId, "key", null, init.as(OfmSDKInitListener.class));
        Recorder.idle(0);
        // Exactly one callback, onInitFail, whose first argument is the message string.
        assertEquals(Arrays.asList("onInitFail"), init.events);
        return (String) init.arg("onInitFail", 0);
    }
}
