/*
 * Loads a locally served splash ad. It first asks AdLoopPlayCache whether a local splash may load
 * now, then fetches a random SplashBean from the ad repository and wraps it in LocalSplashAd. A
 * repository error becomes ErrorInternalApi carrying the repository's message, and any other
 * Result subtype throws.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog

@RestrictTo(LIBRARY)
internal class LocalSplashAdLoader : AdLoader {
    override suspend fun load(activity: Activity): AdLoadState {
        if (!AdLoopPlayCache.canLoadLocalSplash()) {
            val errorMessage = "local splash ad can not load this time. skip."
            AdLog.d(tag = AdLog.AdFeedLoadTag, message = errorMessage)
            // The skip is returned as an Error state with ErrorCode.Success rather than a failure
            // code, which separates it from the ErrorInternalApi returned below.
            return AdLoadState.Error(ErrorCode.Success, errorMessage)
        }
        AdLog.d(tag = AdLog.AdFeedLoadTag, message = "start to local random splash ad.")
        return when (val result = Repositories.adRepository.loadRandomSplash()) {
            is Result.Error -> {
                AdLog.d(
                    tag = AdLog.AdFeedLoadTag,
                    message = "local random random splash ad load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}"
                )
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }

            is Result.Success -> {
                AdLog.d(tag = AdLog.AdFeedLoadTag, message = "local random splash ad load success.")
                AdLoadState.Success(LocalSplashAd(result.data))
            }

            else -> throw IllegalStateException("should not reached.")
        }
    }
}
