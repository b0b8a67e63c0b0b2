/*
 * Sends the device information report and logs the outcome. A failure is logged with its code and
 * message and is not surfaced to the caller.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog

internal suspend fun sysInfoReport() {
    when (val result = Repositories.adRepository.reportSysInfo()) {
        is Result.Success -> {
            AdLog.d(AdLog.AdReportTag, "设备信息上报成功。}")
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "设备信息上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
