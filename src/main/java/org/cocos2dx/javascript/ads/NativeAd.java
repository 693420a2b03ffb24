/*
 * Loads one self-rendered feed ad from the ad mediation SDK and draws it into an inflated overlay
 * whose container the host activity can attach. The constructor inflates the layout, picks the
 * placement id by position and creates the feed. requestAd then loads an ad, and the loaded ad
 * goes into a LiveData whose permanent observer logs it and calls renderAd with the width captured
 * for that request. The canShow flag is set by requestAd and cleared by closeNative, and it
 * decides whether a later load is drawn. setLayoutParams positions the container from fractions of
 * the window size or from negative alignment codes.
 */
package org.cocos2dx.javascript.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.game4fun.flzll.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import d.c.a.c_2;
import d.c.a.i;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Configs;
import org.cocos2dx.javascript.JSBridge;
import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeAd {
    private static String TAG = Configs.DebugPre+"_NativeAd";

    private Application mApplication;
    private Activity mActivity;

    /**
     * Root of the inflated native_ad layout; it is public so the host can add it to its own view
     * tree.
     */
    public FrameLayout mAdViewContainer;

    private ImageView  mAdImage;
    private TextView mAdLogo;
    private TextView  mDescView;
    private TextView btnDownLoad;
    private ImageView mCloseBtn;
    private FrameLayout mAdContent;


    /**
     * Successful loads are published here; the observer registered in initAdFeed renders each
     * non-null value, and getAd hands the same object to callers.
     */
    private MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    /**
     * Receives SDK load errors, plus a synthetic error with code -100 when a load returns an empty
     * list; nothing in this class observes it.
     */
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private MMAdFeed mmAdFeed;

    //广告id
    private String nativeAdId = "";

    //是否展示广告
    private boolean canShow = true;

    //记录广告宽度
    private int adWidth = 0;

    /**
     * new Handler() binds to the Looper of the constructing thread, so the constructor must run on
     * a thread that has one; it is used only for the 30-second close lock.
     */
    private Handler handler;

    /**
     * pos must be a valid index into Configs.Native_Pos, or into Debug_Native_Pos when
     * Configs.isDebug is set.
     */
    public NativeAd(Application application,Activity activity,int pos){
        mApplication = application;
        mActivity = activity;
        handler = new Handler();

        initAdFeed(pos);
    }

    /**
     * Turns the ad's pattern type into a label for the debug log only: 1 large image, 2 small
     * image, 3 and 4 image group, anything else unknown.
     */
    private String getAdStyleName(int styleType) {
        String adStyleName = "";
        switch (styleType) {
            case 1:
                adStyleName = "大图";
                break;
            case 2:
                adStyleName = "小图";
                break;
            case 4:
            case 3:
                adStyleName = "组图";
                break;
            default:
                adStyleName = "未知";
                break;
        }
        return adStyleName;
    }

    /**
     * Each URL is followed by a newline, so an ad with no images yields an empty string.
     */
    private String getImageUrl(MMFeedAd mmFeedAd) {
        StringBuilder sb = new StringBuilder();
        for(MMAdImage mediaImage : mmFeedAd.getImageList()) {
            String url = mediaImage.getUrl();
            sb.append(url + "\n");
        }
        return sb.toString();
    }

    /**
     * Maps interaction codes to names for the debug log; any code other than 1 to 4 stays
     * "unknown".
     */
    private String getInteractType(int interactType) {
        String type = "unknown";
        switch(interactType) {
            case 2:
                type = "webpage";
                break;
            case 1:
                type = "download";
                break;
            case 3:
                type = "deeplink";
                break;
            case 4:
                type = "makecall";
                break;
        }
        return type;
    }

    private void logADInfo(MMFeedAd mad) {
        // 供调试时查看广告的展示内容
        StringBuilder stringBuilder = new StringBuilder();
        // The main-image entry has no separator of its own because getImageUrl already ends each
        // URL with a newline; empty app fields print as empty and a missing icon as a single
        // space.
        stringBuilder.append("广告标题:").append(mad.getTitle()).append("\n")
                .append("广告描述:").append(mad.getDescription()).append("\n")
                .append("广告主图:").append(getImageUrl(mad))
                .append("广告标识:").append(mad.getBrand()).append("\n")
                .append("操作按钮文案:").append(mad.getCTAText()).append("\n")
                .append("广告图标:").append(mad.getIcon() != null ? mad.getIcon().getUrl() : " ").append("\n")
                .append("广告类别:").append(mad.getPatternType() + " " + getAdStyleName(mad.getPatternType())).append("\n")
                .append("广告类型:").append(getInteractType(mad.getInteractionType())).append("\n")
                .append("应用名称:").append(!TextUtils.isEmpty(mad.getAppName()) ? mad.getAppName() : "").append("\n")
                .append("应用版本号:").append(!TextUtils.isEmpty(mad.getAppVersion()) ? mad.getAppVersion() : "").append("\n")
                .append("应用开发者:").append(!TextUtils.isEmpty(mad.getDeveloperName()) ? mad.getDeveloperName() : "").append("\n")
                .append("应用权限链接:").append(!TextUtils.isEmpty(mad.getPermissionUrl()) ? mad.getPermissionUrl() : "").append("\n")
                .append("隐私政策链接:").append(!TextUtils.isEmpty(mad.getPrivacyUrl()) ? mad.getPrivacyUrl() : "").append("\n");
        Log.d(TAG, "logADInfo: \n" + stringBuilder.toString());
    }

    /**
     * Fills the views from the loaded ad and registers them with the SDK for impression and click
     * tracking. wid caps the image width and is also handed to the image loader. An ad with no
     * images is dropped before anything is shown, and so is any ad that arrives after closeNative
     * until requestAd sets canShow again.
     */
    private void renderAd(MMFeedAd mad,int wid){
        if(mad.getImageList().size()<=0){
            return ;
        }
        Log.d(TAG, "renderAd: 开始渲染广告"+mad.getImageList().get(0).getUrl());

        //如果不允许展示就不渲染了
        if(!canShow){
            return ;
        }

        //展示广告
        mAdViewContainer.setVisibility(View.VISIBLE);

        //如果关闭按钮不能点击就修改
        if(Configs.gban==1 && Configs.isPingbi==false){
            Log.d(TAG, "renderAd: 关闭按钮不可点击");
            //关闭按钮
            mCloseBtn.setClickable(false);
        }else{
            Log.d(TAG, "renderAd: 关闭按钮可点击");
            mCloseBtn.setClickable(true);
        }

        //描述
        mDescView.setText(mad.getDescription());


        //主图
        mAdImage.setMaxWidth(wid);
        mAdImage.setMaxHeight(AppActivity.windowHeight);
        ((i) ((i) c_2.t(AppActivity.getmActivity()).s(mad.getImageList().get(0).getUrl()).T(wid)).k()).w0(mAdImage);

        //主图外的提示
        if (!TextUtils.isEmpty(mad.getBrand())) {
            mAdLogo.setText(mad.getBrand());
            mAdLogo.setTextColor(Color.WHITE);
        }

        List<View> clickViews = null;
        //是否点击图片有效果
        if(!Configs.canClick.containsKey(nativeAdId) || Configs.canClick.get(nativeAdId)){
            //支持点击
            clickViews = new ArrayList<View>();
            clickViews.add(mAdImage);
        }else{
            //不支持点击
            clickViews = null;
        }

        FrameLayout.LayoutParams style = new FrameLayout.LayoutParams(0,0);
        // Clicks and impressions are forwarded to the game script through JSBridge; display errors
        // are only logged.
        mAd.getValue().registerView(Cocos2dxActivity.getContext(), mAdViewContainer, mAdImage, clickViews, null, style, new MMFeedAd.FeedAdInteractionListener() {
                @Override
                public void onAdClicked(MMFeedAd mmFeedAd) {
                    Log.d(TAG, "原生自渲染点击");
                    mCloseBtn.setClickable(true);
                    JSBridge.clickNativeAdSuc();
                }

                @Override
                public void onAdError(MMFeedAd mmFeedAd, MMAdError errorInfo) {
                    // 广告展示广告错误回调。
                    Log.d(TAG, "onAdError: 原生自渲染错误"+ errorInfo.errorMessage +"  "+ errorInfo.errorCode);
                }

                @Override
                public void onAdShown(MMFeedAd mmFeedAd) {
                    Log.d(TAG, "原生自渲染展示");
                    // The close button is made visible here, once the SDK reports the impression.
                    mCloseBtn.setVisibility(View.VISIBLE);
                    JSBridge.showNativeAdSuc();
                }
            },null);
    }

    /**
     * 关闭广告
     */
    public void closeNative(){

        // Clearing canShow keeps an ad that finishes loading later from being drawn; only
        // requestAd sets it back.
        canShow = false;
        //将小游戏广告关掉
        mAdViewContainer.setVisibility(View.GONE);
    }

    public MutableLiveData<MMFeedAd> getAd(){
        return  mAd;
    }

    public  MutableLiveData<MMAdError> getAdError(){
        return mAdError;
    }


    /**
     * Builds the views, the feed and the observer. The observer is added with observeForever and
     * never removed, so it lives as long as this object. LiveData requires this call to run on the
     * main thread.
     */
    @SuppressLint("ResourceAsColor")
    public void initAdFeed(int pos){

        // Inflated with no parent, so the container has no layout params until the host adds it to
        // a FrameLayout; setLayoutParams casts those params and can only run after that.
        View mAdContainerView = LayoutInflater.from(Cocos2dxActivity.getContext()).inflate(R.layout.native_ad, null);
        mAdViewContainer = mAdContainerView.findViewById(R.id.view_ad_container);


        //初始化广告
        if(Configs.isDebug){
            nativeAdId = Configs.Debug_Native_Pos[pos];
        }else{
            nativeAdId = Configs.Native_Pos[pos];
        }
        mmAdFeed = new MMAdFeed(mApplication, nativeAdId);
        // onCreate runs once here, right after construction, before any load started by requestAd.
        mmAdFeed.onCreate();

        //主图外面包裹的容器
        mAdContent = mAdViewContainer.findViewById(R.id.ad_container);
        //主图
        mAdImage = mAdViewContainer.findViewById(R.id.view_large_image);

        btnDownLoad = mAdViewContainer.findViewById(R.id.view_ad_download_tv);

        mAdLogo = mAdViewContainer.findViewById(R.id.view_ad_logo);

        mCloseBtn = mAdViewContainer.findViewById(R.id.btn_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                //是否需要加锁
                if(Configs.isPingbi){
                    AppActivity.isNativeSecondLimit = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppActivity.isNativeSecondLimit = false;
                        }
                    },30000);
                }

                closeNative();
            }
        });


        //描述
        mDescView = mAdViewContainer.findViewById(R.id.view_desc);



        mAd.observeForever(new Observer<MMFeedAd>() {
            @Override
            public void onChanged(@Nullable MMFeedAd mmFeedAd) {
                // Null values are ignored, so resetting the LiveData to null draws nothing.
                if(mmFeedAd!=null){
                    logADInfo(mmFeedAd);
                    renderAd(mmFeedAd,adWidth);
                }
            }
        });

    }


    /**
     * Asks the SDK for one 240x240 ad. wid is stored in adWidth only on a successful load, just
     * before the ad is published, so the observer renders with the width of the request that
     * returned that ad.
     */
    public void requestAd(int wid){

        //收到申请广告的消息之后就可以显示广告了
        canShow = true;


        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;//代表一次性拉取feedAd的个数
        mmAdConfig.setFeedActivity(mActivity);
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> list) {
                if (list == null || list.size() == 0) {
                    // An empty or null result is reported as error -100 instead of being ignored.
                    mAdError.setValue(new MMAdError(-100));
                    return;
                }
                adWidth = wid;
                mAd.setValue(list.get(0));
            }

            @Override
            public void onFeedAdLoadError(MMAdError errorInfo) {
                mAdError.setValue(errorInfo);
                Log.d(TAG, "onFeedAdLoadError: 自渲染广告加载错误"+errorInfo.errorMessage+"   "+errorInfo.errorCode+"  "+errorInfo.externalErrorCode);
            }
        });
    }

    /**
     * left and top are either fractions of the window size or the codes -1, -2 and -3, which mean
     * start, centre and end horizontally, and top, centre and bottom vertically. Example: left
     * 0.25 on a 1080-px window gives leftMargin 270; top -3 sets topMargin 0 and adds
     * Gravity.BOTTOM.
     */
    public void setLayoutParams(float left,float top){

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mAdViewContainer.getLayoutParams();
        Log.d(TAG, "setLayoutParams: left:"+left+" top:"+top);
        // 清空对齐方式
        params.gravity = 0;

        //设置水平
        if (left == -1) {
            // 靠左对齐
            Log.d(TAG, "setLayoutParams: 设置左对齐");
            params.leftMargin = 0;
            params.gravity = Gravity.START;
        } else if (left == -2) {
            // 中央对齐
            Log.d(TAG, "setLayoutParams: 设置水平居中对齐");
            params.leftMargin = 0;
            params.gravity = Gravity.CENTER_HORIZONTAL;
        } else if (left == -3) {
            // 靠右对齐
            Log.d(TAG, "setLayoutParams: 设置右对齐");
            params.leftMargin = 0;
            params.gravity = Gravity.END;
        } else {
            // 计算实际左侧边距
            Log.d(TAG, "setLayoutParams: 设置左边距");
            // The cast truncates: 0.333 × 1080 = 359.64 gives 359. Horizontal gravity stays 0
            // here, so the margin counts from the left edge.
            params.leftMargin = (int)(left*AppActivity.windowWidth);
        }

        //设置垂直
        if (top == -1) {
            // 靠上对齐
            Log.d(TAG, "setLayoutParams: 设置上对齐");
            params.topMargin = 0;
            params.gravity |= Gravity.TOP;
        } else if (top == -2) {
            // 中间对齐
            Log.d(TAG, "setLayoutParams: 设置垂直居中对齐");
            params.topMargin = 0;
            params.gravity |= Gravity.CENTER_VERTICAL;
        } else if (top == -3) {
            // 靠下对齐
            Log.d(TAG, "setLayoutParams: 设置下对齐");
            params.topMargin = 0;
            params.gravity |= Gravity.BOTTOM;
        } else {
            // 计算实际顶部边距
            Log.d(TAG, "setLayoutParams: 设置上边距");
            params.topMargin = (int)(top*AppActivity.windowHeight);
        }

        mAdViewContainer.setLayoutParams(params);
    }
}
