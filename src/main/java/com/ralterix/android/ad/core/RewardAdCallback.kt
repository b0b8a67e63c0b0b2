/*
 * Posts reward events to lambdas on the activity's UI thread. The outcome comes only through
 * onReward or onInvalid, since closing the ad triggers nothing.
 */
package com.ralterix.android.ad.core

import android.app.Activity

class RewardAdCallback(
    private val activity: Activity,
    private val onAdShow: () -> Unit,
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit
) : RewardAdRenderCallback {

    /**
     * Unlike the splash callbacks, this does not call the interface default before notifying the
     * caller.
     */
    override fun onAdShow(ad: Ad, w: Int, h: Int) {

        activity.runOnUiThread {
            onAdShow.invoke()
        }
    }

    override fun onAdClosed(ad: Ad) {
    }

    override fun onReward() {
        activity.runOnUiThread {
            onReward.invoke()
        }
    }

    /**
     * The Success check runs inside the posted block, so either branch executes on the UI thread.
     */
    override fun onInvalid(code: Int) {
        activity.runOnUiThread {
            if (code == ErrorCode.Success) onReward.invoke() else onInvalid.invoke(code)
        }
    }
}
