/*
 * A workflow step that starts an interstitial ad for the activity and moves the flow on from the
 * loader's completion callback.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.utils.AdLog

class InterstitialNode(private val activity: Activity) : WorkFlowNode {
    override fun enter(workFlow: WorkFlow) {
        AdLog.d(AdLog.AdWorkFlowTag, "InterstitialNode enter.")

        AdLoaders.startInterstitialAd(
            activity,
        ) {
            exit(workFlow)
        }
    }
}
