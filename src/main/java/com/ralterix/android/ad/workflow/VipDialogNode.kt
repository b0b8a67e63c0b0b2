/*
 * A workflow step that asks the host to show the VIP dialog and moves the flow on according to the
 * user's choice. A plain denial goes straight to the next node. Accepting, or declining with an
 * ad, starts a reward ad and passes its result code back to the host. Only a successful accept
 * sets vipDialogShowed, which makes enterCondition false in later flows.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog

class VipDialogNode(
    private val activity: Activity,
    private val callback: WorkFlows.MainFlowCallback
) : WorkFlowNode {
    override fun enterCondition(): Boolean =
        !AdLocalCache.vipDialogShowed && !activity.isFinishing && !activity.isDestroyed

    override fun enter(workFlow: WorkFlow) {
        // Checked again at entry because the activity may have finished after enterCondition ran.
        if (activity.isFinishing || activity.isDestroyed) {
            AdLog.d(AdLog.AdWorkFlowTag, "VipDialogNode enter, but activity is destroyed, skip.")
            exit(workFlow)
            return
        }

        // show vip dialog

        callback.showVipDialog(object : VipDialogBlockChain {
            override fun onDenied() {
                // skip vip dialog, do next node
                exit(workFlow)
            }

            override fun onAccept(afterCall: (Int) -> Unit, exitFlow: Boolean) {
                // Only a code of exactly 200 marks the dialog as shown and advances; other
                // codes advance only when exitFlow is set.
                fun handleVipReward(rewardCode: Int) {
                    afterCall.invoke(rewardCode)
                    if (rewardCode == ErrorCode.Success) {
                        // The flag is saved before exit, so a flow built later in WorkFlows leaves
                        // out this node and the interstitial that follows it.
                        AdLocalCache.vipDialogShowed = true
                        exit(workFlow)
                    } else {
                        // For example, a null reward becomes 0, which does not equal
                        // ErrorCode.Success; with exitFlow false the flow then stays on this node,
                        // since nothing here calls next.
                        if (exitFlow) {
                            exit(workFlow)
                        }
                    }
                }

                // The first callback is handled as a reward of 200; the second passes on the
                // code it receives.
                AdLoaders.startRewardAd(activity, {}, {
                    handleVipReward(ErrorCode.Success)
                }, { reward ->
                    handleVipReward(reward ?: 0)
                })
            }

            // Unlike onAccept, a successful reward here moves on without setting vipDialogShowed,
            // so the dialog can appear again in a later flow.
            override fun deniedWithAd(onReward: (Int) -> Unit, exitFlow: Boolean) {
                fun handleAdReward(rewardCode: Int) {
                    onReward.invoke(rewardCode)
                    if (rewardCode == ErrorCode.Success) {
                        exit(workFlow)
                    } else {
                        if (exitFlow) {
                            exit(workFlow)
                        }
                    }
                }
                AdLoaders.startRewardAd(activity, {}, {
                    handleAdReward(ErrorCode.Success)
                }, { reward ->
                    handleAdReward(reward ?: 0)
                })
            }

        })

        AdLog.d(AdLog.AdWorkFlowTag, "VipDialogNode enter, show vip dialog.")
    }
}
