/*
 * Loads a splash ad. The caller gets the ad through onLoaded before it is rendered, and gets
 * onFailed for any load error.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.splash.SplashAd

suspend fun Activity.loadSplashAd(
    loader: AdLoader,
    renderer: AdRenderer<SplashAd, AdRenderCallback>,
    callback: AdRenderCallback,
    onFailed: () -> Unit,
    onLoaded: (SplashAd) -> Unit
) {
    when (val result = loader.load(this)) {
        is AdLoadState.Success -> {
            val ad = result.ad as SplashAd
            // This call comes before render, so the caller already has the ad when rendering
            // starts.
            onLoaded(ad)
            renderer.render(ad, callback)
        }
        is AdLoadState.Error -> {
            onFailed()
        }
    }
}
