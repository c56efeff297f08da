/*
 * Runs the game's banner through ELVORIAActivity under Robolectric. With the network off at
 * launch, every ad request fails. Once the network is back, the banner is retried after a delay
 * and placed full width at the bottom of the content view. A network refresh keeps the same view
 * on screen, and a failure while a banner is up schedules no reload.
 */
package com.elvoria.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    private final Recorder game = new Recorder();

    @Test
    public void bannerRetriesAfterAFailureOnlyWhileNoBannerIsUp() {
        // With no active network at launch, all three requests fail, in the order video,
        // interstitial, banner.
        Recorder.setOnline(false);
        ELVORIAActivity activity = game.launch();
        assertEquals(Arrays.asList("onRequestVideoFailure", "onRequestInterFailure", "onRequestBannerFailure"), game.events);
        // The second argument of the failure callback is the error text with its code and
        // description.
        assertEquals("code=2001, desc=network is unavailable", game.arg("onRequestBannerFailure", 1));

        Recorder.setOnline(true);
        game.events.clear();
        // The retry fires on the twentieth idle second: 19 seconds bring no event, and one more
        // second brings the load and the show.
        Recorder.idle(19);
        assertTrue(game.events.isEmpty());
        Recorder.idle(1);
        assertEquals(Arrays.asList("onRequestBannerSuccess", "onShowBannerSuccess"), game.events);

        ViewGroup content = activity.findViewById(android.R.id.content);
        View banner = content.getChildAt(content.getChildCount() - 1);
        assertTrue(banner instanceof ATBannerView);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, params.width);
        // Height keeps a 6.4 to 1 ratio to width. For example, a 1080-pixel-wide screen gives
        // (int)(1080 / 6.4) = 168 pixels.
        assertEquals((int) (width / 6.4f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);

        banner.performClick();
        // The click comes after the earlier load and show events, and its first argument is an
        // empty string.
        assertEquals("onClickBanner", game.events.get(2));
        assertEquals("", game.arg("onClickBanner", 0));

        // The network refreshes the banner: no new banner, the one on screen stays.
        game.events.clear();
        ((ATBannerView) banner).loadAd();
        // Idling zero seconds runs only the tasks already due on the main looper.
        Recorder.idle(0);
        assertEquals(Arrays.asList("onRequestBannerSuccess", "onShowBannerSuccess"), game.events);
        assertSame(content, banner.getParent());
        assertSame(banner, content.getChildAt(content.getChildCount() - 1));

        // A failure while the banner is up schedules no reload.
        Recorder.setOnline(false);
        ((ATBannerView) banner).loadAd();
        // Forty seconds, twice the retry delay seen above, pass with no new request after the
        // failure.
        Recorder.idle(40);
        assertEquals(Arrays.asList("onRequestBannerSuccess", "onShowBannerSuccess", "onRequestBannerFailure"), game.events);
    }
}
