// Stand-in for the CSJ/GroMore ad SDK's MediationSplashManager, which no registry serves.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationSplashManager {
    void destroy();

    MediationAdEcpmInfo getBestEcpm();

    /** Null until the ad has been shown. */
    MediationAdEcpmInfo getShowEcpm();
}
