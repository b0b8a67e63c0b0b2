// Stand-in for the CSJ/GroMore ad SDK's CSJSplashAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

public interface CSJSplashAd {
    View getSplashView();

    MediationSplashManager getMediationManager();

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** closeType: 1 skipped by the user, 2 countdown finished. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
