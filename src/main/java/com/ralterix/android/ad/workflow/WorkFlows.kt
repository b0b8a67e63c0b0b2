/*
 * Builds and starts the app's opening sequence of interstitial ads, the VIP dialog and the privacy
 * dialog. The nodes are chosen from AdLocalCache flags that are read once, at build time. Dialogs
 * are shown through the host's MainFlowCallback, and onFlowComplete runs when the SequenceWorkFlow
 * has no nodes left.
 */
package com.ralterix.android.ad.workflow

import android.app.Activity
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache

object WorkFlows {
    interface MainFlowCallback {
        fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean)
        fun showVipDialog(chain: VipDialogBlockChain)
        fun onFlowComplete() {

        }
    }

    /**
     * 构造并启动主流程
     */
    @JvmStatic
    fun startMainFlow(activity: Activity, callback: MainFlowCallback) {
        // Example: on a first launch with both flags false, the list is Interstitial, Vip,
        // Interstitial, Privacy. With the VIP dialog already shown but privacy still pending, it
        // is Interstitial, Privacy, Interstitial.
        val nodes = buildList {
            // 1. 自由的插屏 time 1
            add(InterstitialNode(activity))

            // 2. 会员弹窗Dialog（未展示过时）
            if (!AdLocalCache.vipDialogShowed) {
                add(VipDialogNode(activity, callback))
                add(InterstitialNode(activity))
            }
            // 3. 隐私政策弹窗privacy dialog（不同意无法进入内部）
            if (!AdLocalCache.isPrivacyAgree) {
                add(PrivacyDialogNode(activity, callback))
                if (AdLocalCache.vipDialogShowed) {
                    add(InterstitialNode(activity))
                }
                // VipDialogNode已经自带一个插屏了，所以默认第一次不展示后面的插屏了
            }

        }

        SequenceWorkFlow(nodes) {
            callback.onFlowComplete()
        }.start()
    }

    @JvmStatic
    fun startSimpleMainFlow(activity: Activity, callback: MainFlowCallback) {
        // The list always holds two interstitials, plus a privacy dialog and a third interstitial
        // while privacy has not been agreed.
        val nodes = buildList {
            add(InterstitialNode(activity))
            add(InterstitialNode(activity))
            if (!AdLocalCache.isPrivacyAgree) {
                add(PrivacyDialogNode(activity, callback))
                add(InterstitialNode(activity))
            }
        }
        SequenceWorkFlow(nodes) {
            callback.onFlowComplete()
        }.start()
    }
}
