/*
 * Stand-in for the Xiaomi ad SDK's feed (native) ad loader. It fetches nothing: a load gives
 * adCount made-up ads on the main thread; an empty position id is a load error.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String tagId;

    public MMAdFeed(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(tagId)) {
                listener.onFeedAdLoadError(new MMAdError(MMAdError.ERROR_EMPTY_ID));
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int n = 1; n <= config.adCount; n++) {
                ads.add(new MMFeedAd(tagId, n));
            }
            listener.onFeedAdLoaded(ads);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
