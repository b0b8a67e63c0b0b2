/*
 * A workflow step that asks the host, through MainFlowCallback, to show the privacy dialog and
 * moves on only after the user accepts. Acceptance is saved in AdLocalCache, so later flows skip
 * this node, while denial ends the whole process.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import android.os.Process
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import kotlin.system.exitProcess

class PrivacyDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {
    override fun enterCondition(): Boolean =
        !AdLocalCache.isPrivacyAgree && !activity.isFinishing && !activity.isDestroyed

    override fun enter(workFlow: WorkFlow) {

        // enterCondition already checked this, but the activity can finish between that check and
        // entry; skipping then keeps the flow moving without showing a dialog on a dead window.
        if (activity.isFinishing || activity.isDestroyed) {
            AdLog.d(AdLog.AdWorkFlowTag, "PrivacyDialogNode enter, but activity is destroyed, skip.")
            exit(workFlow)
            return
        }

        callback.showPrivacyDialog(object : PrivacyDialogBlockChain {
            override fun onAccept(afterCall: () -> Unit) {
                AdLocalCache.isPrivacyAgree = true
                AdLog.d(AdLog.AdWorkFlowTag, "PrivacyDialog onAccept.")
                // The host's follow-up runs before the flow enters the next node.
                afterCall.invoke()
                exit(workFlow)
            }

            override fun onDenied() {
                Process.killProcess(Process.myPid());
                exitProcess(0);
            }

        }, false)

        AdLog.d(AdLog.AdWorkFlowTag, "PrivacyDialogNode enter, show privacy dialog.")
    }
}
