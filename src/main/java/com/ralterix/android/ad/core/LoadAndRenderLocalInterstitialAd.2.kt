package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd

/**
 * Returns once the load has finished; failure reaches the caller only through failCallback.
 */
suspend fun loadAndRenderLocalInterstitialAd(
    adLoader: AdLoader,
    activity: Activity,
    adCallback : (LocalInterstitialAd) -> Unit,
    render : AdRenderer<LocalInterstitialAd, AdRenderCallback>,
    renderCallback : AdRenderCallback,
    failCallback : () -> Unit
){
    // If a success holds an ad that is not a LocalInterstitialAd, the cast throws
    // ClassCastException.
    when (val r = adLoader.load(activity)) {
        is AdLoadState.Success -> {
            (r.ad as LocalInterstitialAd).let {ad->
                adCallback(ad)
                // The ad reaches adCallback before render can report show or close.
                render.render(ad, renderCallback)
            }

            return
        }
        is AdLoadState.Error -> {
            val code = r.code
            failCallback()
        }
    }
}
