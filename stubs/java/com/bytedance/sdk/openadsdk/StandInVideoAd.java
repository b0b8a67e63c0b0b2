// The stand-in network's full-screen video (interstitial or reward) behind the CSJ/GroMore ad SDK, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager;

/** A video ad that covers the screen, plays five seconds and closes with "关闭"; it is its own mediation manager. */
abstract class StandInVideoAd implements MediationFullScreenManager, MediationRewardManager {
    private final MediationAdEcpmInfo ecpm = StandInNetwork.drawEcpm();
    private final Handler handler = StandInNetwork.mainHandler();
    private final Runnable videoEnd = this::onVideoEnd;
    private boolean ready = true;
    private boolean shown;
    private View overlay;

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public MediationAdEcpmInfo getBestEcpm() {
        return ecpm;
    }

    @Override
    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? ecpm : null;
    }

    /** Shows once; does nothing when the ad is not ready (already shown or destroyed). */
    void show(Activity activity, String title) {
        if (!ready) {
            return;
        }
        ready = false;
        shown = true;
        overlay = StandInNetwork.addOverlay(activity, title, this::onClick, this::close);
        handler.postDelayed(videoEnd, StandInNetwork.VIDEO_MILLIS);
        onShow();
    }

    /** Closing before the end cancels playback. */
    private void close() {
        if (overlay == null) {
            return;
        }
        takeDown();
        onClose();
    }

    private void takeDown() {
        handler.removeCallbacks(videoEnd);
        StandInNetwork.removeFromParent(overlay);
        overlay = null;
    }

    /** Releases the ad without callbacks, taking down its overlay if it is still up. */
    @Override
    public void destroy() {
        ready = false;
        takeDown();
    }

    abstract void onShow();

    abstract void onClick();

    abstract void onVideoEnd();

    abstract void onClose();
}
