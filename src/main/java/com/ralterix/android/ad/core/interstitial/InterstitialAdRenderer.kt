/*
 * Shows a loaded InterstitialAd over the given activity and forwards its show and close events to
 * an AdRenderCallback. On show it reports the shown eCPM and attaches a bid view. On close it
 * removes that view before reporting the close, so the attach and remove calls stay paired for the
 * same activity.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity

import androidx.annotation.RestrictTo

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.BidFloatManager
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.localcache.AdConfigCache

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class InterstitialAdRenderer(private val activity: Activity) :
    AdRenderer<InterstitialAd, AdRenderCallback> {
    override fun render(ad: InterstitialAd, renderCallback: AdRenderCallback) {
        val fullScreenAd = ad.ad
        // An ad whose mediation manager is not ready is never shown; the caller gets onAdClosed at
        // once and no listener is set.
        if (!fullScreenAd.mediationManager.isReady) {
            renderCallback.onAdClosed(ad)
            return
        }
        fullScreenAd.setFullScreenVideoAdInteractionListener(object: TTFullScreenVideoAd.FullScreenVideoAdInteractionListener{
            override fun onAdShow() {
                // The same eCPM value goes to both the CPM report and the AdShowed event under the
                // request ID from loading; with no shown eCPM neither report is sent, but the bid
                // view and onAdShow still happen.
                fullScreenAd.mediationManager?.showEcpm?.let { ecpm ->
                    val cpm = ReportHelper.toCpmInt(ecpm.ecpm)
                    val positionType = if (ad.fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial
                    ReportHelper.reportCpm(ecpm.sdkName ?: "",
                        positionType,
                        cpm)
                    ReportHelper.reportAdEvent(ad.requestId,
                        ReportHelper.AdEventType.AdShowed,
                        ecpm.sdkName ?: "",
                        positionType,
                        cpm)
                }
                BidFloatManager.attachBidView(activity, AdConfigCache.businessId, true)
                renderCallback.onAdShow(ad, 0, 0)
            }

            override fun onAdVideoBarClick() {

            }

            override fun onAdClose() {
                BidFloatManager.removeBidView(activity)
                renderCallback.onAdClosed(ad)
            }

            override fun onVideoComplete() {

            }

            override fun onSkippedVideo() {

            }

        })

        fullScreenAd.showFullScreenVideoAd(activity)
    }
}
