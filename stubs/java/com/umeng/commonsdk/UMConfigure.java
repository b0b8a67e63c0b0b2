// Stand-in for the Umeng common SDK's UMConfigure (com.umeng), which no registry serves.
// It sends nothing; it records what it was given.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile boolean isInit;
    public static volatile boolean isPreInit;
    public static volatile String appKey;
    public static volatile String channel;
    public static volatile int deviceType;
    public static volatile String pushSecret;

    private UMConfigure() {
    }

    /**
     * The context is ignored in this stub, unlike Umeng's SDK, which works through it.
     */
    public static synchronized void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        isPreInit = true;
    }

    public static synchronized void init(Context context, String appKey, String channel,
            int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        UMConfigure.deviceType = deviceType;
        UMConfigure.pushSecret = pushSecret;
        isInit = true;
    }
}
