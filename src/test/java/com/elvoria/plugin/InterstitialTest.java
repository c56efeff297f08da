/*
 * Shows an interstitial through both proxy entry points, showInter and then showIVideo. Checks the
 * callback order, that a shown ad leaves the cache, and that each close is followed by a load. The
 * second show runs on a separate thread, and any exception it throws is recorded as an event,
 * which would break the expected list.
 */
package com.elvoria.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    private final Recorder game = new Recorder();

    @Test
    public void interstitialShowsThroughShowInterAndShowIVideo() throws InterruptedException {
        game.launch();
        assertTrue(ELVORIAProxy.isInterReady());
        game.events.clear();

        ELVORIAProxy.showInter();
        // The shown ad has left the cache: only isInterReady starts a new load.
        assertFalse(ELVORIAProxy.isIVideoReady());
        Recorder.idle(0);
        assertEquals(Collections.singletonList("onShowInterSuccess"), game.events);
        // This false result starts the load whose success appears right after the show event.
        assertFalse(ELVORIAProxy.isInterReady());
        Recorder.idle(0);
        Recorder.tapAd();
        Recorder.closeAd();
        // The last onRequestInterSuccess is the load that follows the close.
        assertEquals(Arrays.asList("onShowInterSuccess", "onRequestInterSuccess", "onClickInter", "onShowInterVideoSuccess", "onClosedInter", "onRequestInterSuccess"), game.events);

        assertTrue(ELVORIAProxy.isIVideoReady());
        game.events.clear();
        // Unity calls in from its player thread.
        Thread player = new Thread(ELVORIAProxy::showIVideo);
        // An exception from showIVideo off the main thread is added to events as text, so the
        // assertion below catches it.
        player.setUncaughtExceptionHandler((thread, error) -> game.events.add(error.toString()));
        player.start();
        player.join();
        Recorder.idle(0);
        Recorder.tapAd();
        Recorder.closeAd();
        assertEquals(Arrays.asList("onShowInterSuccess", "onClickInter", "onShowInterVideoSuccess", "onClosedInter", "onRequestInterSuccess"), game.events);
    }
}
