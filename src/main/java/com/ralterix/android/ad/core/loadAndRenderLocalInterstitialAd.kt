/*
 * Suspends while the loader runs; a success is cast to a local interstitial ad, passed to
 * onLoaded, then rendered with the callback, while an error triggers onError alone.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd

/**
 * 通用輔助方法：載入並渲染本地 Interstitial 廣告
 */
internal suspend fun loadAndRenderLocalInterstitialAd(
  loader: AdLoader,
  activity: Activity,
  onLoaded: (LocalInterstitialAd) -> Unit,
  renderer: AdRenderer<LocalInterstitialAd, AdRenderCallback>,
  callback: AdRenderCallback,
  onError: () -> Unit
) {
  when (val state = loader.load(activity)) {
    is AdLoadState.Success -> {
      // A success holding any other ad type throws ClassCastException here.
      val ad = state.ad as LocalInterstitialAd
      onLoaded(ad)
      renderer.render(ad, callback)
    }
    is AdLoadState.Error -> {
      onError()
    }
  }
}
