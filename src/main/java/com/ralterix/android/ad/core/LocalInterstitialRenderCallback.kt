/*
 * Forwards ad show and close events to two plain callbacks, dropping the ad and size, on whichever
 * thread delivers them.
 */
package com.ralterix.android.ad.core

/**
 * 本地 Interstitial 廣告渲染回調的通用實現
 *
 * - 在廣告顯示時執行 [onShow]
 * - 在廣告關閉時執行 [onClosed]
 */
internal class LocalInterstitialRenderCallback(
  private val onShow: () -> Unit,
  private val onClosed: () -> Unit
) : AdRenderCallback {
  override fun onAdShow(ad: Ad, width: Int, height: Int) { onShow() }
  override fun onAdClosed(ad: Ad) { onClosed() }
}
