/*
 * Sets up the game's activity. On create it records the screen size in pixels, docks one banner
 * container at the bottom, and adds one native ad slot per entry of Configs.Native_Pos over the
 * engine's view. It also builds one reward video ad and keeps every ad object in static fields
 * that JSBridge reads on the UI thread. A reward video is shown as soon as it loads, and a load
 * error tells the script the reward failed.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.ads.BannerAD;
import org.cocos2dx.javascript.ads.NativeAd;
import org.cocos2dx.javascript.ads.RewardVideoAD;
import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It creates the ad objects that JSBridge hands the script's calls to.
 */
public class AppActivity extends Cocos2dxActivity {

    // 屏幕宽高，单位像素
    public static int windowWidth = 0;
    /**
     * Both sizes stay 0 until onCreate runs. JSBridgeTest expects native ad margins to be
     * fractions of them, so left 0.5 gives windowWidth / 2.
     */
    public static int windowHeight = 0;
    // 原生广告关闭后的30秒内不再展示
    public static boolean isNativeSecondLimit = false;

    /**
     * Null until the first onCreate. JSBridge reaches both threads only through it, so the script
     * must not call in before the activity exists.
     */
    private static AppActivity mActivity;

    static BannerAD bannerAD;
    static NativeAd[] nativeAds;
    static RewardVideoAD rewardVideoAD;

    public static AppActivity getmActivity() {
        return mActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;

        // banner 放在屏幕底部
        FrameLayout bannerContainer = new FrameLayout(this);
        // Height WRAP_CONTENT with BOTTOM gravity keeps the container at the screen's foot, as
        // tall as whatever banner is put in it.
        addContentView(bannerContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerAD = new BannerAD(this, bannerContainer);

        // 每个原生广告位一个
        nativeAds = new NativeAd[Configs.Native_Pos.length];
        for (int pos = 0; pos < nativeAds.length; pos++) {
            // The array index is also the position given to the ad, so JSBridge.showNative(pos,
            // ...) needs pos below Configs.Native_Pos.length.
            nativeAds[pos] = new NativeAd(getApplication(), this, pos);
            addContentView(nativeAds[pos].mAdViewContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Debug mode swaps in the debug video position id, which debugModeAsksForDebugIds checks
        // by emptying it.
        rewardVideoAD = new RewardVideoAD(getApplication(), this,
                Configs.isDebug ? Configs.Debug_Video_Pos : Configs.Video_Pos);
        // 视频加载成功就播放
        rewardVideoAD.getAd().observeForever(new Observer<MMRewardVideoAd>() {
            @Override
            public void onChanged(@Nullable MMRewardVideoAd mmRewardVideoAd) {
                // Null values are skipped, so only an ad that has actually loaded starts playback.
                if (mmRewardVideoAd != null) {
                    rewardVideoAD.showVideo();
                }
            }
        });
        rewardVideoAD.getAdError().observeForever(new Observer<MMAdError>() {
            @Override
            public void onChanged(@Nullable MMAdError mmAdError) {
                // Every error value, whatever its code, reaches the script as a failed reward.
                // Both observers use observeForever with no lifecycle owner, so they stay
                // registered for the process's life.
                JSBridge.callRewardFail();
            }
        });
    }
}
