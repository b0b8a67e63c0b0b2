// The stand-in network's interstitial behind the CSJ/GroMore ad SDK's TTFullScreenVideoAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;

final class StandInFullScreenVideoAd extends StandInVideoAd implements TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    @Override
    public MediationFullScreenManager getMediationManager() {
        return this;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        show(activity, "CSJ interstitial ad");
    }

    @Override
    public void destroy() {
        super.destroy();
        listener = null;
    }

    @Override
    void onShow() {
        if (listener != null) listener.onAdShow();
    }

    @Override
    void onClick() {
        if (listener != null) listener.onAdVideoBarClick();
    }

    @Override
    void onVideoEnd() {
        if (listener != null) listener.onVideoComplete();
    }

    @Override
    void onClose() {
        // An early close reports only onAdClose; onSkippedVideo is never called, unlike the CSJ
        // SDK, which reports skips with it.
        if (listener != null) listener.onAdClose();
    }
}
