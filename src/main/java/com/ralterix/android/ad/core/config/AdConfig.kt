/*
 * Gathers what the ad layer needs to build ad objects into one data class: providers for app,
 * ad-slot, user and channel data, the splash view and optional reward float view, the access key,
 * the Umeng key and several switches. Two methods test whether the current wall-clock time lies
 * inside a configured window, one for ad initialisation and one for OAID retrieval. Both read
 * System.currentTimeMillis on each call and share the same zero-means-off rule. The toString
 * override reads provider properties afresh on every call and joins them into newline-separated
 * log text.
 */
package com.ralterix.android.ad.core.config

import com.ralterix.android.ad.core.splash.SplashAdView

/**
 * 广告SDK配置类
 * 包含创建广告对象所需的所有配置信息
 */
data class AdConfig(
    /**
     * 应用信息提供者
     * 用于获取应用相关基本信息，如名称、版本等
     */
    val appInfoProvider: AppInfoProvider,
    
    /**
     * 广告参数提供者
     * 用于提供各类广告的ID及相关参数
     */
    val adParamsProvider: AdParamsProvider,
    
    /**
     * 用户ID提供者
     * 用于获取用户唯一标识符
     */
    val userIdProvider: UserIdProvider = UserIdProvider.empty,
    
    /**
     * 应用渠道提供者
     * 用于获取应用分发渠道信息
     */
    val channelInfoProvider: ChannelInfoProvider,

    /**
     * 开屏广告视图
     * 可以自定义开屏广告视图
     */
    val splashAdView: SplashAdView,

    /**
     * 激励广告自定义浮窗视图
     * 如果为null则不显示自定义视图
     */
    val rewardCustomFloatView: RewardCustomFloatView? = null,
    
    /**
     * 广告SDK访问密钥（PEM格式）
     */
    val accessPem: String,
    
    /**
     * Umeng统计SDK的AppKey
     */
    val umengAppKey: String,
    
    /**
     * 是否强制使用渠道进行市场链接跳转
     */
    val marketLinkForceUseChannel: Boolean = false,
    
    /**
     * alist 开关，默认false
     */
    val alist: Boolean = false,
    
    /**
     * 是否监听应用安装卸载事件，默认true
     */
    val installUninstallListen: Boolean = true,
    
    /**
     * 广告初始化开始时间（本地敏感区域开始时间）
     */
    val adInitStartTime: Long = 0,
    
    /**
     * 广告初始化结束时间（本地敏感区域结束时间）
     */
    val adInitEndTime: Long = 0,
    
    /**
     * OAID获取的本地敏感区域开始时间
     */
    val oaidStartTime: Long = 0,
    
    /**
     * OAID获取的本地敏感区域结束时间
     */
    val oaidEndTime: Long = 0
) {
    /**
     * 判断当前时间是否在本地敏感区域内
     * 如果任一时间参数为0，则返回false，即不在敏感区域
     */
    internal fun inLocalCompliantTime(): Boolean {
        // A zero bound disables the window, and the defaults are 0, so this returns false unless a
        // caller sets both times; for example, start=1000 and end=0 gives false even when now is
        // 5000.
        if (adInitStartTime == 0L || adInitEndTime == 0L) {
            return false
        }
        val now = System.currentTimeMillis()
        // Both ends are inclusive, so now equal to start or end counts as inside; if start is
        // later than end, no time passes both tests and the result is false.
        return now >= adInitStartTime && now <= adInitEndTime
    }
    
    /**
     * 判断当前时间是否在OAID获取敏感区域内
     * 如果任一时间参数为0，则返回false，即不在敏感区域
     */
    internal fun inOaidCompliantTime(): Boolean {
        // Applies the same zero-means-off rule as the ad init window but to the separate OAID
        // bounds, so either window can be active while the other is off.
        if (oaidStartTime == 0L || oaidEndTime == 0L) {
            return false
        }
        val now = System.currentTimeMillis()
        return now >= oaidStartTime && now <= oaidEndTime
    }
    
    /**
     * 获取配置项的字符串表示，便于日志输出
     */
    override fun toString(): String {
        // 应用信息
        val appInfoStr = "appInfo ==> " +
            " appName: ${appInfoProvider.appName}" +
            ", version : ${appInfoProvider.version}" +
            ", appClient: ${appInfoProvider.appClient}" +
            ", projectId: ${appInfoProvider.projectId}"
            
        // 广告参数
        val adParamsStr = "adParams ==> " +
            "appId: ${adParamsProvider.pangolinId}" +
            ", splashAdId, ${adParamsProvider.splashAdId}" +
            ", rewardAdId: ${adParamsProvider.rewardAdId}" +
            ", insertAdId: ${adParamsProvider.interstitialAdId}" +
            ", feedAdId: ${adParamsProvider.feedAdId}" +
            ", fullAdId: ${adParamsProvider.fullAdId}{}"
        
        // 渠道信息
        val channelInfoStr = "channelInfo ==> " +
            "channel: ${channelInfoProvider.channel}" +
            ", realChannel: ${channelInfoProvider.realChannel}"
            
        // 基础配置
        val accessPemStr = "accessPem ==> $accessPem"
        val marketLinkForceUseChannelStr = "marketLinkForceUseChannel ==> $marketLinkForceUseChannel"
        val umengAppKeyStr = "umengAppKey ==> $umengAppKey"
        val alistStr = "alist ==> $alist"
        val installUninstallListenStr = "installUninstallListen ==> $installUninstallListen"
        
        // 时间配置
        val adInitTimeStr = "adInitStartTime ==> $adInitStartTime"
        val adInitEndTimeStr = "adInitEndTime ==> $adInitEndTime"
        val oaidStartTimeStr = "oaidStartTime ==> $oaidStartTime"
        val oaidEndTimeStr = "oaidEndTime ==> $oaidEndTime"
        
        // Sections appear in a fixed order, one per line, and the last line also ends with a
        // newline.
        return "${appInfoStr}\n" +
            "${adParamsStr}\n" +
            "${channelInfoStr}\n" +
            "${accessPemStr}\n" +
            "${marketLinkForceUseChannelStr}\n" +
            "${umengAppKeyStr}\n" +
            "${alistStr}\n" +
            "${installUninstallListenStr}\n" +
            "${adInitTimeStr}\n" +
            "${adInitEndTimeStr}\n" +
            "${oaidStartTimeStr}\n" +
            "${oaidEndTimeStr}\n"
    }
}
