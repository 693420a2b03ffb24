/*
 * Stand-in for one feed (native) ad of the Xiaomi ad SDK: a big-image web ad with made-up text.
 * registerView makes each click view report a click and reports the ad shown on the main thread.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final String title;
    private final String description;
    private final List<MMAdImage> images;

    MMFeedAd(String tagId, int n) {
        title = "原生广告 " + n;
        description = "广告位 " + tagId + " 的第 " + n + " 条广告";
        images = Collections.singletonList(new MMAdImage("placeholder://" + tagId + "/" + n));
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBrand() {
        return "广告";
    }

    public String getCTAText() {
        return "查看详情";
    }

    public MMAdImage getIcon() {
        return null;
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    /** 1: one big image. */
    public int getPatternType() {
        return 1;
    }

    /** 2: opens a web page. */
    public int getInteractionType() {
        return 2;
    }

    // A web ad carries no app to download, so none of these is set.
    public String getAppName() {
        return null;
    }

    public String getAppVersion() {
        return null;
    }

    public String getDeveloperName() {
        return null;
    }

    public String getPermissionUrl() {
        return null;
    }

    public String getPrivacyUrl() {
        return null;
    }

    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
                             List<View> creativeViews, FrameLayout.LayoutParams closeStyle,
                             FeedAdInteractionListener listener, Object videoListener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(this));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);

        void onAdShown(MMFeedAd ad);
    }
}
