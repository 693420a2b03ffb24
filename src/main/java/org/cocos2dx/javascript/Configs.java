/*
 * Holds app-wide static settings: the ad SDK app id and ad position ids, a parallel Debug_ set, a
 * log-tag prefix and a few mutable flags. Callers choose between the two id sets by reading
 * isDebug each time they use one, so the choice follows the flag's value at that moment.
 */
package org.cocos2dx.javascript;

import java.util.HashMap;
import java.util.Map;

public class Configs {

    // 初始化参数
    public static String APP_ID = "YOUR_APP_ID";
    public static String APP_KEY = "YOUR_APP_KEY";

    public static String Splash_Pos = "2b25ac1aea464bc3a7e7ce12638b2623";
    public static String Banner_Pos = "b38ae03c3030f13dd276f6bfc5efa971";
    public static String[] Native_Pos = {
            "86b78cb593c1d48c2022938014338623",
            "86eb17946f2138f966f83bdcdfa3c2bc"
    };
    public static String Video_Pos = "c02b3f1dc8273caba150033e49b64b31";


    // 是否开启debug模式 需要开关的时候在此处打开
    public static boolean isDebug = false;

    /**
     * Each ad class reads this when it builds its static TAG, so a later change does not reach
     * tags already set.
     */
    public static String DebugPre = "FLZLL";

    // 包名 各平台一个独立包 需要和各平台包名一致，切勿修改
    public static String PackageName = "com.game4fun.flzll.mi";

    /**
     * Used in place of APP_ID when isDebug is true.
     */
    public static String Debug_APP_ID = "YOUR_DEBUG_APP_ID";
    public static String Debug_Splash_Pos = "f22820b630d6d453f956cbe31235d11a";
    public static String Debug_Banner_Pos = "28e12557924f47bcde1fb4122527a6bc";
    public static String[] Debug_Native_Pos = {
            "c09e2a394366b0819fd3ac2bc142ed20",
            "c09e2a394366b0819fd3ac2bc142ed20"
    };
    public static String Debug_Video_Pos = "feff23d4d67802626433de32bd1b327d";

    public static boolean isPingbi = true;
    public static int fcm = 0;
    public static int gban = 0;

    public static Map<String,Boolean> canClick = new HashMap<>();
}
