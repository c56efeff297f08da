/*
 * Plays a reward video through ELVORIAProxy. Checks the callback order from show through click,
 * reward, end and close, that the reward flag passed is true, and that a new ad is ready right
 * after the close.
 */
package com.elvoria.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {
    private final Recorder game = new Recorder();

    @Test
    public void rewardVideoPlaysThroughTheProxyAndLoadsAgain() {
        game.launch();
        assertTrue(ELVORIAProxy.isRewardVideoReady());
        game.events.clear();

        ELVORIAProxy.showRewardVideo();
        Recorder.tapAd();
        Recorder.closeAd();

        // The last onRequestVideoSuccess is the load that follows the close.
        assertEquals(Arrays.asList("onShowVideoSuccess", "onVideoClick", "onRewarded", "onShowVideoEnd", "onVideoClosed", "onRequestVideoSuccess"), game.events);
        assertEquals(true, game.arg("onRewarded", 0));
        assertTrue(ELVORIAProxy.isRewardVideoReady());
    }
}
