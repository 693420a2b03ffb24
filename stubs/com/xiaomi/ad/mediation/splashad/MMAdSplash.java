/*
 * Stand-in for the Xiaomi ad SDK's splash ad. It fetches nothing: load shows a placeholder with a
 * skip control in the splash container and reports its dismissal a few seconds later, on the main
 * thread; an empty position id is a load error.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.Placeholder;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 3000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String tagId;

    public MMAdSplash(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(tagId)) {
                listener.onError(new MMAdError(MMAdError.ERROR_EMPTY_ID));
                return;
            }
            Context context = config.container.getContext();
            TextView ad = Placeholder.text(context, "开屏广告", 0xFF1E88E5);
            ad.setOnClickListener(v -> listener.onAdClicked());
            Runnable dismiss = listener::onAdDismissed;
            TextView skip = Placeholder.text(context, "跳过", 0xFF424242);
            skip.setOnClickListener(v -> {
                main.removeCallbacks(dismiss);
                listener.onAdSkip();
            });
            config.container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            config.container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onAdShow();
            main.postDelayed(dismiss, SHOW_MILLIS);
        });
    }

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdSkip();

        void onAdClicked();

        void onAdDismissed();

        void onError(MMAdError error);
    }
}
