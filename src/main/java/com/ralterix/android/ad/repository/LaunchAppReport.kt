/*
 * Sends the launch report, which on success makes the report parameters in ReportBehaviorCache
 * available to log. It then triggers activation when lowSplashCpmFilter is 0, followed by the
 * after-launch steps.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.AdLog

internal suspend fun launchAppReport(launchParam: String) {
    when (val result = Repositories.adRepository.launchApp(launchParam)) {
        is Result.Success -> {
            AdLog.d(
                AdLog.AdReportTag,
                "启动上报，成功获取上报参数:\n ${ReportBehaviorCache.dump()}"
            )
            // A lowSplashCpmFilter of 0 means activation happens right at launch. Any other value
            // skips activation here.
            if (ReportBehaviorCache.lowSplashCpmFilter == 0)
                ReportHelper.reportActivate()
            ReportHelper.afterLaunchReport()
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "启动上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
