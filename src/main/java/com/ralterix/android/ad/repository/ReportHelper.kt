/*
 * Each public call only launches a coroutine and returns immediately, so callers get no result and
 * no error back. The actual requests live in the package's report functions that these calls
 * launch.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.isSameDay
import kotlinx.coroutines.launch

/**
 * Fire-and-forget reports to the ad backend, each run in applicationScope.
 */
object ReportHelper {

    /**
     * eventType is the numeric code; eventTypeName is a readable label.
     */
    enum class AdEventType(val eventType: Int, val eventTypeName: String) {
        AdLoaded(1, "加载成功"),
        AdShowed(2, "展示"),
        AdError(3, "加载失败")
    }

    /**
     * posId is the position id as a string, from "1" for Splash to "6" for RewardVideo.
     */
    enum class AdPositionType(val posId: String, val posName: String) {
        Splash("1", "开屏"),
        ReSplash("2", "热启动开屏"),
        Feed("3", "信息流"),
        Interstitial("4", "插屏"),
        Full("5", "全屏视频"),
        RewardVideo("6", "激励视频")
    }

    /**
     * CSJ gives the eCPM as text in fen, e.g. "1250.50"; the backend takes whole fen.
     */
    fun toCpmInt(ecpm: String?): Int = ecpm?.toDoubleOrNull()?.toInt() ?: 0

    fun reportAdEvent(
        requestId: String,
        type: AdEventType,
        sdkName: String = "",
        position: AdPositionType,
        cpm: Int = 0,
        errorCode: String = ""
    ) {
        // sdkName, cpm and errorCode default to empty or 0 for events that have no such value.
        applicationScope.launch { adEventReport(type, requestId, sdkName, position, cpm, errorCode) }
    }

    fun reportCpm(sdkName: String, position: AdPositionType, cpm: Int) {
        applicationScope.launch { cpmReport(cpm, sdkName, position) }
    }

    /**
     * Activation is reported once per install.
     */
    fun reportActivate() {
        // Checked before launching, so once activeReported is stored, no coroutine starts at all.
        if (AdLocalCache.activeReported) return
        applicationScope.launch { activateReport() }
    }

    fun reportAccessCpm() {
        applicationScope.launch { accessCpmReport() }
    }

    /**
     * After a launch: the next-day report when this launch falls on the day after activation,
     * then the device info and the black-list update.
     */
    fun afterLaunchReport() {
        applicationScope.launch {
            // All three must hold: activation already reported, no next-day report yet, and
            // isSameDay true for the stored reActiveReportTime.
            if (AdLocalCache.activeReported && !AdLocalCache.reActiveReported &&
                isSameDay(AdLocalCache.reActiveReportTime)
            ) {
                reactiveReport()
            }
            // Runs after the optional next-day report, in the same coroutine and in this order.
            sysInfoReport()
            blackListUpdate()
        }
    }
}
