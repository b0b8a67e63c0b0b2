/*
 * Loads a locally served reward video. It checks connectivity and AdLoopPlayCache first, then asks
 * the ad repository for a random video and maps the Result onto an AdLoadState that carries a
 * LocalRewardAd.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.NetworkUtils

class LocalRewardAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // When offline it returns before any cache or repository call, after showing a toast on
        // the given activity.
        if (!NetworkUtils.isNetworkConnected) {
            AdLoaders.toast(activity, "当前网络状态不佳")
            return AdLoadState.Error(ErrorCode.ErrorNetworkInvalid, "当前网络状态不佳")
        }
        // A skip returns an Error state whose code is ErrorCode.Success, unlike the network and
        // repository failures here.
        if (!AdLoopPlayCache.canLoadLocalReward()) {
            AdLog.d(AdLog.AdFeedLoadTag, "local reward video can not load this time. skip.")
            return AdLoadState.Error(ErrorCode.Success, "local reward ad can not load this time. skip.")
        }
        AdLog.d(AdLog.AdFeedLoadTag, "start to local random reward video.")
        val result = Repositories.adRepository.loadRandomVideo()
        return when (result) {
            is Result.Success -> {
                AdLog.d(AdLog.AdFeedLoadTag, "local random reward video load success.")
                AdLoadState.Success(LocalRewardAd(result.data))
            }
            is Result.Error -> {
                AdLoadState.Error(ErrorCode.ErrorInternalApi, result.error.errorMessage)
            }
            else -> throw IllegalStateException("should not reached.")
        }
    }
}
