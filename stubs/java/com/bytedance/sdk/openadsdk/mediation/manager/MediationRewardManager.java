// Stand-in for the CSJ/GroMore ad SDK's MediationRewardManager, which no registry serves.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    /** True after load; false once shown or destroyed. */
    boolean isReady();

    void destroy();

    MediationAdEcpmInfo getBestEcpm();

    /** Null until the ad has been shown. */
    MediationAdEcpmInfo getShowEcpm();
}
