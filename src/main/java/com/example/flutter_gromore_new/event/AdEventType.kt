/*
 * Defines the ad-format names for AdEvent.adType: reward, interstitial, full-screen, feed, and hot
 * or cold splash.
 */
package com.example.flutter_gromore_new.event

object AdEventType {
    const val rewardType = "rewardType"
    const val interstitialType = "interstitialType"
    const val fullType = "fullType"
    const val feedType = "feedType"
    const val hotSplashType = "hotSplashType"
    const val coldSplashType = "coldSplashType"
}
