/*
 * Base screen for a cold start. onCreate shows the configured splash view with its progress
 * animation, then follows AdSdk's init state until the activity is destroyed. When init is blocked
 * on privacy, it asks the subclass to show the dialog with privacyChain, whose accept stores
 * agreement and so unblocks init. On Success it starts the splash ad once and calls launchMain
 * when the ad finishes or fails.
 */
package com.ralterix.android.ad.core.splash

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import kotlinx.coroutines.launch

/**
 * Cold-start splash: shows AdSdk.adConfig.splashAdView with its progress animation, asks for
 * privacy while the SDK init is blocked on it, then shows the splash ad and launches the main
 * screen when the ad finishes or fails.
 */
abstract class SplashAdLauncherActivity : FragmentActivity(), IColdSplash {

    private val viewModel by viewModels<SplashAdViewModel>()

    /**
     * Re-read from AdSdk.adConfig on every access, so AdSdk.init must run before this activity is
     * created.
     */
    private val splashAdView: SplashAdView
        get() = AdSdk.adConfig.splashAdView

    private var splashAdStarted = false

    abstract fun launchMain()

    abstract fun showPrivacyDialog(chain: PrivacyDialogBlockChain, strictMode: Boolean)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(splashAdView.createContentView(this))
        splashAdView.startProgressAnimation()
        lifecycleScope.launch {
            // With CREATED, collection keeps running while the activity is stopped and ends only
            // on destroy.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.adInitState.collect { state ->
                    when (state) {
                        // StateFlow replays its current value, so a recreated splash shows the
                        // dialog again while init is still blocked.
                        AdSdk.AdInitState.BlockedByPrivacyDialog -> showPrivacyDialog(privacyChain, false)
                        AdSdk.AdInitState.Success -> startSplashAd()
                        else -> {}
                    }
                }
            }
        }
    }

    private val privacyChain = object : PrivacyDialogBlockChain {
        override fun onAccept(afterCall: () -> Unit) {
            // Setting the flag emits true on privacyAgreeFlow, which resumes AdSdk's waiting init
            // coroutine.
            AdLocalCache.isPrivacyAgree = true
            afterCall()
        }

        override fun onDenied() {
            // Denying closes the splash and leaves init blocked.
            finish()
        }
    }

    private fun startSplashAd() {
        // Guards against a repeated Success delivery to this instance starting a second splash ad.
        if (splashAdStarted) return
        splashAdStarted = true
        AdLoaders.startSplashAd(
            this,
            splashAdView.findSplashContainer(),
            onAdShow = { splashAdView.cancelProgressAnimation() },
            onAdFinished = {
                splashAdView.cancelProgressAnimation()
                launchMain()
            }
        )
    }
}
