/*
 * Every property reads and writes the ad_local_cache SharedPreferences directly, with no in-memory
 * copy. Writes use apply, so the disk write is asynchronous but the next read already sees the new
 * value. Each access needs AdSdk.appContext, so nothing here works before AdSdk.init.
 */
package com.ralterix.android.ad.repository.localcache

import android.content.Context
import android.content.SharedPreferences
import com.ralterix.android.ad.core.AdSdk
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Device-side state of the ad SDK: privacy, OAID, report flags and the cpm total.
 */
object AdLocalCache {

    /**
     * Looked up on every access; Android caches SharedPreferences per file name, so each lookup
     * returns the same instance.
     */
    internal val prefs: SharedPreferences
        get() = AdSdk.appContext.getSharedPreferences("ad_local_cache", Context.MODE_PRIVATE)

    /**
     * Follows isPrivacyAgree, whichever route agrees it; AdSdk's init waits on it.
     */
    internal val privacyAgreeFlow = MutableStateFlow(false)

    /**
     * The setter persists first and then emits, so a collector woken by the flow reads the stored
     * value.
     */
    var isPrivacyAgree: Boolean
        get() = prefs.getBoolean("privacy_agree", false)
        set(value) {
            prefs.edit().putBoolean("privacy_agree", value).apply()
            privacyAgreeFlow.value = value
        }

    /**
     * Empty until AdSdk.init stores ANDROID_ID outside the OAID window.
     */
    var oaid: String
        get() = prefs.getString("oaid", "") ?: ""
        set(value) = prefs.edit().putString("oaid", value).apply()

    /**
     * Defaults to 0 when nothing has been stored.
     */
    var totalCpm: Int
        get() = prefs.getInt("total_cpm", 0)
        set(value) = prefs.edit().putInt("total_cpm", value).apply()

    var accessCpmReported: Boolean
        get() = prefs.getBoolean("access_cpm_reported", false)
        set(value) = prefs.edit().putBoolean("access_cpm_reported", value).apply()

    var activeReported: Boolean
        get() = prefs.getBoolean("active_reported", false)
        set(value) = prefs.edit().putBoolean("active_reported", value).apply()

    /**
     * Read together with activeReported and reActiveReportTime by ReportHelper.afterLaunchReport.
     */
    var reActiveReported: Boolean
        get() = prefs.getBoolean("re_active_reported", false)
        set(value) = prefs.edit().putBoolean("re_active_reported", value).apply()

    var reActiveReportTime: Long
        get() = prefs.getLong("re_active_report_time", 0L)
        set(value) = prefs.edit().putLong("re_active_report_time", value).apply()

    var sysInfoReported: Boolean
        get() = prefs.getBoolean("sys_info_reported", false)
        set(value) = prefs.edit().putBoolean("sys_info_reported", value).apply()

    /**
     * Defaults to false, like every flag here, on a fresh install.
     */
    var vipDialogShowed: Boolean
        get() = prefs.getBoolean("vip_dialog_showed", false)
        set(value) = prefs.edit().putBoolean("vip_dialog_showed", value).apply()
}
