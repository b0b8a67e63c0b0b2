package com.ralterix.android.ad.core

import android.app.Activity

import com.ralterix.android.ad.core.feed.LocalFeedAd

/**
 * 通用輔助方法：載入並渲染本地 Feed 廣告
 *
 * - 執行 [loader] 的載入；成功時回傳 LocalFeedAd 並交由 [renderer] 以 [callback] 渲染。
 * - 若失敗則呼叫 [onError]。
 */
internal suspend fun loadAndRenderLocalFeedAd(
  loader: AdLoader,
  activity: Activity,
  onLoaded: (LocalFeedAd) -> Unit,
  renderer: AdRenderer<LocalFeedAd, AdRenderCallback>,
  callback: AdRenderCallback,
  onError: () -> Unit
) {
  when (val state = loader.load(activity)) {
    is AdLoadState.Success -> {
      // Throws ClassCastException if the loader succeeds with any ad other than LocalFeedAd.
      val ad = state.ad as LocalFeedAd
      // onLoaded always sees the ad before rendering starts.
      onLoaded(ad)
      renderer.render(ad, callback)
    }
    is AdLoadState.Error -> {
      onError()
    }
  }
}
