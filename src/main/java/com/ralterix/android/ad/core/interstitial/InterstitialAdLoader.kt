/*
 * Loads a full-screen video ad through TTAdSdk and turns the SDK's callbacks into a suspending
 * result. Each load makes a random request ID, which tags the logs, the error or loaded report and
 * the returned InterstitialAd, so later show events can be matched to this load. The fullAd flag
 * picks the ad code ID, the log tag and the report position. The coroutine resumes on error or
 * once the video is cached, not when the ad first loads.
 */
package com.ralterix.android.ad.core.interstitial

import android.app.Activity

import androidx.annotation.RestrictTo

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog

import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class InterstitialAdLoader(private val fullAd: Boolean) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        val requestId = UUID.randomUUID().toString()
        val TAG = if(fullAd) AdLog.AdFullLoadTag else AdLog.AdInsertLoadTag
        AdLog.d(TAG, "start to load interstitialAd , requestId $requestId.")
        // Suspends until a listener callback resumes it, and only onError and the one-argument
        // cached callback do that, so load does not return until the SDK calls one of them.
        return suspendCoroutine { continuation ->
            TTAdSdk.getAdManager().createAdNative(activity)
                .loadFullScreenVideoAd(createAdSlot(fullAd),
                    object : TTAdNative.FullScreenVideoAdListener {
                        override fun onError(code: Int, message: String?) {
                            AdLog.e(TAG,
                                "interstitialAd load failed, requestId $requestId, code $code, message $message")
                            ReportHelper.reportAdEvent(requestId,
                                ReportHelper.AdEventType.AdError,
                                position = if (fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                                errorCode = code.toString())
                            // A failure always maps to ErrorAdLoadFailed and keeps the SDK
                            // message, while the numeric code goes only to the log and the report.
                            continuation.resume(
                                AdLoadState.Error(
                                    ErrorCode.ErrorAdLoadFailed,
                                    message
                                )
                            )
                        }

                        // Only logs: the ad is not handed back until its video is cached.
                        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd) {
                            AdLog.d(TAG, "interstitialAd onFullScreenVideoAdLoad, requestId $requestId")
                        }

                        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {
                            AdLog.d(TAG, "interstitialAd onFullScreenVideoCached, load success. requestId $requestId")
                            // With no best eCPM from the mediation manager, the AdLoaded report is
                            // skipped, but the load still succeeds.
                            ad.mediationManager?.bestEcpm?.let { ecpm ->
                                val cpm = ReportHelper.toCpmInt(ecpm.ecpm)
                                ReportHelper.reportAdEvent(requestId,
                                    ReportHelper.AdEventType.AdLoaded,
                                    ecpm.sdkName ?: "",
                                    if (fullAd) ReportHelper.AdPositionType.Full else ReportHelper.AdPositionType.Interstitial,
                                    cpm)
                            }
                            continuation.resume(
                                AdLoadState.Success(
                                    InterstitialAd(ad, fullAd, requestId)
                                )
                            )
                        }

                        override fun onFullScreenVideoCached() {

                        }

                    })
        }
    }

    companion object{

        /**
         * Builds the slot for either ad kind: the code ID is adParamsProvider's full ID or
         * interstitial ID, and mediation is set to play unmuted at volume 1 with bid notification
         * on.
         */
        fun createAdSlot(isFull :Boolean):AdSlot{
            val codeId = if(isFull) AdSdk.adConfig.adParamsProvider.fullAdId else AdSdk.adConfig.adParamsProvider.interstitialAdId
            return AdSlot.Builder()
                .setCodeId(codeId)
                .setOrientation(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted(false).setVolume(1f)
                        .setBidNotify(true)
                        .build())
                .build()
        }
    }
}
