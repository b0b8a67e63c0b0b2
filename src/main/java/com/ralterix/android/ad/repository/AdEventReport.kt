/*
 * Reports one ad event (its type, request id, platform, ad position, cpm and error code) through
 * the shared ad repository. It logs the parameters before the call, then logs either the same
 * parameters on success or the error code and message on failure. A failed report is not retried
 * or rethrown.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.utils.AdLog

internal suspend fun adEventReport(
    eventType: ReportHelper.AdEventType,
    requestId: String,
    platform: String,
    adPosition: ReportHelper.AdPositionType,
    cpm: Int,
    errorCode: String
) {
    // Logs every parameter up front so a failed report can still be matched to its request id in
    // the log.
    AdLog.d(
        AdLog.AdReportTag,
        "广告事件[${eventType.eventTypeName}]上报开始，参数：\n" +
                " requestId: $requestId, platform $platform, adPosition ${adPosition.posName}, cpm $cpm , errorCode $errorCode"
    )
    when (val result =
        Repositories.adRepository.reportAdEvent(requestId, eventType, platform, adPosition, cpm, errorCode)) {
        is Result.Success -> {
            AdLog.d(
                AdLog.AdReportTag,
                "广告事件[${eventType.eventTypeName}]上报成功！参数： \n" +
                        " requestId: $requestId, platform $platform, adPosition ${adPosition.posName}, cpm $cpm , errorCode $errorCode"
            )
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdReportTag,
                "广告事件[${eventType.eventTypeName}]上报失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
