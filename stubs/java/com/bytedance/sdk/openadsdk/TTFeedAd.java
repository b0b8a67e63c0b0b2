// Stand-in for the CSJ/GroMore ad SDK's TTFeedAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
