/*
 * Shows a local interstitial by storing the ad and its callback in LocalInsertAdActivity's static
 * fields before launching that activity with the ad bean.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity

import androidx.annotation.RestrictTo

import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class LocalInterstitialAdRenderer(private val activity: Activity) :
    AdRenderer<LocalInterstitialAd, AdRenderCallback> {
    override fun render(ad: LocalInterstitialAd, renderCallback: AdRenderCallback) {
        LocalInsertAdActivity.cacheAd = ad
        LocalInsertAdActivity.cacheAdRenderCallback = renderCallback
        LocalInsertAdActivity.launch(activity, ad.adBean)
        // onAdShow fires right after the launch call, with both numeric arguments 0, not when the
        // activity actually appears.
        renderCallback.onAdShow(ad, 0, 0)
    }
}
