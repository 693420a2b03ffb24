/*
 * Saves and reads key-value pairs in one private SharedPreferences file. Booleans are kept as
 * booleans; any other value is kept as its String.valueOf text.
 */
package org.cocos2dx.javascript.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储工具，保存在 SharedPreferences 中。
 */
public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSP(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSP(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        // apply writes in the background. A null value is stored as the text "null", since
        // String.valueOf(Object) gives that.
        editor.apply();
    }

    /**
     * The type of the default picks the getter, so a non-Boolean default always returns a String.
     * For example, get(ctx, "k", 5) gives "5" when "k" is absent.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return getSP(context).getBoolean(key, (Boolean) defaultValue);
        }
        return getSP(context).getString(key, defaultValue == null ? null : String.valueOf(defaultValue));
    }
}
