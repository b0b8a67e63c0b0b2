/*
 * Asks the repository to refresh the blacklist state and logs the outcome under the init tag
 * rather than the report tag. On success it logs AdConfigCache.isBlack, read only after the call
 * returns.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.utils.AdLog

internal suspend fun blackListUpdate() {
    when (val result = Repositories.adRepository.updateBlackId()) {
        is Result.Success -> {
            AdLog.d(AdLog.AdInitTag, "更新黑名单成功， isBlack ${AdConfigCache.isBlack}")
        }
        is Result.Error -> {
            AdLog.e(
                AdLog.AdInitTag,
                "更新黑名单失败。 code:${result.error.errorCode}, message ${result.error.errorMessage}"
            )
        }
    }
}
