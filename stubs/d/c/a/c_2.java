/*
 * Stand-in for the image loader bundled, obfuscated, in the Xiaomi ad SDK: only the names the game
 * calls. It fetches nothing (see i.w0).
 */
package d.c.a;

import android.app.Activity;

public class c_2 {
    public static c_2 t(Activity activity) {
        return new c_2();
    }

    public i s(String url) {
        return new i();
    }
}
