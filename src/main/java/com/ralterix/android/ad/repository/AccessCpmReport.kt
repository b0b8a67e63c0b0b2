/*
 * Reports the key CPM-threshold behavior through the shared ad repository and logs the outcome
 * under the report tag; a failure is logged with its code and message and goes no further.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog

internal suspend fun accessCpmReport() {
    AdLog.d(AdLog.AdReportTag, "关键行为[accessCpm]触发，开始关键行为上报。")
    // The when covers both Result cases, so this function returns normally whether or not the
    // report succeeded.
    when (val result = Repositories.adRepository.reportAccessCpm()) {
        is Result.Success -> {
            AdLog.d(AdLog.AdReportTag, "关键行为[accessCpm] 上报成功。")
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "关键行为[accessCpm]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
