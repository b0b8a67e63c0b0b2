// The stand-in network's interstitial behind the CSJ/GroMore ad SDK's TTFullScreenVideoAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

final class StandInFullScreenVideoAd implements TTFullScreenVideoAd {
    private final MediationAdEcpmInfo ecpm = StandInNetwork.drawEcpm();
    private final Handler handler = StandInNetwork.mainHandler();
    private final Runnable videoEnd = this::onVideoEnd;
    private final MediationFullScreenManager manager = new MediationFullScreenManager() {
        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void destroy() {
            StandInFullScreenVideoAd.this.destroy();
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
    private FullScreenVideoAdInteractionListener listener;

    @Override
    public MediationFullScreenManager getMediationManager() {
        return manager;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; does nothing when the ad is not ready (already shown or destroyed). */
    @Override
    public void showFullScreenVideoAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        shown = true;
        overlay = StandInNetwork.addOverlay(activity, "CSJ interstitial ad", this::onClick, this::close);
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
        }
    }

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
