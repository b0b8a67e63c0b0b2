package com.ralterix.android.ad.core

/**
 * 本地 Feed 廣告渲染回調的通用實現
 *
 * - 以注入的 render 回呼 [onShow] 處理顯示
 * - 使用注入的 AdAutoRelease [release] 管理廣告資源
 * - 在廣告關閉時執行 [onClosed]
 */
internal class LocalFeedRenderCallback(
  private val onShow: (Ad, Int, Int) -> Unit,
  private val release: AdAutoRelease,
  private val onClosed: () -> Unit
) : AdRenderCallback {
  override fun onAdShow(ad: Ad, width: Int, height: Int) {
    onShow(ad, width, height)
    // Tracked only after onShow returns; a throwing onShow leaves the ad untracked.
    release.addAd(ad)
  }

  override fun onAdClosed(ad: Ad) {
    onClosed()
    // Untracked only after onClosed runs.
    release.removeAd(ad)
  }
}
