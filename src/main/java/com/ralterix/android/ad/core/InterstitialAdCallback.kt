/*
 * Maps show and close to no-argument lambdas, discarding the ad and its size; click and show-fail
 * keep the interface's logging defaults.
 */
package com.ralterix.android.ad.core

class InterstitialAdCallback(
    private val onShow: () -> Unit,
    private val onClose: () -> Unit,
) : AdRenderCallback {
    override fun onAdClosed(ad: Ad) {
        onClose()
    }

    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        onShow()
    }

}
