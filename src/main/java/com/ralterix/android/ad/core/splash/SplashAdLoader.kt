/*
 * Loads one splash ad per call and turns the SDK's listener callbacks into a suspended result.
 * load measures the container after layout and builds a slot through createAdSlot. It resumes with
 * Error on a load or render failure, or when AdSdk.isBlack() holds, and otherwise with a SplashAd
 * once rendering succeeds. Load failures and successful loads are reported with position Splash
 * for a cold launch and ReSplash otherwise.
 */
package com.ralterix.android.ad.core.splash

import android.app.Activity
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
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

@RestrictTo(RestrictTo.Scope.LIBRARY)
class SplashAdLoader(private val isColdLaunch: Boolean, private val adContainer: ViewGroup) : AdLoader {

    /**
     * The coroutine resumes from the load-failure, render-failure or render-success callback.
     */
    override suspend fun load(activity: Activity): AdLoadState = suspendCoroutine {
        // A fresh id per call ties this load's logs and reports together, and the SplashAd carries
        // it on for later show events.
        val requestId = UUID.randomUUID().toString()
        AdLog.d(AdLog.AdSplashLoadTag, "SplashAd start to load requestId $requestId")
        val adNative = TTAdSdk.getAdManager().createAdNative(activity)

        // Posting defers measurement until the container has been laid out, since before that its
        // width and height can still be 0.
        adContainer.post {
            var adWidth = adContainer.width
            var adHeight = adContainer.height
            // A zero size falls back to the screen: if the screen width is 1080, the screen height
            // 2340 and the status bar 60, the request is 1080 by 2400.
            if (adWidth == 0) {
                adWidth = DisplayHelper.getScreenWidth(activity)
            }
            if (adHeight == 0) {
                adHeight = DisplayHelper.getScreenHeight(activity) + DisplayHelper.getStatusBarHeight(activity)
            }

            val adSlot = createAdSlot(adWidth, adHeight)
            adNative.loadSplashAd(adSlot, object : TTAdNative.CSJSplashAdListener {
                override fun onSplashLoadFail(error: CSJAdError) {
                    AdLog.e(AdLog.AdSplashLoadTag, "SplashAd load failed , requestId $requestId, code ${error.code}, message, ${error.msg}")
                    ReportHelper.reportAdEvent(
                        requestId,
                        ReportHelper.AdEventType.AdError,
                        position = if (isColdLaunch) ReportHelper.AdPositionType.Splash
                        else ReportHelper.AdPositionType.ReSplash,
                        errorCode = error.code.toString()
                    )
                    // Each callback path resumes the continuation, and a second resume of the same
                    // continuation throws, so at most one ending callback may arrive per load.
                    it.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, error.msg))
                }

                // A render failure ends the load like a load failure.
                override fun onSplashRenderFail(csjSplashAd: CSJSplashAd, error: CSJAdError) {
                    AdLog.e(AdLog.AdLoadTag, "SplashAd render failed , requestId $requestId, code ${error.code}, message, ${error.msg}")
                    it.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, error.msg))
                }

                override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                    // A rendered ad is still treated as an error when AdSdk.isBlack() is true, and
                    // no loaded event is reported for it.
                    if (AdSdk.isBlack()){
                        AdLog.e(AdLog.AdSplashLoadTag, "SplashAd in black list , requestId $requestId")
                        it.resume(AdLoadState.Error(ErrorCode.ErrorAdLoadFailed, "黑名单命中"))
                        return
                    }
                    AdLog.d(AdLog.AdSplashLoadTag, "SplashAd load success.")
                    // The loaded event is reported only when the mediation manager and its best
                    // eCPM are present, while the resume below happens either way.
                    csjSplashAd.mediationManager?.bestEcpm?.let {
                        val cpm = ReportHelper.toCpmInt(it.ecpm)
                        ReportHelper.reportAdEvent(
                            requestId,
                            ReportHelper.AdEventType.AdLoaded,
                            it.sdkName ?: "",
                            if (isColdLaunch) ReportHelper.AdPositionType.Splash
                            else ReportHelper.AdPositionType.ReSplash,
                            cpm)
                    }
                    it.resume(AdLoadState.Success(SplashAd(csjSplashAd, requestId, isColdLaunch)))
                }

                // Load success alone does not resume, so the coroutine keeps waiting for the
                // render outcome.
                override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd) {
                    AdLog.d(AdLog.AdSplashLoadTag, "SplashAd load success, requestId $requestId")
                }
            }, 3500) // 开屏广告超时时间（毫秒）
        }
    }

    companion object {

        /**
         * Builds the request slot: the pixel width and height set the image size, and their dp
         * conversions set the express view size.
         */
        fun createAdSlot(width: Int, height: Int): AdSlot {
            val expressViewWidth = DisplayHelper.pxToDp(width)
            val expressViewHeight = DisplayHelper.pxToDp(height).toFloat()

            return AdSlot.Builder() //广告位id
                .setCodeId(AdSdk.adConfig.adParamsProvider.splashAdId)
                .setExpressViewAcceptedSize(expressViewWidth.toFloat(), expressViewHeight)
                .setImageAcceptedSize(width, height)
                .setMediationAdSlot(
                    MediationAdSlot.Builder()
                        .setSplashShakeButton(true)
                        .setSplashPreLoad(false)
                        .setMuted(false) //开屏广告请求期间，播放视频声音是否关闭
                        .setVolume(1f) //开屏广告请求期间，播放视频声音的大小
                        .setBidNotify(true) //是否开启bidding结果回调
                        .build()
                )
                .build()
        }
    }
}
