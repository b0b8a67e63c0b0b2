/*
 * Sends the activation report and logs the result; an error result is logged with its code and
 * message only, so callers get no signal that activation failed.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog

internal suspend fun activateReport() {
    when (val result = Repositories.adRepository.reportActive()) {
        is Result.Success -> {
            AdLog.d(AdLog.AdReportTag, "激活上报成功。")
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "激活上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
