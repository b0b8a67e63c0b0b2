/*
 * Loads an ad through the loader and, on success, casts it to an interstitial ad, reports it, then
 * renders it with the callback; otherwise calls onError.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.interstitial.InterstitialAd

/**
 * 通用輔助方法：載入並渲染 Interstitial 廣告
 */
internal suspend fun loadAndRenderInterstitialAd(
  loader: AdLoader,
  activity: Activity,
  onLoaded: (InterstitialAd) -> Unit,
  renderer: AdRenderer<InterstitialAd, AdRenderCallback>,
  callback: AdRenderCallback,
  onError: () -> Unit
) {
  when (val state = loader.load(activity)) {
    is AdLoadState.Success -> {
      val ad = state.ad as InterstitialAd
      // onLoaded runs before render, so the caller holds the ad before rendering starts.
      onLoaded(ad)
      renderer.render(ad, callback)
    }
    is AdLoadState.Error -> {
      onError()
    }
  }
}
