/*
 * Shows a loaded reward video through the SDK's TTRewardVideoAd and turns its callbacks into
 * RewardAdRenderCallback results. render first checks that the mediation manager is ready. If so,
 * it installs an interaction listener and starts the video; if not, it shows a toast and reports
 * onInvalid at once. During playback, onAdShow reports cpm and the show event and adds an optional
 * custom float view over the top activity's content. onAdClose removes that view and chooses
 * reward or invalid from a flag that onRewardArrived sets. The float view is found again by a
 * fixed id on whatever AdSdk.topActivity is at close time.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.RewardAdRenderCallback
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog

@RestrictTo(LIBRARY)
internal class RewardAdRenderer(private val activity: Activity) : AdRenderer<RewardAd, RewardAdRenderCallback> {
    /**
     * Inflates the configured custom view with this renderer's activity but attaches it to the
     * content frame of AdSdk.topActivity. It returns without doing anything when there is no top
     * activity or no configured view.
     */
    private fun showCustomFloatView() {
        val topActivity = AdSdk.topActivity ?: return
        val customView = AdSdk.adConfig.rewardCustomFloatView ?: return
        val layoutInflater = LayoutInflater.from(activity)
        val view = customView.onCreateView(layoutInflater)
        customView.onViewCreated(view)
        // removeCustomFloatView finds the view only through this id, so without it the view would
        // stay on screen after the ad closes.
        view.id = R.id.id_reward_custom_float_view
        topActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content).addView(view)
    }

    private fun removeCustomFloatView() {
        val topActivity = AdSdk.topActivity ?: return
        val parent = topActivity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
        // When no float view was added, for example because there was no configuration at show
        // time, the lookup is null and nothing is removed.
        val view = parent.findViewById<View>(R.id.id_reward_custom_float_view) ?: return
        parent.removeView(view)
    }

    override fun render(ad: RewardAd, renderCallback: RewardAdRenderCallback) {
        val nativeAd: TTRewardVideoAd = ad.nativeAd
        // Both the listener and the show call happen only on this branch, so an ad that is not
        // ready produces exactly one onInvalid and no other callbacks.
        if (nativeAd.mediationManager.isReady) {
            // This is per render call. It becomes true on the first onRewardArrived whose
            // isRewardValid is true, and onAdClose reads it.
            var rewardVerified = false
            nativeAd.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                override fun onAdShow() {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onAdShow")
                    // Reporting runs only when showEcpm is non-null. The cpm is converted once and
                    // reused in both reports, and a null sdkName is sent as an empty string.
                    nativeAd.mediationManager?.showEcpm?.let { ecpm ->
                        val cpm = ReportHelper.toCpmInt(ecpm.ecpm)
                        ReportHelper.reportCpm(ecpm.sdkName.orEmpty(), ReportHelper.AdPositionType.RewardVideo, cpm)
                        ReportHelper.reportAdEvent(
                            ad.requestId,
                            ReportHelper.AdEventType.AdShowed,
                            ecpm.sdkName.orEmpty(),
                            ReportHelper.AdPositionType.RewardVideo,
                            cpm
                        )
                    }
                    showCustomFloatView()
                    renderCallback.onAdShow(ad, 0, 0)
                }

                override fun onAdVideoBarClick() {
                }

                // The outcome is decided only at close: onReward if a valid reward arrived,
                // otherwise onInvalid(0).
                override fun onAdClose() {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onAdClose ， rewardVerified $rewardVerified")
                    removeCustomFloatView()
                    if (rewardVerified) {
                        renderCallback.onReward()
                    } else {
                        renderCallback.onInvalid(ErrorCode.ErrorRewardAdInvalid)
                    }
                }

                override fun onVideoComplete() {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onVideoComplete")
                }

                override fun onVideoError() {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onVideoError")
                    // This path reports invalid right away, without waiting for onAdClose and
                    // without touching the float view.
                    AdLoaders.toast(activity, "广告加载失败，请重试~")
                    renderCallback.onInvalid(ErrorCode.ErrorRewardAdVideoError)
                }

                override fun onRewardVerify(
                    rewardVerify: Boolean,
                    rewardAmount: Int,
                    rewardName: String?,
                    errorCode: Int,
                    errorMsg: String?
                ) {
                }

                override fun onSkippedVideo() {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onSkippedVideo")
                }

                override fun onRewardArrived(isRewardValid: Boolean, rewardType: Int, extraInfo: Bundle?) {
                    AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd onRewardArrived $isRewardValid")
                    // Only a true value sets the flag and nothing clears it, so one valid arrival
                    // before close is enough for onReward even if later arrivals are invalid.
                    if (isRewardValid) rewardVerified = true
                }
            })
            // The listener is installed before this call so that callbacks fired by showing the ad
            // reach it.
            nativeAd.showRewardVideoAd(activity)
        } else {
            AdLoaders.toast(activity, "广告加载失败，请重试~")
            AdLog.d(tag = AdLog.AdRewardLoadTag, message = "RewardAd is not ready to show, skip.")
            // Reports the not-ready error after the toast and log; no listener was installed for
            // this ad.
            renderCallback.onInvalid(ErrorCode.ErrorRewardAdNotReady)
        }
    }

}
