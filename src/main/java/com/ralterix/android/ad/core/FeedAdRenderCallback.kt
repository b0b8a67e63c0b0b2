package com.ralterix.android.ad.core

/**
 * Feed 廣告渲染回調的通用實現
 *
 * - 接受外部以 (width, height) 建立的 render 回呼 [onShow]
 * - 接受外部注入的 AdAutoRelease [release]，在關閉與顯示時管理廣告資源
 * - 支援外部的關閉回呼 [onClosed]，將關閉事件透傳給上層
 */
internal class FeedAdRenderCallback(
  private val onShow: (Ad, Int, Int) -> Unit,
  private val release: AdAutoRelease,
  private val onClosed: () -> Unit
) : AdRenderCallback {
  override fun onAdShow(ad: Ad, width: Int, height: Int) {
    onShow(ad, width, height)
    // Tracked only after onShow returns; if onShow throws, release never holds this ad.
    release.addAd(ad)
  }

  override fun onAdClosed(ad: Ad) {
    onClosed()
    // Untracked only after onClosed runs.
    release.removeAd(ad)
  }
}
