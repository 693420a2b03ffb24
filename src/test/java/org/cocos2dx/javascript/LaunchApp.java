package org.cocos2dx.javascript;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game4fun.flzll.mi.R;

import java.time.Duration;

import org.cocos2dx.javascript.ads.LandSplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app under Robolectric as the launcher does, agrees to the privacy dialog as a new user
 * would, and starts the game's activity that the splash asks for. Run it alone (README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() {
        ShadowLog.stream = System.out;
        LandSplashActivity splash = Robolectric.buildActivity(LandSplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.privace_dialog_sure).performClick();
        for (int second = 0; second < 30 && !splash.isFinishing(); second++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("LaunchApp: the splash asked for " + next);
        Robolectric.buildActivity(AppActivity.class, next).setup();
        shadowOf(getMainLooper()).idle();
        System.out.println("LaunchApp: started " + AppActivity.getmActivity());
    }
}
