/*
 * Suspends on the loader's result, then on success gives the feed ad first to onLoaded and then to
 * the renderer with the given callback; on error only onError runs.
 */
package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.feed.FeedAd

/**
 * 通用輔助方法：載入並渲染 Feed 廣告
 *
 * - 執行 [loader] 的載入；成功時回傳 FeedAd 並交由 [renderer] 進行渲染。
 * - 若失敗則呼叫 [onError]。
 */
internal suspend fun loadAndRenderFeedAd(
  loader: AdLoader,
  activity: Activity,
  onLoaded: (FeedAd) -> Unit,
  renderer: AdRenderer<FeedAd, AdRenderCallback>,
  callback: AdRenderCallback,
  onError: () -> Unit
) {
  when (val state = loader.load(activity)) {
    is AdLoadState.Success -> {
      // A success carrying any other ad type throws ClassCastException here.
      val ad = state.ad as FeedAd
      onLoaded(ad)
      renderer.render(ad, callback)
    }
    is AdLoadState.Error -> {
      onError()
    }
  }
}
