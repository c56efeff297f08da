/*
 * Launching ELVORIAActivity as the task root sets UnityPlayer.currentActivity, initialises the SDK
 * with the config of mediation id 1, and loads video, interstitial and banner. A second
 * ELVORIAProxy.initSDK only logs a re-init and fires no callbacks. A launch that is not the task
 * root, or one brought to the front, finishes the activity before any init is logged.
 */
package com.elvoria.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elvoria.game.JCGameApplication;
import com.unity3d.player.UnityPlayer;
import com.velrenia.core.api.OfmSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Recorder game = new Recorder();

    @Test
    public void taskRootLaunchInitsTheSdkOnce() throws Exception {
        // Robolectric must create JCGameApplication as the application, so its setup runs before
        // the activity.
        assertTrue(RuntimeEnvironment.getApplication() instanceof JCGameApplication);
        ELVORIAActivity activity = game.launch();

        assertSame(activity, UnityPlayer.currentActivity);
        assertEquals(1, new JSONObject(OfmSDK.getCurrentMediationConfig()).getInt("mediation_id"));
        // Four callbacks after launch: both full-screen ads load, then the banner loads and shows.
        assertEquals(Arrays.asList("onRequestVideoSuccess", "onRequestInterSuccess", "onRequestBannerSuccess", "onShowBannerSuccess"), game.events);

        ELVORIAProxy.initSDK(activity);
        Recorder.idle(0);
        // The repeated init adds no callback. Its only trace is the log line checked next.
        assertEquals(4, game.events.size());
        assertTrue(Recorder.logs("ELVORIAProxy").contains("initAppliction success--> init again"));
    }

    @Test
    public void launchThatIsNotTaskRootFinishesWithoutInit() {
        ActivityController<ELVORIAActivity> controller = Robolectric.buildActivity(ELVORIAActivity.class);
        // The shadow reports that the activity is not the task root before onCreate runs.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertFinishedWithoutInit(controller.create().get());
    }

    @Test
    public void launchBroughtToFrontFinishesWithoutInit() {
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT marks an intent that brought an existing task to the
        // front.
        Intent intent = new Intent(Intent.ACTION_MAIN).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        assertFinishedWithoutInit(Robolectric.buildActivity(ELVORIAActivity.class, intent).create().get());
    }

    private static void assertFinishedWithoutInit(Activity activity) {
        assertTrue(activity.isFinishing());
        // Without an initAppliction line on the ELVORIAProxy tag, init never started.
        assertFalse(Recorder.logs("ELVORIAProxy").contains("initAppliction"));
    }
}
