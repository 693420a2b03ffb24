/*
 * Stand-in for the Xiaomi ad mediation SDK's entry point. It reaches no server: it answers later on
 * the main thread, refusing an empty app id.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {
    public static final int ERROR_APP_ID = -1;

    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.d("MiMoNewSdk", "init " + appName + " appId=" + appId + " debug=" + config.debug);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(ERROR_APP_ID);
            } else {
                listener.onSuccess();
            }
        });
    }
}
