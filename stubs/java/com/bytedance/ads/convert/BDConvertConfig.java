// Stand-in for ByteDance's convert SDK configuration (com.bytedance.ads), which no registry serves.
package com.bytedance.ads.convert;

public class BDConvertConfig {
    private volatile boolean enableLog;

    public boolean getEnableLog() {
        return enableLog;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
