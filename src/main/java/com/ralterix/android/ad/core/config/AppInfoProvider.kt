package com.ralterix.android.ad.core.config

/**
 * 应用信息提供者接口
 * 用于获取应用基本信息，如名称、版本等
 */
interface AppInfoProvider {
    /**
     * 应用名称
     */
    val appName: String
    
    /**
     * 应用版本号
     */
    val version: String

    /**
     * 客户端标识
     */
    val appClient: String

    /**
     * 项目ID
     */
    val projectId: String
}
