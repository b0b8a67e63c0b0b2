/*
 * Loads a random local insert ad from the repository, but only when AdLoopPlayCache allows it at
 * this time, and wraps the returned bean in a LocalInterstitialAd.
 */
package com.ralterix.android.ad.core.interstitial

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
internal class LocalInterstitialAdLoader() : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // When the cache refuses, no repository call is made and the skip comes back as an Error
        // state carrying ErrorCode.Success, unlike a repository failure, which carries
        // ErrorInternalApi.
        if(!AdLoopPlayCache.canLoadLocalInsert()){
            AdLog.d(AdLog.AdFeedLoadTag, "local insert ad can not load this time. skip.")
            return AdLoadState.Error(
                ErrorCode.Success,
                "local insert ad can not load this time. skip.",
            )
        }
        AdLog.d(AdLog.AdFeedLoadTag, "start to local random insert ad.")
        val result = Repositories.adRepository.loadRandomInsert()
        // Any Result other than Success or Error throws IllegalStateException instead of returning
        // a state.
        return when(result){
            is Result.Success -> {
                AdLog.d(AdLog.AdFeedLoadTag, "local random insert ad load success.")
                AdLoadState.Success(LocalInterstitialAd(result.data))
            }
            is Result.Error -> {
                AdLog.d(AdLog.AdFeedLoadTag, "local random random insert ad load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}")
                AdLoadState.Error(
                    ErrorCode.ErrorInternalApi,
                    result.error.errorMessage,
                )
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }

}
