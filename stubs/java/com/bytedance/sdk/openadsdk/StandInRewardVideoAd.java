// The stand-in network's reward video behind the CSJ/GroMore ad SDK's TTRewardVideoAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

final class StandInRewardVideoAd implements TTRewardVideoAd {
    private final MediationAdEcpmInfo ecpm = StandInNetwork.drawEcpm();
    private final Handler handler = StandInNetwork.mainHandler();
    private final Runnable videoEnd = this::onVideoEnd;
    private final MediationRewardManager manager = new MediationRewardManager() {
        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void destroy() {
            StandInRewardVideoAd.this.destroy();
        }

        @Override
        public MediationAdEcpmInfo getBestEcpm() {
            return ecpm;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return shown ? ecpm : null;
        }
    };

    private boolean ready = true;
    private boolean shown;
    private View overlay;
    private RewardAdInteractionListener listener;

    @Override
    public MediationRewardManager getMediationManager() {
        return manager;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows once and plays the video for five seconds; the reward is granted only when playback
     * reaches the end. Does nothing when the ad is not ready (already shown or destroyed).
     */
    @Override
    public void showRewardVideoAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        shown = true;
        overlay = StandInNetwork.addOverlay(activity, "CSJ reward video", this::onClick, this::close);
        handler.postDelayed(videoEnd, StandInNetwork.VIDEO_MILLIS);
        if (listener != null) {
            listener.onAdShow();
        }
    }

    private void onClick() {
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    private void onVideoEnd() {
        if (listener != null) {
            listener.onVideoComplete();
            listener.onRewardVerify(true, 1, "reward", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
        }
    }

    /** Closing before the end cancels playback, so no reward is given. */
    private void close() {
        if (overlay == null) {
            return;
        }
        handler.removeCallbacks(videoEnd);
        StandInNetwork.removeFromParent(overlay);
        overlay = null;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    /** Releases the ad without callbacks, taking down its overlay if it is still up. */
    private void destroy() {
        ready = false;
        handler.removeCallbacks(videoEnd);
        StandInNetwork.removeFromParent(overlay);
        overlay = null;
        listener = null;
    }
}
