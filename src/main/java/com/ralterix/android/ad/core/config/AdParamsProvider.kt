package com.ralterix.android.ad.core.config

/**
 * 广告参数提供者接口
 * 用于提供各类广告的ID及相关参数
 */
interface AdParamsProvider {
    /**
     * 穿山甲广告SDK的appId
     */
    val pangolinId: String
    
    /**
     * 开屏广告的广告位ID
     */
    val splashAdId: String
    
    /**
     * 激励视频广告的广告位ID
     */
    val rewardAdId: String
    
    /**
     * 插屏广告的广告位ID
     */
    val interstitialAdId: String
    
    /**
     * 信息流广告的广告位ID
     */
    val feedAdId: String
    
    /**
     * 全屏视频广告的广告位ID
     */
    val fullAdId: String

    /**
     * 重新打开app间隔超过此时间，重新加载开屏广告，毫秒单位
     */
    val reSplashTimeLimit: Long
}
