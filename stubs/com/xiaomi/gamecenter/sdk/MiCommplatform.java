/*
 * Stand-in for the Xiaomi game-centre SDK. It reaches no account server: login, once the user has
 * agreed, answers on the main thread with an account made for this install; the exit call is a
 * plain confirm dialog.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.Random;
import java.util.UUID;

public class MiCommplatform {
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -102;
    public static final int EXIT_CONFIRMED = 10001;
    public static final int EXIT_CANCELLED = 10003;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences store(Activity activity) {
        return activity.getSharedPreferences("mi_gamecenter", Context.MODE_PRIVATE);
    }

    public void onUserAgreed(Activity activity) {
        store(activity).edit().putBoolean("agreed", true).apply();
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            SharedPreferences store = store(activity);
            if (!store.getBoolean("agreed", false)) {
                listener.finishLoginProcess(LOGIN_FAILED, null);
                return;
            }
            String uid = store.getString("uid", null);
            if (uid == null) {
                uid = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
                store.edit().putString("uid", uid).apply();
            }
            // The nickname is built from the uid, and the session id is a fresh random UUID on
            // every login; in the real SDK, both come from the Xiaomi account server.
            listener.finishLoginProcess(LOGIN_SUCCESS,
                    new MiAccountInfo(uid, UUID.randomUUID().toString(), "玩家" + uid));
        });
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗？")
                .setCancelable(false)
                .setPositiveButton("退出", (dialog, which) -> listener.onExit(EXIT_CONFIRMED))
                .setNegativeButton("取消", (dialog, which) -> listener.onExit(EXIT_CANCELLED))
                .show();
    }
}
