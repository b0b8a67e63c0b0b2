/*
 * Cold-start splash that never shows the SDK privacy dialog itself. It keeps the privacy chain and
 * accepts it after the activity returns from a pause. On launchMain it reports the home step to
 * the workflow sink and finishes.
 */
package com.example.flutter_gromore_new.page.splash

import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.constant.Constant
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.splash.SplashAdLauncherActivity

class AdSplashActivity : SplashAdLauncherActivity() {

    /**
     * 启动主界面
     */
    override fun launchMain() {

        PluginDelegate.instance?.get()?.workFlowEventSink?.success(
            Constant.SEND_START_HOME
        )
        finish()

    }

    /**
     * Stays true until the first onPause; after that, each onResume accepts privacy.
     */
    private var active = true

    private var privacyChain: PrivacyDialogBlockChain? = null

    /**
     * 不弹出隐私协议弹窗，仅保存处理链
     */
    override fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean) {
        privacyChain = chain
    }

    override fun onPause() {
        active = false
        super.onPause()
    }

    override fun onResume() {
        println("cqw\$1111")
        // 暂停后再次回到前台时，通知处理链已同意隐私协议
        if (!active) {
            // If no chain was stored, nothing was asked, so nothing is accepted; the action passed
            // here does nothing.
            privacyChain?.onAccept(PrivacyAcceptedAction)
        }
        super.onResume()

    }

    override fun onStop() {
        super.onStop()


    }

    private object PrivacyAcceptedAction : () -> Unit {
        override fun invoke() {
        }

    }
}
