/*
 * Loads a feed ad for the given id from the repository and maps the repository Result to a load
 * state. A Success wraps its data in a LocalFeedAd. An Error becomes an internal-API error
 * carrying the repository's message.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.utils.AdLog

/**
 * description :  模拟广告加载的加载器，从本地模拟获取的数据
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class TestLocalFeedAdLoader(val id: String) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        AdLog.d(TAG, "start to local feed with id $id.")
        return when (val result = Repositories.adRepository.loadFeedAd(id)) {
            // 数据请求成功
            is Result.Success -> {
                AdLog.d(TAG, "local feed with id $id load success.")
                AdLoadState.Success(ad = LocalFeedAd(result.data))
            }
            // 数据请求失败
            is Result.Error -> {
                AdLog.d(
                    TAG,
                    "local feed with id $id load failed," +
                            " code ${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                // The repository's own error code is only logged; the returned state always uses
                // ErrorInternalApi.
                AdLoadState.Error(
                    ErrorCode.ErrorInternalApi,
                    result.error.errorMessage
                )
            }
            // 理论上不可能到达，防止有其他子类
            else -> {
                // Reached only if Result has a subclass other than Success or Error; the exception
                // then propagates to whoever awaits load.
                throw IllegalStateException("should not reached.")
            }
        }
    }
}
