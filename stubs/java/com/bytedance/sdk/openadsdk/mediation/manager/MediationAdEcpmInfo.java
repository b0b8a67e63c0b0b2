// Stand-in for the CSJ/GroMore ad SDK's MediationAdEcpmInfo, which no registry serves.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationAdEcpmInfo {
    private final String sdkName;
    private final String ecpm;

    /** ecpm is in fen (1/100 yuan) per thousand shows, e.g. "1250.00". */
    public MediationAdEcpmInfo(String sdkName, String ecpm) {
        this.sdkName = sdkName;
        this.ecpm = ecpm;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "MediationAdEcpmInfo(" + sdkName + ", " + ecpm + ")";
    }
}
