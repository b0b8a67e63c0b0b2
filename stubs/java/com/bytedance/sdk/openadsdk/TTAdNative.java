// Stand-in for the CSJ/GroMore ad SDK's TTAdNative loader, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_NOT_STARTED = 4000;
    private static final int ERROR_NO_CODE_ID = 4001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        CSJAdError error = check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        // No network is used: the made-up ads are posted to the main looper, while the real SDK
        // requests them from its servers.
        StandInNetwork.post(() -> {
            int count = Math.max(1, slot.getAdCount());
            List<TTFeedAd> ads = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                ads.add(new StandInFeedAd(context, slot));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        CSJAdError error = check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        StandInNetwork.post(() -> {
            StandInFullScreenVideoAd ad = new StandInFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached(ad);
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        CSJAdError error = check(slot);
        if (error != null) {
            listener.onError(error.getCode(), error.getMsg());
            return;
        }
        StandInNetwork.post(() -> {
            StandInRewardVideoAd ad = new StandInRewardVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached(ad);
        });
    }

    /** The stand-in answers on the next main-looper pass, so the timeout (ms) never runs out. */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        CSJAdError error = check(slot);
        if (error != null) {
            listener.onSplashLoadFail(error);
            return;
        }
        StandInNetwork.post(() -> {
            StandInSplashAd ad = new StandInSplashAd();
            listener.onSplashLoadSuccess(ad);
            ad.buildView(context);
            listener.onSplashRenderSuccess(ad);
        });
    }

    /** Returns why a load cannot start, or null when it can. */
    private static CSJAdError check(AdSlot slot) {
        if (!TTAdSdk.isSdkReady()) {
            return new CSJAdError(ERROR_NOT_STARTED, "TTAdSdk is not started");
        }
        if (slot == null || slot.getCodeId() == null || slot.getCodeId().isEmpty()) {
            return new CSJAdError(ERROR_NO_CODE_ID, "code id is empty");
        }
        return null;
    }
}
