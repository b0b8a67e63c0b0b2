// The stand-in network's reward video behind the CSJ/GroMore ad SDK's TTRewardVideoAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/** The reward is granted only when playback reaches the end. */
final class StandInRewardVideoAd extends StandInVideoAd implements TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    @Override
    public MediationRewardManager getMediationManager() {
        return this;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity, "CSJ reward video");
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
        if (listener != null) {
            listener.onVideoComplete();
            // In this stub the reward is always verified with an amount of 1 and the name
            // "reward", whereas the real SDK passes the reward set up for the slot.
            listener.onRewardVerify(true, 1, "reward", 0, null);
            listener.onRewardArrived(true, 0, new Bundle());
        }
    }

    @Override
    void onClose() {
        if (listener != null) listener.onAdClose();
    }
}
