package com.ralterix.android.ad.core.config

/**
 * 应用渠道信息提供者接口
 * 用于获取应用分发渠道相关信息
 */
interface ChannelInfoProvider {
    /**
     * 应用渠道名称
     */
    val channel: String
    
    /**
     * 真实渠道号
     */
    val realChannel: String
}
