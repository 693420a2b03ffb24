/*
 * Wraps one banner slot of the mediation ad SDK for a given activity and container. The
 * constructor loads an ad. showAd renders it only when a load has succeeded and no cooldown is
 * running. A dismissal destroys the ad, which starts a reload, and blocks showing for 30 seconds
 * through a Handler. canShow, isLoading and mBannerAd are shared between these calls and the SDK
 * callbacks.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.List;

import org.cocos2dx.javascript.Configs;

/**
 * Holds one banner slot: it loads on construction, and every destroy starts a new load, unless one
 * is under way, so a fresh ad is ready for the next showAd.
 */
public class BannerAD {

    private static final String AD_TAG_ID = "28e12557924f47bcde1fb4122527a6bc";
    private Activity mActivity;
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private ViewGroup mContainer;
    private boolean canShow = false;
    private static  final String TAG = Configs.DebugPre +"_BannerAD";
    private boolean canShowBanner = false;
    private boolean isShowing = false;
    private boolean isLoading = false;
    private Handler handler;

    public BannerAD(Activity activity, FrameLayout container) {
        mActivity = activity;
        mContainer = container;
        // The position id follows isDebug, and onCreate is called once here before any load.
        mAdBanner = new MMAdBanner(activity, Configs.isDebug ? Configs.Debug_Banner_Pos : Configs.Banner_Pos);
        mAdBanner.onCreate();
        // The no-argument Handler binds to the looper of the constructing thread, and that looper
        // runs the 30-second cooldown.
        handler = new Handler();
        canShowBanner = true;
        loadAd();
    }

    private void loadAd() {
        // canShow is cleared first so showAd cannot use a destroyed ad while this load runs.
        // isLoading keeps destroyBanner from starting a second load.
        canShow = false;
        isLoading = true;
        // Clears the previous banner's views before the SDK renders into the container.
        mContainer.removeAllViews();
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // 单位：像素，下面参数的单位都是一致的
        mmAdConfig.imageWidth = 640;
        mmAdConfig.imageHeight = 320;
        mmAdConfig.viewWidth = 600;
        mmAdConfig.viewHeight = 90;
        mmAdConfig.setBannerContainer(mContainer);
        mmAdConfig.setBannerActivity(mActivity);
        mAdBanner.load(mmAdConfig, new MMAdBanner.BannerAdListener() {
            @Override
            public void onBannerAdLoadError(MMAdError error) {
                // On error canShow stays false, so showAd does nothing until destroyBanner or
                // hideBanner triggers a retry.
                isLoading = false;
                Log.d(TAG, "onBannerAdLoadError: "+error.errorMessage+error.errorCode);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                isLoading = false;
                // Only the first ad of the list is kept; an empty or null list leaves canShow
                // false.
                if (ads != null && ads.size() > 0) {
                    canShow = true;
                    mBannerAd = ads.get(0);
                }
            }
        });
    }

    public void destroyBanner() {
        // Each ad is destroyed once; a failed load is retried here, one under way is left to end.
        if (mBannerAd != null) {
            MLog.d(TAG, "onDestroy");
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (!isLoading) {
            loadAd();
        }
    }

    // 关闭banner
    public void hideBanner() {
        Log.d(TAG, "hideBanner: 关闭banner");
        destroyBanner();
    }

    // 展示banner
    public void showAd() {
        Log.d(TAG, "showAd: 准备展示banner");
        // Both flags are needed: canShow means an ad is loaded, and canShowBanner is false during
        // the cooldown after a dismissal.
        if (canShow && canShowBanner) {
            Log.d(TAG, "showAd: 展示banner");
            mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
                @Override
                public void onAdDismissed() {
                    Log.d(TAG, "onAdDismissed: banner消失");
                    // Destroying here also starts the load of the next ad, so the next ad loads
                    // while the cooldown runs.
                    destroyBanner();
                    canShowBanner = false;
                    // 30秒后才允许再次展示
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canShowBanner = true;
                        }
                    }, 30 * 1000);
                }

                @Override
                public void onAdClicked() {
                    Log.d(TAG, "onAdClicked: 点击banner");
                }

                @Override
                public void onAdRenderFail(int errorMessage, String extra) {

                    Log.d(TAG, "onAdRenderFail: banner渲染失败"+extra+"  "+errorMessage);
                }

                @Override
                public void onAdShow() {
                    isShowing = true;
                }
            });
        }
    }
}
