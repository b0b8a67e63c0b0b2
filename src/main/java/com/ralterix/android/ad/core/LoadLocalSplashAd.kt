/*
 * Loads a splash ad for this activity. On success it hands the ad to onLoaded and then renders it;
 * on any load error it calls onFailed without the code.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.splash.LocalSplashAd

internal suspend fun Activity.loadLocalSplashAd(
    loader: AdLoader,
    renderer: AdRenderer<LocalSplashAd, AdRenderCallback>,
    callback: AdRenderCallback,
    onFailed: () -> Unit,
    onLoaded: (LocalSplashAd) -> Unit
) {
    when (val result = loader.load(this)) {
        is AdLoadState.Success -> {
            val ad = result.ad as LocalSplashAd
            // onLoaded runs before render, so the caller holds the ad before render can trigger
            // any callback.
            onLoaded(ad)
            renderer.render(ad, callback)
        }
        is AdLoadState.Error -> {
            onFailed()
        }
    }
}
