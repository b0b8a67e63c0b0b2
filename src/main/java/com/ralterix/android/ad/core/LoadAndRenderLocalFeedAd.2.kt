package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.feed.LocalFeedAd

/**
 * Returns once the load has finished, so the ad has already been handed to adCallback and render
 * by then.
 */
suspend fun loadAndRenderLocalFeedAd(
    adLoader: AdLoader,
    activity: Activity,
    adCallback : (LocalFeedAd) -> Unit,
    render : AdRenderer<LocalFeedAd, AdRenderCallback>,
    renderCallback : AdRenderCallback,
    failCallback : () -> Unit
){
    // If a success holds an ad that is not a LocalFeedAd, the cast throws ClassCastException.
    when (val r = adLoader.load(activity)) {
        is AdLoadState.Success -> {
            (r.ad as LocalFeedAd).let {ad->
                adCallback(ad)
                // adCallback runs first, so the caller holds the ad before render can fire any
                // callback.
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
