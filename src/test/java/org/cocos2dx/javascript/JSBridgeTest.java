/*
 * Robolectric tests that call JSBridge's static entries on a running AppActivity built against the
 * ad SDK stubs. They check the resulting views and the script calls the bridge sent. Script calls
 * are read back from log messages under the Cocos2dxJavascriptJavaBridge tag, in the form
 * "evalString: ...". Work posted to the main looper only runs on idle (run what is queued) or wait
 * (also advance the clock), so asserts on posted results follow one of them. ConfigsRule lets a
 * test overwrite position ids before startGame without affecting later tests.
 */
package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game4fun.flzll.mi.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Calls JSBridge as the engine does for the game's script, on a running AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    @Rule
    public ConfigsRule configs = new ConfigsRule();

    private ViewGroup banner;

    /**
     * The limit is a static flag that outlives the activity. Clearing it stops a test that closes
     * a native ad from blocking showNative in the next test.
     */
    @After
    public void liftNativeLimit() {
        AppActivity.isNativeSecondLimit = false;
    }

    private void startGame() {
        AppActivity activity = Robolectric.setupActivity(AppActivity.class);
        // Child 0 of the content frame is taken to be the banner container, the first view
        // AppActivity adds.
        banner = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Runs whatever onCreate posted to the main looper before any test step.
        idle();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private static void wait(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<String> scriptCalls() {
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge").stream()
                .map(log -> log.msg).collect(Collectors.toList());
    }

    /**
     * idle lets both the posted UI work and the ad load it starts finish, then hands back that
     * slot's container.
     */
    private static FrameLayout nativeShown(int pos, float left, float top, int width) {
        JSBridge.showNative(pos, left, top, width);
        idle();
        return AppActivity.nativeAds[pos].mAdViewContainer;
    }

    @Test
    public void bannerShowsHidesAndRestsThirtySecondsAfterItsDismissal() {
        startGame();
        // No idle is needed here, because runOnUiThread runs at once when called on the main
        // thread, which is the test's thread.
        JSBridge.showBanner();
        assertEquals(1, banner.getChildCount());
        JSBridge.hideBanner();
        assertEquals(0, banner.getChildCount());
        // A show straight after a hide adds nothing; only after the queued work runs (idle) does
        // the next show bring the banner back.
        JSBridge.showBanner();
        assertEquals(0, banner.getChildCount());
        idle();
        JSBridge.showBanner();
        assertEquals(1, banner.getChildCount());

        // The banner's own close control dismisses it.
        ((ViewGroup) banner.getChildAt(0)).getChildAt(1).performClick();
        idle();
        assertEquals(0, banner.getChildCount());
        JSBridge.showBanner();
        assertEquals(0, banner.getChildCount());
        // A dismissal through the banner's own close view blocks shows for 30 seconds of looper
        // time, unlike a plain hideBanner.
        wait(30);
        JSBridge.showBanner();
        assertEquals(1, banner.getChildCount());
    }

    @Test
    public void nativeAdIsPlacedRenderedClickedAndClosed() {
        startGame();
        // Negative placement values are expected to give a bottom, horizontally centred ad rather
        // than margins.
        FrameLayout ad = nativeShown(0, -2, -3, 300);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
        // The stub's description includes the position id, which is how the test tells which id
        // was requested.
        assertTrue(((TextView) ad.findViewById(R.id.view_desc)).getText().toString().contains(Configs.Native_Pos[0]));
        assertEquals("广告", ((TextView) ad.findViewById(R.id.view_ad_logo)).getText().toString());
        ImageView image = ad.findViewById(R.id.view_large_image);
        // The drawn image is expected to be as wide as the width passed to showNative, here 300.
        assertEquals(300, image.getDrawable().getIntrinsicWidth());
        assertTrue(scriptCalls().contains("evalString: JSBridge.onNativeAdShown()"));
        image.performClick();
        assertTrue(scriptCalls().contains("evalString: JSBridge.onNativeAdClicked()"));

        View close = ad.findViewById(R.id.btn_close);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertEquals(View.GONE, ad.getVisibility());
        // Within 30 seconds of the close button, a show leaves the slot GONE; after wait(30) the
        // same call shows it again.
        assertEquals(View.GONE, nativeShown(0, -2, -3, 300).getVisibility());
        wait(30);
        assertEquals(View.VISIBLE, nativeShown(0, -2, -3, 300).getVisibility());
        JSBridge.hideNative(0);
        assertEquals(View.GONE, ad.getVisibility());

        // Fractions are shares of the screen: 0.5 gives a left margin of windowWidth / 2, and 0.25
        // gives a top margin of (int) (0.25f * windowHeight), truncated.
        FrameLayout.LayoutParams byMargins = (FrameLayout.LayoutParams) nativeShown(1, 0.5f, 0.25f, 200).getLayoutParams();
        assertEquals(AppActivity.windowWidth / 2, byMargins.leftMargin);
        assertEquals((int) (0.25f * AppActivity.windowHeight), byMargins.topMargin);
    }

    @Test
    public void watchedVideoRewardsTheScript() {
        startGame();
        JSBridge.showVideo();
        idle();
        // With the configured ids the video loads, AppActivity's observer plays it, and only
        // success is sent.
        assertTrue(scriptCalls().contains("evalString: JSBridge.onRewardSuccess()"));
        assertFalse(scriptCalls().contains("evalString: JSBridge.onRewardFail()"));
    }

    @Test
    public void emptyPositionsShowNothingAndFailTheVideo() {
        // Only slot 0 gets an empty id, which the feed stub answers with a load error; slot 1
        // keeps its id, so the array length is unchanged.
        Configs.Native_Pos = new String[]{"", Configs.Native_Pos[1]};
        Configs.Video_Pos = "";
        startGame();
        assertEquals(View.GONE, nativeShown(0, -2, -3, 300).getVisibility());
        JSBridge.showVideo();
        idle();
        // The failure is the only script call, so slot 0, which never loaded, sent no shown event.
        assertEquals(List.of("evalString: JSBridge.onRewardFail()"), scriptCalls());
    }

    @Test
    public void debugModeAsksForDebugIds() {
        // Emptying only the Debug_* banner and video ids makes those two fail, which proves debug
        // mode reads the debug ids. The native description then shows Debug_Native_Pos[0].
        Configs.isDebug = true;
        Configs.Debug_Banner_Pos = "";
        Configs.Debug_Video_Pos = "";
        startGame();
        JSBridge.showBanner();
        assertEquals(0, banner.getChildCount());
        TextView description = nativeShown(0, -2, -3, 300).findViewById(R.id.view_desc);
        assertTrue(description.getText().toString().contains(Configs.Debug_Native_Pos[0]));
        JSBridge.showVideo();
        idle();
        assertTrue(scriptCalls().contains("evalString: JSBridge.onRewardFail()"));
    }
}
