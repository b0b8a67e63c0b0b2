// Stand-in for the CSJ/GroMore ad SDK's MediationNativeManager, which no registry serves.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    boolean isExpress();

    MediationAdEcpmInfo getBestEcpm();

    /** Null until the ad has been shown. */
    MediationAdEcpmInfo getShowEcpm();
}
