/*
 * Wraps a loaded full-screen video ad with its full-screen flag and request ID; it has no inline
 * view, and destroy releases its mediation manager.
 */
package com.ralterix.android.ad.core.interstitial

import android.view.View

import androidx.annotation.RestrictTo

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class InterstitialAd(
    val ad: TTFullScreenVideoAd,
    val fullAd: Boolean,
    override val requestId: String
) : Ad {

    override fun destroy() {
        ad.mediationManager?.destroy()
    }

    override val adView: View?
        get() = null

}
