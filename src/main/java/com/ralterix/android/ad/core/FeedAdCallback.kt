/*
 * Adapts show and close lambdas to AdRenderCallback, adding each shown ad to the AdAutoRelease and
 * removing it on close, each time after the lambda runs.
 */
package com.ralterix.android.ad.core

internal class FeedAdCallback(
    private val onShow: (Ad, Int, Int) -> Unit,
    private val release : AdAutoRelease,
    private val onClose: () -> Unit,
) : AdRenderCallback {
    override fun onAdClosed(ad: Ad) {
        onClose()
        release.removeAd(ad)
    }

    override fun onAdShow(ad: Ad, width: Int, height: Int) {
        onShow(ad, width, height)
        release.addAd(ad)
    }

}
