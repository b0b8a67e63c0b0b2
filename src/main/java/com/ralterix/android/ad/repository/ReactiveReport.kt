/*
 * Sends the next-day retention report and logs the result. On an error it logs the code and
 * message and does nothing else.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog

internal suspend fun reactiveReport() {
    when (val result = Repositories.adRepository.reportReactive()) {
        is Result.Success -> {
            AdLog.d(AdLog.AdReportTag, "次留上报成功。")
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "次留上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
