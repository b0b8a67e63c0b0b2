// Stand-in for the CSJ/GroMore ad SDK's TTAdManager, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private static final String SDK_VERSION = "6.8.4.0";

    TTAdManager() {
    }

    /** The context (usually an Activity) is what the loaded ads build their views with. */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getSDKVersion() {
        // Fixed here; the real SDK reports its own build.
        return SDK_VERSION;
    }
}
