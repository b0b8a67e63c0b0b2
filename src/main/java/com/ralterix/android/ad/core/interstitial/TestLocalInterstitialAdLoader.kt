/*
 * Loads one local insert ad by the given id from the repository and wraps it in a
 * LocalInterstitialAd. Unlike the random local loader, it has no AdLoopPlayCache check, so every
 * call goes to the repository.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity

import androidx.annotation.RestrictTo

import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.utils.AdLog

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class TestLocalInterstitialAdLoader(private val id:String) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        AdLog.d(AdLog.AdFeedLoadTag, "start to local insert ad with id ${id}.")
        val result = Repositories.adRepository.loadInsertAd(id)
        // A repository error maps to ErrorInternalApi with its message, and any other Result
        // subtype throws IllegalStateException.
        return when(result){
            is Result.Success -> {
                AdLog.d(AdLog.AdFeedLoadTag, "local insert ad with id ${id} load success.")
                AdLoadState.Success(LocalInterstitialAd(result.data))
            }
            is Result.Error -> {
                AdLog.d(AdLog.AdFeedLoadTag, "local random insert ad with id ${id} load failed, code ${result.error.errorCode}, message ${result.error.errorMessage}")
                AdLoadState.Error(
                    ErrorCode.ErrorInternalApi,
                    result.error.errorMessage,
                )
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }

}
