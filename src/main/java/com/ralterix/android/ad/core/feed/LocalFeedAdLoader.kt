/*
 * Loads a feed entry from the app's own ad repository rather than the ad SDK, gated by
 * AdLoopPlayCache. When the cache disallows a local feed, load returns an Error carrying
 * ErrorCode.Success and a skip message. Otherwise it maps the repository Result to Success with a
 * LocalFeedAd, or to Error with ErrorCode.ErrorInternalApi and the repository's message.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalFeedAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        if (!AdLoopPlayCache.canLoadLocalFeed()) {
            AdLog.d(TAG, "local feed ad can not load this time. skip.")
            return AdLoadState.Error(ErrorCode.Success,"local feed ad can not load this time. skip.")
        } else {
            AdLog.d(TAG, "start to local random feed.")
            // Any Result subtype other than Success or Error makes load throw
            // IllegalStateException to its caller.
            return when (val result = Repositories.adRepository.loadRandomFeed()) {
                is Result.Success -> {
                    AdLog.d(TAG, "local random feed load success.")
                    AdLoadState.Success(LocalFeedAd(result.data))
                }
                is Result.Error -> {
                    AdLog.d(
                        TAG,
                        "local random feed load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}"
                    )
                    AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
                }
                else -> throw IllegalStateException("should not reached.")
            }
        }
    }
}
