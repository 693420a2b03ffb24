/* Stand-in for the Xiaomi game-centre SDK's exit callback. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
