/*
 * Relays splash render events to lambdas on the activity's UI thread. Close and show failure both
 * end in onAdFinished, so the caller advances regardless.
 */
package com.ralterix.android.ad.core

import android.app.Activity

class SplashAdCallback(
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onAdFinished: () -> Unit
) : AdRenderCallback {

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        // The real width and height go to the interface default.
        super.onAdShow(ad, w, h)
        activity.runOnUiThread {
            onAdShow.invoke()
        }
    }

    override fun onAdClosed(ad: Ad) {
        activity.runOnUiThread {
            onAdFinished()
        }
    }

    override fun onAdShowFail(code: Int, message: String?) {
        // The default runs on the calling thread before onAdFinished is posted.
        super.onAdShowFail(code, message)
        activity.runOnUiThread {
            onAdFinished()
        }
    }
}
