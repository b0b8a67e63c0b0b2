/*
 * A suspending task bound to one Activity that loads a single interstitial ad when invoked. On
 * success it adds the ad to AdLoaders.adPool; any other load state is only logged.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.interstitial.InterstitialAdLoader
import com.ralterix.android.ad.utils.AdLog

/**
 * 预加载任务：加载插页广告，成功后写入 [com.ralterix.android.ad.core.AdLoaders.adPool]。
 */
class PreloadInterstitialTask(
    private val activity: Activity
) : suspend () -> Unit {
    override suspend fun invoke() {
        // A new loader is built on each invocation, so repeated calls each perform their own load.
        val loader = InterstitialAdLoader(false)
        when (val result = loader.load(activity)) {
            is AdLoadState.Success -> {
                // Only a successful result reaches the pool; failures leave it unchanged.
                AdLoaders.adPool.add(result.ad)
                AdLog.d(AdLog.AdLoadTag, "preload InterstitialAd success.")
            }

            else -> {
                AdLog.d(AdLog.AdLoadTag, "preload InterstitialAd failed.")
            }
        }
    }
}
