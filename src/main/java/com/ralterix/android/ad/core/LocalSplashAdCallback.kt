/*
 * Forwards splash render events to lambdas on the activity's UI thread. Both closing and a show
 * failure end in onAdFinished, so the caller proceeds either way.
 */
package com.ralterix.android.ad.core

import android.app.Activity

class LocalSplashAdCallback(
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit
) : AdRenderCallback {

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        // The interface default receives zero width and height instead of the reported size.
        super.onAdShow(ad, 0, 0)
        activity.runOnUiThread { onAdShow.invoke() }
    }

    override fun onAdClosed(ad: Ad) {
        activity.runOnUiThread { onAdFinished() }
    }

    override fun onAdShowFail(code: Int, message: String?) {
        super.onAdShowFail(code, message)
        // The show failure still reaches the interface default first, and then the flow finishes
        // as if the ad had closed.
        activity.runOnUiThread { onAdFinished() }
    }
}
