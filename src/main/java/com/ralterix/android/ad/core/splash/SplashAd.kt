/*
 * Wraps a loaded splash ad with its request id and launch kind; it exposes the ad's splash view
 * and releases its mediation manager on destroy.
 */
package com.ralterix.android.ad.core.splash

import android.view.View
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ralterix.android.ad.core.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashAd(
    val splashAd: CSJSplashAd,
    override val requestId: String,
    val coldLaunch: Boolean) : Ad {
    override fun destroy() {
        splashAd.mediationManager?.destroy()
    }

    override val adView: View?
        get() = splashAd.splashView
}
