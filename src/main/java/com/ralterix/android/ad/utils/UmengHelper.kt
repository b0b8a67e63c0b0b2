/*
 * Sets up Umeng analytics with the app key and channel from AdSdk.adConfig and reports events
 * tagged with that channel. preInit can run first, and init does nothing when UMConfigure.isInit
 * is already true.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import com.ralterix.android.ad.core.AdSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

object UmengHelper {
    fun preInit(context: Context) {
        UMConfigure.preInit(
            context,
            AdSdk.adConfig.umengAppKey,
            AdSdk.adConfig.channelInfoProvider.channel
        )
    }
    fun init(context: Context) {
        if (UMConfigure.isInit) return
        AdLog.d(AdLog.AdInitTag, "init umeng sdk.")
        UMConfigure.init(
            context, AdSdk.adConfig.umengAppKey,
            AdSdk.adConfig.channelInfoProvider.channel, UMConfigure.DEVICE_TYPE_PHONE, ""
        );
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        AdLog.d(AdLog.AdInitTag, "umeng sdk init success.")
    }

    fun onEvent(context: Context, action: String) {
        // Events sent before init has completed are dropped here, not queued.
        if (!UMConfigure.isInit) return
        MobclickAgent.onEvent(
            context,
            action,
            AdSdk.adConfig.channelInfoProvider.channel
        )
    }
}
