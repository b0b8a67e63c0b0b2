/*
 * Shows a loaded SplashAd in a container and forwards its click, close and show events to an
 * AdRenderCallback, registering the listener before it attaches the view. On show, the show eCPM
 * is reported both as cpm and as an AdShowed event, with the position chosen by coldLaunch.
 */
package com.ralterix.android.ad.core.splash

import android.view.ViewGroup
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.DisplayHelper

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashRender(private val adContainer: ViewGroup) : AdRenderer<SplashAd, AdRenderCallback> {

    override fun render(ad: SplashAd, renderCallback: AdRenderCallback) {
        ad.splashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener{
            override fun onSplashAdClick(csjSplashAd: CSJSplashAd) {
                renderCallback.onAdClicked(ad)
            }

            // The close type is ignored, so every close reaches onAdClosed.
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd, closeType: Int) {
                renderCallback.onAdClosed(ad)
            }

            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                // Reporting is skipped when no show eCPM is available, but onAdShow is still
                // called.
                ad.splashAd.mediationManager?.showEcpm?.let {
                    val cpm = ReportHelper.toCpmInt(it.ecpm)
                    val type = if (ad.coldLaunch) ReportHelper.AdPositionType.Splash
                    else ReportHelper.AdPositionType.ReSplash
                    ReportHelper.reportCpm(it.sdkName ?: "", type,  cpm)
                    ReportHelper.reportAdEvent(
                        ad.requestId,
                        ReportHelper.AdEventType.AdShowed,
                        it.sdkName ?: "",
                        type,
                        cpm
                    )
                }
                renderCallback.onAdShow(ad, 0, 0)
            }

        })
        // Without a view nothing is attached, though the listener set above stays registered.
        val adView = ad.adView?: return
        // Detaching first avoids adding a view that still has a parent, which addView rejects, and
        // clearing the container leaves the ad as its only child.
        DisplayHelper.removeFromParent(adView)
        adContainer.removeAllViews()
        adContainer.addView(adView)
    }
}
