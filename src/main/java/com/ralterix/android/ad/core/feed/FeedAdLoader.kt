/*
 * Loads one feed ad from TTAdSdk and turns the SDK's listener callbacks into a suspend result.
 * load tags each request with a fresh UUID, builds the slot through createAdSlot from the
 * constructor's width, and suspends until the SDK calls onError or onFeedAdLoad. Both paths log
 * and resume the coroutine with an AdLoadState. Error and loaded events go to ReportHelper under
 * the same request id that FeedAd carries on for later show reporting.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Shared log tag, also used by FeedAdRenderer and LocalFeedAdLoader in this package.
 */
internal const val TAG = "CJAdSdk.AdLoad.Feed"

/**
 * expectedWidth is in pixels: createAdSlot converts it to dp for the express size and passes it
 * unchanged as the image size.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class FeedAdLoader(private val expectedWidth: Int) : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // A new id for every call, so events from separate loads of the same slot stay distinct in
        // reports.
        val requestId = UUID.randomUUID().toString()
        AdLog.d(TAG, "FeedAd start to load , requestId $requestId")
        // suspendCoroutine must be resumed exactly once; each listener branch resumes once, and
        // resuming the same continuation twice throws IllegalStateException.
        return suspendCoroutine { cont ->
            TTAdSdk.getAdManager()
                .createAdNative(
                    activity
                )
                .loadFeedAd(
                    createAdSlot(expectedWidth),
                    object : TTAdNative.FeedAdListener {
                        override fun onError(code: Int, message: String?) {
                            AdLog.e(TAG, "FeedAd load failed, requestId $requestId, code $code, message $message")
                            ReportHelper.reportAdEvent(
                                requestId,
                                ReportHelper.AdEventType.AdError,
                                position = ReportHelper.AdPositionType.Feed,
                                errorCode = code.toString()
                            )
                            // The SDK code goes only into the report, while the returned state
                            // carries ErrorCode.ErrorAdLoadFailed and the SDK message.
                            cont.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, message))
                        }

                        override fun onFeedAdLoad(ads: List<TTFeedAd>?) {
                            // Only the first ad is used; a null or empty list becomes a load
                            // failure with a fixed message and sends no report event.
                            val ad = ads?.firstOrNull()
                            if (ad == null) {
                                AdLog.e(TAG, "FeedAd loaded, no ad found, requestId $requestId")
                                cont.resume(
                                    AdLoadState.Error(
                                        ErrorCode.ErrorAdLoadFailed,
                                        "ads is empty, no ad will display."
                                    )
                                )
                            } else {
                                AdLog.d(TAG, "FeedAd load success, requestId $requestId")
                                // The loaded event is reported only when the mediation manager
                                // exposes a best eCPM; without one the load still succeeds, just
                                // unreported.
                                ad.mediationManager?.bestEcpm?.let {
                                    ReportHelper.reportAdEvent(
                                        requestId,
                                        ReportHelper.AdEventType.AdLoaded,
                                        it.sdkName ?: "",
                                        ReportHelper.AdPositionType.Feed,
                                        ReportHelper.toCpmInt(it.ecpm)
                                    )
                                }
                                cont.resume(AdLoadState.Success(FeedAd(ad, requestId)))
                            }
                        }

                    }
                )
        }

    }

    companion object {
        /**
         * Asks for a single ad with an express width of expectedWidth in dp and height 0, and an
         * image size of the raw pixel width; the code id comes from the global ad config, and the
         * mediation slot is unmuted at full volume with bid notification on.
         */
        fun createAdSlot(expectedWidth: Int): AdSlot {
            return AdSlot.Builder()
                .setCodeId(AdSdk.adConfig.adParamsProvider.feedAdId)
                .setExpressViewAcceptedSize(
                    DisplayHelper.pxToDp(expectedWidth).toFloat(),
                    0f
                )
                .setImageAcceptedSize(expectedWidth, 0)
                .setAdCount(1)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setMuted( false)
                        .setVolume(1f)
                        .setBidNotify(true)
                        .build()
                )
                .build()
        }

    }
}
