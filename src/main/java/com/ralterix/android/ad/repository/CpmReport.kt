/*
 * Adds one ad's cpm to the locally cached running total, then reports that cpm. Only when the
 * report succeeds does it go on to the follow-up reports: delayed activation and the one-time
 * threshold report.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.AdLog

internal suspend fun cpmReport(cpm: Int, platform: String, adPosition: ReportHelper.AdPositionType) {
    // The total grows before the network call, so it counts this cpm even when the report fails.
    AdLocalCache.totalCpm += cpm
    AdLog.d(
        AdLog.AdReportTag,
        "CPM 开始上报。 参数: platform $platform, adPositionName ${adPosition.posName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}"
    )
    when (val result = Repositories.adRepository.reportCpm(platform, cpm, adPosition)) {
        is Result.Success -> {
            AdLog.d(
                AdLog.AdReportTag,
                "CPM上报成功！ 参数: platform $platform, adPositionName ${adPosition.posName}, cpm $cpm , totalCpm ${AdLocalCache.totalCpm}"
            )
            // Under activatePlan 2, activation waits for a successful CPM report and is requested
            // again on each later success.
            if (ReportBehaviorCache.activatePlan == 2) {
                AdLog.d(AdLog.AdReportTag, "延迟激活方案触发，开始延迟激活。")
                ReportHelper.reportActivate()
            }
            // A cpmComplete of 0 or less turns the threshold off, and accessCpmReported keeps it
            // from repeating. Example: with cpmComplete 500 and totalCpm 450, a 60 cpm ad brings
            // the total to 510, so the key node is reported.
            if (!AdLocalCache.accessCpmReported && ReportBehaviorCache.cpmComplete > 0 && AdLocalCache.totalCpm >= ReportBehaviorCache.cpmComplete) {
                ReportHelper.reportAccessCpm() //上报关键节点
            }
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "CPM上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
