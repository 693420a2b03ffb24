/*
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. It cannot run the game's script:
 * it logs the script text it is handed, so a run can read it.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", "evalString: " + value);
    }
}
