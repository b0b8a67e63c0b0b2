// Stand-in for the CSJ/GroMore ad SDK's TTAdSdk entry point, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final int ERROR_NOT_INITIALIZED = 4000;
    private static final int ERROR_NO_APP_ID = 4002;

    private static final TTAdManager AD_MANAGER = new TTAdManager();
    private static volatile TTAdConfig config;
    private static volatile boolean started;

    private TTAdSdk() {
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    /** Stores the config; the SDK is not ready until start() succeeds. */
    public static void init(Context context, TTAdConfig adConfig) {
        // The context is ignored in this stub, while the real SDK initialises from it.
        config = adConfig;
        started = false;
    }

    public static void start(Callback callback) {
        TTAdConfig current = config;
        if (current == null) {
            if (callback != null) {
                callback.fail(ERROR_NOT_INITIALIZED, "TTAdSdk.init was not called");
            }
            return;
        }
        String appId = current.getAppId();
        if (appId == null || appId.isEmpty()) {
            if (callback != null) {
                callback.fail(ERROR_NO_APP_ID, "appId is empty");
            }
            return;
        }
        started = true;
        if (callback != null) {
            callback.success();
        }
    }

    public static boolean isSdkReady() {
        return started;
    }

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
