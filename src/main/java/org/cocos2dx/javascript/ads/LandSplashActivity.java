/*
 * Runs the launch screen: it obtains privacy consent, starts the game-center SDK and the mediation
 * ad SDK, shows one splash ad and then opens AppActivity. Consent comes from a stored flag or a
 * dialog, and onAgree then signals consent, starts login and starts ad-SDK init. The splash ad
 * loads only after two static flags are set: hasInited on init success and hasRequest after the
 * permission step. canJump ties the ad callbacks to onPause and onResume so the switch to the game
 * happens while this activity is in front.
 */
package org.cocos2dx.javascript.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.game4fun.flzll.mi.R;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Configs;
import org.cocos2dx.javascript.utils.SPUtils;

public class LandSplashActivity extends Activity {

    private static String TAG = Configs.DebugPre +"_LandSplashActivity";

    private MMAdSplash mAdSplash;
    /**
     * Set true by onResume and by the first skip or dismiss callback, and cleared by onPause; see
     * onResume for a trace.
     */
    private boolean canJump = false;
    /**
     * Passed to the SDK as splashAdTimeOut in requestAd.
     */
    private int timeout = 1000;
    /**
     * Both flags are static, so they outlive a recreated instance within the same process, and
     * nothing here resets them to false.
     */
    private static boolean hasRequest = false;
    private static boolean hasInited = false;

    // 申明协议
    private static final String PRIVACY_KEY = "privacy_key";
    // 权限处理
    protected static String[] needPermissions = {
    };
    // 权限请求码
    private static final int PERMISSON_REQUESTCODE = 0;
    /**
     * Set by the login listener when the login code is 0.
     */
    private static MiAccountInfo accountInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        // The slogan group of the splash layout is hidden; the ad renders into splash_container.
        findViewById(R.id.slogan_view_group).setVisibility(View.GONE);

        Log.d(TAG, "onCreate: taskId:"+getTaskId());


        // 展示协议弹窗
        showPrivacyDialog();

    }

    /**
     * Loads and shows the splash into splash_container at a 1080 by 1920 image size. mAdSplash
     * must already exist, and initSplashAD ensures this by calling here right after creating it.
     */
    private void requestAd(){
         MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.supportDeeplink = true;
        // 下面参数的单位均为像素
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.splashAdTimeOut = timeout;
        mmAdConfig.setSplashActivity(this);
        mmAdConfig.setSplashContainer(findViewById(R.id.splash_container));
        mAdSplash.load(mmAdConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
               Log.d(TAG, "onAdSkip: 开屏广告展示");
            }

            @Override
            public void onAdSkip() {
                Log.d(TAG, "onAdSkip: 跳过广告");
                // If the activity is resumed, canJump is already true from onResume, so the game
                // opens at once. If it is paused, canJump is false, so the flag is set instead and
                // onResume makes the jump later.
                if (canJump){
                    goDummyHomePage();
                }else{
                    canJump = true;
                }
            }

            @Override
            public void onAdClicked() {
               Log.d(TAG, "onAdSkip: 开屏广告点击");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG, "onAdDismissed: 开屏广告onAdDismissed");
                // Same hand-off rule as onAdSkip.
                if (canJump){
                    goDummyHomePage();
                }else{
                    canJump = true;
                }
            }

            @Override
            public void onError(MMAdError error) {
                Log.d(TAG, "onAdSkip: 开屏广告加载错误"+error.errorMessage+"   "+error.errorCode+"  "+error.externalErrorCode);
                // A load error skips the canJump check and opens the game at once, even while the
                // activity is paused.
                goDummyHomePage();
            }
        });
    }

    /**
     * Finishes the splash after starting AppActivity, so the back stack no longer holds it.
     */
    private void goDummyHomePage() {
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        finish();
    }

    private void fetchSplashAd() {
        Log.d(TAG, "fetchSplashAd: 跳转开屏广告");
        // SDK初始化完成且权限已处理后才加载开屏广告
        if (hasInited && hasRequest){
            initSplashAD();
        }
    }

    /**
     * App id, debug and staging all follow Configs.isDebug, so a debug run uses the Debug_ ids
     * against staging.
     */
    private void initMiMoNewSdk() {
        // 初始化小米SDK
        MiMoNewSdk.init(getApplicationContext(),
                Configs.isDebug ? Configs.Debug_APP_ID : Configs.APP_ID,
                getString(R.string.app_name),
                new MIMOAdSdkConfig.Builder()
                        // 线上环境 setDebug(false) setStaging(false)
                        // poc测是需要  setDebug(true) setStaging(true)
                        // 测试联调 setDebug(true) setStaging(false)
                        .setDebug(Configs.isDebug)
                        .setStaging(Configs.isDebug)
                        .build(), new IMediationConfigInitListener() {
                    @Override
                    public void onSuccess() {
                        // Success sets hasInited before calling fetchSplashAd, which loads only if
                        // hasRequest is already true.
                        MLog.d(TAG, "mediation config init success");
                        // 初始化成功
                        hasInited = true;
                        //加载首页
                        fetchSplashAd();
                    }

                    @Override
                    public void onFailed(int code) {
                        // 初始化失败
                        MLog.d(TAG, "mediation config init failed:" + code);
                        // No splash ad can load without the SDK, so go on to the game.
                        goDummyHomePage();
                    }
                });
    }

    /**
     * 初始化开屏广告的mAdSplash
     */
    private void initSplashAD() {
        // Position id follows isDebug; onCreate runs here, before requestAd calls load.
        mAdSplash = new MMAdSplash(this, Configs.isDebug ? Configs.Debug_Splash_Pos : Configs.Splash_Pos);
        mAdSplash.onCreate();
        Log.d(TAG, "onCreate: timeout:"+timeout);
        requestAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume canJump is false, so nothing happens and it becomes true. Suppose
        // the user leaves for another screen and the ad is dismissed meanwhile: onPause cleared
        // the flag, the callback set it back to true, and on return the game opens here.
        if (canJump){
            goDummyHomePage();
        }
        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that an ad callback arriving while another screen is in front only marks the
        // jump and leaves it to onResume.
        canJump = false;
    }

    /**
     * 返回键控制
     */
    @Override
    public void onBackPressed() {
    }


    // 隐私协议弹窗
    public void showPrivacyDialog() {
        // The stored flag defaults to false, so a first launch shows the dialog and later launches
        // go straight to onAgree with hasRequest set.
        boolean isAgree = (Boolean) SPUtils.get(getApplicationContext(), PRIVACY_KEY, false);
        Log.d(TAG, "showPrivacyDialog: isAgree = "+ isAgree);
        if (!isAgree) {
            Log.d(TAG, "展示协议弹窗");
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // Neither a touch outside nor back closes the dialog, so it ends only through the
            // agree or exit button.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_alert_layout, null);
            TextView urlTv = contentView.findViewById(R.id.privacy_text_url);
            TextView privacyTv = contentView.findViewById(R.id.privacy_text_url2);

            // Each link opens the matching agreement page with ACTION_VIEW and leaves the dialog
            // in place.
            urlTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "---------------点击按钮1");
                    Uri uri = Uri.parse("https://agreement.example/base/xieyi.html");
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    dialog.setCanceledOnTouchOutside(false);
                    startActivity(intent);
                }
            });
            privacyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "---------------点击按钮2");
                    Uri uri = Uri.parse("https://agreement.example/base/privacy.html");
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    dialog.setCanceledOnTouchOutside(false);
                    startActivity(intent);
                }
            });
            TextView sureTv = contentView.findViewById(R.id.privace_dialog_sure);
            TextView cancelTv = contentView.findViewById(R.id.privace_dialog_cancel);
            sureTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "---------------点击确定按钮");
                    dialog.dismiss();
                    // Agreement is stored before onAgree, so later launches skip the dialog.
                    // onAgree starts SDK init before requestPermission runs.
                    SPUtils.put(getApplicationContext(), PRIVACY_KEY, true);
                    Log.d(TAG, "set isAgree true");
                    // 同意授权
                    onAgree();
                    // 申请权限
                    requestPermission();
                }
            });
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "---------------点击退出按钮");
                    // Exit finishes the activity and then ends the process with status 0.
                    dialog.dismiss();
                    LandSplashActivity.this.finish();
                    System.exit(0);
                }
            });
            // The custom layout replaces the dialog window's content after show(), with a plain
            // BitmapDrawable as its background.
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setBackgroundDrawable(new BitmapDrawable());
            dialogWindow.setContentView(contentView);
        } else {
            // Consent was given earlier, so there is no dialog and no permission request, and
            // hasRequest is set before onAgree starts init.
            hasRequest = true;
            onAgree();
        }
    }

    /**
     * Both consent paths lead here. It reports consent to the game-center SDK, starts login with
     * loginProcessListener and starts ad-SDK init, whose success leads on to the splash ad.
     */
    public void onAgree(){
        MiCommplatform.getInstance().onUserAgreed(this);
        MiCommplatform.getInstance().miLogin(this, loginProcessListener);
        initMiMoNewSdk();
    }

    /**
     * 检查权限是否全部认证，如未认证执行是否允许权限请求
     *
     * @return 未授权的权限列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        // A permission is listed if it is not granted or if the system asks for a rationale; with
        // an empty input array the result is an empty list.
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    // 请求权限
    private void requestPermission() {
        try {
            // With the empty needPermissions array, no request is made and hasRequest is set
            // directly. Otherwise it is set in onRequestPermissionsResult.
            List<String> needRequestPermissionList = findDeniedPermissions(needPermissions);
            if (needRequestPermissionList != null && needRequestPermissionList.size() > 0) {
                Log.d(TAG, "checkPermissions11111");
                ActivityCompat.requestPermissions(this,
                        needRequestPermissionList.toArray(
                                new String[needRequestPermissionList.size()]),
                        PERMISSON_REQUESTCODE);
            } else {
                Log.d(TAG, "set hasRequest true");
                hasRequest = true;
            }
        } catch (Exception e) {
            // An exception here is only printed, and it leaves hasRequest false.
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v(TAG, "onRequestPermissionsResult===" + requestCode);
        // hasRequest is set whatever the request code or grant results are, so a denial still
        // leads on to the splash ad.
        hasRequest = true;
        fetchSplashAd();
    }


    private void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }
    /**
     * 登陆处理结果的回调接口
     */
    private OnLoginProcessListener loginProcessListener = new OnLoginProcessListener() {
        @Override
        public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
            // Code 0 stores the account and toasts the uid, session id and nickname. The listed
            // failure codes only toast, and other codes are ignored. No branch touches the
            // splash-ad flags.
            switch (code) {
                // 登录成功
                case 0:
                    LandSplashActivity.accountInfo = accountInfo;
                    String successInfo = "登录成功" + "\n"
                            + "uid:" + accountInfo.getUid()+ "\n"
                            + "sessionId:" + accountInfo.getSessionId() + "\n"
                            + "nikeName:" + accountInfo.getNikename() ;

                    toast(successInfo);
                    break;
                // 登录失败
                case -102:
                    toast("登陆失败");
                    break;
                // 取消登录
                case -12:
                    toast("取消登录");
                    break;
                // 登录操作正在进行中
                case -18006:
                    toast("正在执行，请不要重复操作");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 监听物理返回键 KEYCODE_BACK ,作用是点击一次情况下退出游戏 调用SDK内部退出接口
        switch (keyCode) {
            // Returning true consumes the back key, so default back handling does not run and exit
            // goes through onExitGame instead.
            case KeyEvent.KEYCODE_BACK:
                onExitGame();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onExitGame() {
        // The process is killed only when the SDK reports code 10001; any other code leaves the
        // app running.
        MiCommplatform.getInstance().miAppExit(this, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001 表示确认退出
                if (code == 10001) {
                    //sdk确认要退出时，游戏需要在这里实现实际的退出动作
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }


}
