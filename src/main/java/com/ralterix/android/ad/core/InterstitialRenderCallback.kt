/*
 * Adapts ad render events to two no-argument callbacks and runs each one on the activity's UI
 * thread.
 */
package com.ralterix.android.ad.core

import android.app.Activity

/**
 * Interstitial 渲染回調的通用實現，確保在主線執行 [onAdShow] / [onAdFinished]
 */
class InterstitialRenderCallback(
  private val activity: Activity,
  private val onAdShow: () -> Unit,
  private val onAdFinished: () -> Unit
) : AdRenderCallback {
  override fun onAdShow(ad: Ad, width: Int, height: Int) {
    // Calls the interface default with zero width and height, not the reported size.
    super.onAdShow(ad, 0, 0)
    activity.runOnUiThread { onAdShow() }
  }

  override fun onAdClosed(ad: Ad) {
    activity.runOnUiThread { onAdFinished() }
  }
}
