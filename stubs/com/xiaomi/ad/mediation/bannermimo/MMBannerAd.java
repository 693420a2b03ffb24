/*
 * Stand-in for one banner of the Xiaomi ad SDK: show puts a placeholder banner with a close control
 * in the container given at load; destroy takes it away.
 */
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.Placeholder;

public class MMBannerAd {
    private final MMAdConfig config;
    private LinearLayout banner;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(AdBannerActionListener listener) {
        Context context = config.container.getContext();
        banner = new LinearLayout(context);
        TextView ad = Placeholder.text(context, "横幅广告", 0xFFFB8C00);
        ad.setOnClickListener(v -> listener.onAdClicked());
        TextView close = Placeholder.text(context, "关闭", 0xFF616161);
        close.setOnClickListener(v -> listener.onAdDismissed());
        banner.addView(ad, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        banner.addView(close, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        config.container.addView(banner, ViewGroup.LayoutParams.MATCH_PARENT, config.viewHeight);
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public void destroy() {
        config.container.removeView(banner);
    }

    public interface AdBannerActionListener {
        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);

        void onAdShow();
    }
}
