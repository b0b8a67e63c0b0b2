/*
 * Turns the callback-based TTAdSdk reward video load into a suspending load. Each call makes a
 * random request id, shows a loading toast and requests an ad for the slot built by
 * createRewardSlot. The listener resumes the coroutine. An error or a null cached ad yields
 * AdLoadState.Error. A non-null cached ad is reported with its best eCPM and wrapped in a
 * RewardAd. A load success on its own does not resume.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdLoader
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAdLoader : AdLoader {

    override suspend fun load(activity: Activity): AdLoadState {
        // suspendCoroutine must be resumed exactly once. A second resume from the listener would
        // throw IllegalStateException, and no resume leaves the caller suspended.
        return suspendCoroutine { continuation ->
            val requestId = UUID.randomUUID().toString()
            AdLog.d(AdLog.AdRewardLoadTag, "start to load reward ad, requestId $requestId.")
            AdLoaders.toast(activity, "加载中，请稍后~")
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(
                createRewardSlot(),
                object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String) {
                        AdLog.e(
                            AdLog.AdRewardLoadTag,
                            "reward ad load failed, requestId $requestId , code $code, message $message."
                        )
                        AdLoaders.toast(activity, "广告加载失败，请重试~")
                        ReportHelper.reportAdEvent(
                            requestId = requestId,
                            type = ReportHelper.AdEventType.AdError,
                            position = ReportHelper.AdPositionType.RewardVideo,
                            errorCode = code.toString()
                        )
                        // The error report carries the SDK code as a string, while the returned
                        // state carries the SDK message with ErrorAdLoadFailed.
                        continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, message))
                    }

                    // Only logs; the resume waits for onRewardVideoCached with the ad.
                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                        AdLog.d(AdLog.AdRewardLoadTag, "reward ad load success, requestId $requestId.")
                    }

                    // The parameterless cached callback is ignored, and the overload that receives
                    // the ad resumes instead.
                    override fun onRewardVideoCached() {

                    }

                    override fun onRewardVideoCached(rewardAd: TTRewardVideoAd?) {
                        if (rewardAd == null) {
                            AdLoaders.toast(activity, "广告加载失败，请重试~")
                            AdLog.e(
                                AdLog.AdRewardLoadTag,
                                "reward video cached, requestId $requestId , but ad is null."
                            )
                            continuation.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, "reward ad is null."))
                        } else {
                            AdLog.d(AdLog.AdRewardLoadTag, "reward video cached, requestId $requestId.")
                            // No loaded event is reported when the mediation manager or its best
                            // eCPM is null, but the success state is returned either way.
                            rewardAd.mediationManager?.bestEcpm?.let {
                                ReportHelper.reportAdEvent(
                                    requestId = requestId,
                                    type = ReportHelper.AdEventType.AdLoaded,
                                    sdkName = it.sdkName ?: "",
                                    position = ReportHelper.AdPositionType.RewardVideo,
                                    cpm = ReportHelper.toCpmInt(it.ecpm)
                                )
                            }
                            continuation.resume(AdLoadState.Success(RewardAd(rewardAd, requestId)))
                        }
                    }
                }
            )
        }
    }

    companion object {
        /**
         * 创建聚合广告 AdSlot
         */
        fun createRewardSlot(): AdSlot {
            // Mediation settings: sound on at full volume, with bid notification enabled.
            val mediationAdSlot = MediationAdSlot.Builder()
                .setMuted(false)
                .setVolume(1.0f)
                .setBidNotify(true)
                .build()

            return AdSlot.Builder()
                .setCodeId(AdSdk.adConfig.adParamsProvider.rewardAdId)
                .setOrientation(1)
                .setMediationAdSlot(mediationAdSlot)
                .build()
        }
    }
}
