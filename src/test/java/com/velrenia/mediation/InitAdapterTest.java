/*
 * Checks the init states of MaxOfmInitManager. A failed init goes back to NO_INIT. Calls made
 * while an init runs are queued and all get its result. Calls made after success are answered at
 * once.
 */
package com.velrenia.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvoria.plugin.Recorder;
import com.velrenia.ofm_mediation_adapter.max.MaxOfmInitManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InitAdapterTest {

    @Test
    public void listenersWaitForTheInitInProgressAndTheStatusFollowsItsResult() throws Exception {
        // Built through its declared no-arg constructor, made accessible, so the test has its own
        // manager with a fresh status.
        Constructor<MaxOfmInitManager> constructor = MaxOfmInitManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        MaxOfmInitManager manager = constructor.newInstance();
        Context context = RuntimeEnvironment.getApplication();

        Recorder failed = new Recorder();
        // Empty extras fail at once, before any idle, and the status returns to NO_INIT so that a
        // later call can init again.
        manager.initSDK(context, Collections.<String, Object>emptyMap(), failed.as(OfmAdapterInitListener.class));
        assertEquals(Arrays.asList("mediationSDKInitFail"), failed.events);
        assertEquals(OfmBaseInitAdapter.NO_INIT, manager.mInitStatus.get());

        Map<String, Object> extras = Collections.<String, Object>singletonMap("sdk_key", "key");
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        manager.initSDK(context, extras, first.as(OfmAdapterInitListener.class));
        manager.initSDK(context, extras, second.as(OfmAdapterInitListener.class));
        // The second call, made while the first is in progress, starts nothing new: both listeners
        // are queued and neither has heard back yet.
        assertEquals(OfmBaseInitAdapter.IN_INITIALIZING, manager.mInitStatus.get());
        assertEquals(2, manager.mInitListeners.size());
        assertTrue(first.events.isEmpty() && second.events.isEmpty());

        Recorder.idle(0);
        assertEquals(Arrays.asList("mediationSDKInitSuccess"), first.events);
        assertEquals(Arrays.asList("mediationSDKInitSuccess"), second.events);
        assertEquals(OfmBaseInitAdapter.INIT_SUCCESS, manager.mInitStatus.get());
        // Both queued listeners get the success and the queue is emptied.
        assertTrue(manager.mInitListeners.isEmpty() && manager.hasInit());

        Recorder later = new Recorder();
        manager.initSDK(context, extras, later.as(OfmAdapterInitListener.class));
        // After success, a new listener is answered straight away with no idle needed.
        assertEquals(Arrays.asList("mediationSDKInitSuccess"), later.events);
    }
}
