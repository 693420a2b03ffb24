/*
 * Robolectric tests of the launch flow under the ad SDK stubs. The flow covers the privacy dialog
 * on first launch, SDK init with the app id of the current mode, the splash ad, and the hand-off
 * to AppActivity, plus the exit dialog on the back key. A started game is detected from the
 * component of Robolectric's next started intent. A later launch in the same test skips the
 * dialog, and LandSplashActivity keeps static flags. For these reasons @Before clears the flags
 * and ConfigsRule restores Configs before each test.
 */
package org.cocos2dx.javascript.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.game4fun.flzll.mi.R;

import java.lang.reflect.Field;
import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Configs;
import org.cocos2dx.javascript.ConfigsRule;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LandSplashActivityTest {
    @Rule
    public ConfigsRule configs = new ConfigsRule();

    @Before
    public void resetStaticFlags() throws Exception {
        // Both flags are static, so values left by an earlier test would otherwise carry into the
        // next one.
        for (String name : new String[]{"hasRequest", "hasInited"}) {
            Field flag = LandSplashActivity.class.getDeclaredField(name);
            // setAccessible lets the test write the fields whatever their declared access.
            flag.setAccessible(true);
            flag.set(null, false);
        }
    }

    private static LandSplashActivity launch() {
        return Robolectric.buildActivity(LandSplashActivity.class).setup().get();
    }

    private static void agree() {
        // Clicks the dialog's agree button, then idle runs the SDK init and splash load that the
        // stubs post to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.privace_dialog_sure).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static boolean startedGame(LandSplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Each call takes the next intent off Robolectric's queue, so a second call checks a later
        // start. null means nothing was started, and the class check skips the agreement pages
        // opened with ACTION_VIEW.
        return next != null && next.getComponent().getClassName().equals(AppActivity.class.getName());
    }

    @Test
    public void firstLaunchShowsPrivacyDialogThatOnlyItsButtonsClose() {
        LandSplashActivity splash = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog cannot be closed by back or by an outside touch. The onBackPressed below
        // therefore leaves it showing, as the last assert checks.
        assertFalse(shadowOf(dialog).isCancelable());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.onBackPressed();

        // Each link opens its page with an ACTION_VIEW intent while the dialog stays up.
        dialog.findViewById(R.id.privacy_text_url).performClick();
        Intent agreement = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("https://agreement.example/base/xieyi.html", agreement.getDataString());
        dialog.findViewById(R.id.privacy_text_url2).performClick();
        assertEquals("https://agreement.example/base/privacy.html",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void agreeLogsInShowsSplashAdThenStartsGameAndIsRemembered() {
        LandSplashActivity splash = launch();
        agree();
        // Agreeing leads to a login, whose success shows a toast starting with 登录成功.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("登录成功"));
        ViewGroup ad = splash.findViewById(R.id.splash_container);
        assertTrue(ad.getChildCount() > 0);
        assertFalse(startedGame(splash));
        // The game is not started until 5 seconds of looper time pass; then it starts and the
        // splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(startedGame(splash));
        assertTrue(splash.isFinishing());

        // A later launch asks nothing; skipping its splash ad goes on at once.
        ShadowDialog.reset();
        LandSplashActivity later = launch();
        shadowOf(getMainLooper()).idle();
        // The reset above cleared the first launch's dialog, so a null latest dialog proves this
        // launch showed none.
        assertNull(ShadowDialog.getLatestDialog());
        ViewGroup laterAd = later.findViewById(R.id.splash_container);
        // The last child of the splash container is taken as the skip control. Clicking it starts
        // the game without waiting out the ad.
        laterAd.getChildAt(laterAd.getChildCount() - 1).performClick();
        assertTrue(startedGame(later));
    }

    @Test
    public void splashAdEndingWhilePausedStartsGameOnResume() {
        ActivityController<LandSplashActivity> controller = Robolectric.buildActivity(LandSplashActivity.class).setup();
        agree();
        // An ad that ends while the splash is paused does not start the game; the start waits for
        // resume.
        controller.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(startedGame(controller.get()));
        controller.resume();
        assertTrue(startedGame(controller.get()));
    }

    @Test
    public void splashLoadErrorGoesStraightToGame() {
        // An empty splash id makes the load fail, and the game then starts as soon as the user
        // agrees.
        Configs.Splash_Pos = "";
        LandSplashActivity splash = launch();
        agree();
        assertTrue(startedGame(splash));
    }

    @Test
    public void sdkIsInitialisedWithTheAppIdOfTheModeAndAFailedInitStillStartsGame() {
        // Only the debug app id is emptied, so the release launch inits and shows an ad. With
        // isDebug set, the next launch fails init and goes straight to the game with an empty
        // container, and it needs no agree because the first agreement is remembered.
        Configs.Debug_APP_ID = "";
        LandSplashActivity release = launch();
        agree();
        assertTrue(((ViewGroup) release.findViewById(R.id.splash_container)).getChildCount() > 0);

        Configs.isDebug = true;
        LandSplashActivity debug = launch();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((ViewGroup) debug.findViewById(R.id.splash_container)).getChildCount());
        assertTrue(startedGame(debug));
    }

    @Test
    public void backKeyOpensGameCentreExitAndConfirmKillsProcess() {
        LandSplashActivity splash = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown returns true, so the back key is consumed and opens the exit dialog instead of
        // leaving the splash.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The negative button leaves the process running.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        splash.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The positive button kills the process; ShadowProcess only records the kill, so the test
        // JVM keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
