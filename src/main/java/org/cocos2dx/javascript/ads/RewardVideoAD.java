/*
 * Loads and shows one rewarded video for a given placement id through the mediation SDK, and
 * reports the outcome to the game script via JSBridge. requestAd starts a load, and the listener
 * publishes either the loaded ad or an error to separate LiveData objects. showVideo must follow a
 * successful load, because it reads the ad from that LiveData, attaches callbacks and shows it.
 * The canGetReward flag is cleared on each show and set by the reward callback, and it decides on
 * close whether success or failure is reported.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import org.cocos2dx.javascript.Configs;
import org.cocos2dx.javascript.JSBridge;

public class RewardVideoAD {

    private static String TAG = Configs.DebugPre+"_RewardVideoAD";

    private MMAdRewardVideo mAdHorRewardVideo;
    private Activity mActivity;

    // 视频广告数据回传
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    /**
     * Also receives a synthetic error with code -100 when the load callback delivers no ad.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    private boolean canGetReward = false; //记录是否可以获取奖励

    public RewardVideoAD(Application application,Activity ctx,String posID){
        mAdHorRewardVideo = new MMAdRewardVideo(application, posID);
        mAdHorRewardVideo.onCreate();

        canGetReward = false;
        this.mActivity = ctx;
    }


    public MutableLiveData<MMRewardVideoAd> getAd(){
        return  mAd;
    }

    public  MutableLiveData<MMAdError> getAdError(){
        return mAdError;
    }


    /**
     * Requests a full-screen 1080x1920 video with deeplinks allowed; the result arrives in
     * mRewardVideoAdListener.
     */
    public void requestAd(){

        Log.d(TAG, "requestAd: 请求激励视频");

        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.viewWidth = 1080;

        // 激励广告相关参数
        mmAdConfig.rewardCount = 5;//激励金币的数量
        mmAdConfig.rewardName = "金币";//激励的名称（如：金币）
        mmAdConfig.userId = "test1234";//用户身份id

        // 设置激励视频activity
        mmAdConfig.setRewardVideoActivity(mActivity);

        mAdHorRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
    }


    /**
     * Requires a prior successful load, because the ad is read from mAd; it stays there after
     * showing, so a second call reuses the same object unless requestAd runs again.
     */
    public void showVideo(){

        // Reset so a reward earned in an earlier showing can't count for this one.
        canGetReward = false;

        //设置交互事件
        getAd().getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdShown: 激励视频展示");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG, "onAdReward: 激励视频可获得奖励");
                canGetReward = true;
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoComplete: 激励视频播放完成");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdVideoSkipped: 激励视频跳过");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClosed: 激励视频关闭");
                // Closing after onAdReward reports success; closing without it reports failure.
                if(canGetReward==true){
                    JSBridge.callRewardSuccess();
                }else{
                    JSBridge.callRewardFail();
                }

            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError errorInfo) {
                Log.d(TAG, "onAdError: 激励视频播放错误:"+errorInfo.errorMessage+errorInfo.errorCode);
                // A playback error reports failure at once, without waiting for a close.
                JSBridge.callRewardFail();
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "onAdClicked: 激励视频点击");
            }
        });

        // 展示激励广告
        getAd().getValue().showAd(mActivity);
    }



    /**
     * Created with the object and shared by every load; a null ad is turned into error -100 rather
     * than published.
     */
    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
            Log.d(TAG, "onRewardVideoAdLoaded: 视频广告请求成功");
            if (mmRewardVideoAd != null) {
                mAd.setValue(mmRewardVideoAd);
            } else {
                //没有广告填充。
                mAdError.setValue(new MMAdError(-100));
            }
        }

        /**
         * 视频加载失败回调
         * @param errorInfo 错误信息
         */
        @Override
        public void onRewardVideoAdLoadError(MMAdError errorInfo) {
            Log.d(TAG, "onRewardVideoAdLoadError: "+errorInfo.errorMessage+"  "+errorInfo.externalErrorCode);
            mAdError.setValue(errorInfo);
        }
    };
}
