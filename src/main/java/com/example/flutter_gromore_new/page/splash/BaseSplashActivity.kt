/*
 * Splash host that watches the ad SDK init state and passes the outcome to the workflow event
 * sink. A privacy-blocked state sends the privacy token, success sends the start-over token, and
 * either one finishes the activity. Other states are ignored. Back presses are swallowed, so the
 * user cannot leave before a result arrives.
 */
package com.example.flutter_gromore_new.page.splash

import android.os.Bundle

import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.constant.Constant
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.splash.IColdSplash
import com.ralterix.android.ad.core.splash.SplashAdViewModel

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import androidx.activity.OnBackPressedCallback

/**
 * 阻止返回键继续执行
 */
private object BackPressedIgnoreAction : (OnBackPressedCallback) -> Unit {
    /**
     * The body is empty, but registering it still consumes the back press, so the default finish
     * never runs.
     */
    override fun invoke(caller: OnBackPressedCallback) {
    }

}


class BaseSplashActivity : FragmentActivity(), IColdSplash {

    /**
     * Activity-scoped view model that is kept across configuration changes and exposes
     * adInitState.
     */
    private val viewModel: SplashAdViewModel by viewModels()

    private fun observeAdInitState() {
        println("cqw\$222")

        lifecycleScope.launch {
            // Collects while the activity is at least CREATED, so states that arrive in the
            // background are still handled; collection stops on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                launch {
                    // collectLatest cancels an unfinished handler as soon as a newer state
                    // arrives.
                    viewModel.adInitState.collectLatest { adInitState ->
                        if (adInitState is AdSdk.AdInitState.BlockedByPrivacyDialog) {
                            println("cqw" + "BlockedByPrivacyDialog")
                            PluginDelegate.instance?.get()?.workFlowEventSink?.success(
                                Constant.SEND_PRIVACY
                            )
                            finish()
                        } else if (adInitState is AdSdk.AdInitState.Success) {
                            println("cqw" + "AdInitState.Success")
                            PluginDelegate.instance?.get()?.workFlowEventSink?.success(
                                Constant.SEND_START_OVER
                            )
                            finish()
                        }
                    }
                }


            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(onBackPressed = BackPressedIgnoreAction)

        observeAdInitState()
    }


}
