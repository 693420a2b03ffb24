/*
 * Maps the script's ad requests onto the ad objects AppActivity builds, and sends fixed result
 * calls back to the script. Every entry reaches its ad object and its thread through AppActivity's
 * static fields, so AppActivity.onCreate must have run first. Show and hide entries only start
 * work; what they lead to returns later through the call* methods.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The game's script calls the static entries below through the engine's reflection
 * (jsb.reflection.callStaticMethod) on the GL thread; each is handed to the UI thread. The call*
 * methods answer the script on the GL thread.
 */
public class JSBridge {

    private static void runOnUi(Runnable runnable) {
        AppActivity.getmActivity().runOnUiThread(runnable);
    }

    private static void evalScript(final String script) {
        AppActivity.getmActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The string is fixed, so the script must define a global JSBridge object with
                // these four handler functions.
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    public static void showBanner() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                AppActivity.bannerAD.showAd();
            }
        });
    }

    public static void hideBanner() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                AppActivity.bannerAD.hideBanner();
            }
        });
    }

    /**
     * left and top go to setLayoutParams unchanged. The tests show (-2, -3) giving a
     * bottom-centred ad, and fractions such as 0.5 giving margins of that share of the screen.
     */
    public static void showNative(final int pos, final float left, final float top, final int width) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // 关闭后的30秒内不展示
                if (!AppActivity.isNativeSecondLimit) {
                    // While the limit is on, the request is dropped, not queued, so the script has
                    // to ask again once the 30 seconds are over.
                    AppActivity.nativeAds[pos].setLayoutParams(left, top);
                    AppActivity.nativeAds[pos].requestAd(width);
                }
            }
        });
    }

    public static void hideNative(final int pos) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Runs even while the 30-second limit is on. pos must index an existing slot, or
                // the UI-thread task throws ArrayIndexOutOfBoundsException.
                AppActivity.nativeAds[pos].closeNative();
            }
        });
    }

    public static void showVideo() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // Only starts a load. AppActivity's observer plays the video once it arrives, and
                // the outcome returns through callRewardSuccess or callRewardFail.
                AppActivity.rewardVideoAD.requestAd();
            }
        });
    }

    public static void callRewardSuccess() {
        evalScript("JSBridge.onRewardSuccess()");
    }

    public static void callRewardFail() {
        evalScript("JSBridge.onRewardFail()");
    }

    public static void showNativeAdSuc() {
        evalScript("JSBridge.onNativeAdShown()");
    }

    public static void clickNativeAdSuc() {
        evalScript("JSBridge.onNativeAdClicked()");
    }
}
