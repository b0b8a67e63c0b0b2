/*
 * Shows a loaded FeedAd inside a given container and relays its lifecycle to an AdRenderCallback.
 * Only express ads are rendered: render sets a dislike callback and an express render listener,
 * then calls nativeAd.render(). The SDK then drives onRenderSuccess, where the ad view is moved
 * into the container, along with onAdShow, onAdClick or onRenderFail. Show reporting is
 * deduplicated across renderer instances through the process-wide renderedRequestIds set, and a
 * dislike removes that ad's id from it.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FeedAdRenderer(private val activity: Activity, private val adContainer: ViewGroup) : AdRenderer<FeedAd, AdRenderCallback> {

    override fun render(ad: FeedAd, renderCallback: AdRenderCallback) {
        val nativeAd: TTNativeAd = ad.nativeAd
        if (nativeAd.mediationManager.isExpress) {
            // Choosing a dislike reason empties the container, forgets the request id, destroys
            // the SDK ad and then tells the callback the ad closed; cancelling or showing the
            // dislike dialog does nothing.
            nativeAd.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback{
                override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                    AdLog.d(TAG, "FeedAd on dislike clicked ")
                    adContainer.removeAllViews()
                    renderedRequestIds.remove(ad.requestId)
                    ad.destroy()
                    renderCallback.onAdClosed(ad)
                }

                override fun onCancel() {
                }

                override fun onShow() {
                }

            })
            nativeAd.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onAdShow() {
                    // Guards against repeated onAdShow calls for the same request id; the id is
                    // recorded only when showEcpm is present, so when it is null nothing is
                    // reported and a later show tries again.
                    if (!renderedRequestIds.contains(ad.requestId)) {
                        ad.nativeAd.mediationManager?.showEcpm?.let {
                            // Computed once so the cpm report and the show event carry the same
                            // value.
                            val showCpm = ReportHelper.toCpmInt(it.ecpm)
                            ReportHelper.reportCpm(
                                it.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed,
                                showCpm
                            )
                            ReportHelper.reportAdEvent(
                                ad.requestId,
                                ReportHelper.AdEventType.AdShowed,
                                it.sdkName ?: "",
                                ReportHelper.AdPositionType.Feed,
                                showCpm
                            )
                            renderedRequestIds.add(ad.requestId)
                        }
                    }
                    // Posted to the container's message queue so its width and height are read
                    // after this callback returns, giving the newly added ad view a chance to be
                    // laid out.
                    adContainer.post {
                        renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
                    }
                }

                override fun onAdClick() {
                    renderCallback.onAdClicked(ad)
                }


                override fun onRenderFail(view: View?, message: String?, code: Int) {
                    AdLog.e(TAG, "FeedAd onRenderFail code $code, message $message`")
                    renderCallback.onAdShowFail(code, message)
                }

                override fun onRenderSuccess(
                    view: View?,
                    width: Float,
                    height: Float,
                    flag: Boolean
                ) {
                    // Uses the SDK's view through FeedAd rather than the view argument; if it is
                    // null the case is only logged and the callback hears of no failure.
                    val feedView = ad.adView
                    if (feedView == null) {
                        AdLog.e(TAG, "FeedAd onRenderSuccess, but adView is null")
                    } else {
                        val layoutParam = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        // The view is detached first because addView throws on a view that already
                        // has a parent, and the container is emptied so it holds only this ad,
                        // full width at its own height.
                        DisplayHelper.removeFromParent(feedView)
                        adContainer.removeAllViews()
                        adContainer.addView(feedView, layoutParam)
                        AdLog.d(TAG, "FeedAd onRenderSuccess. ")
                    }
                }

            })
            nativeAd.render()
        } else {
            // Non-express ads are rejected with code -1 and a fixed message; no listeners are set
            // and nothing is rendered.
            renderCallback.onAdShowFail(-1, "自渲染暂不支持")
        }
    }

    /**
     * Lives in the companion so it outlasts each renderer; entries are removed only on dislike.
     */
    companion object {
        // Request ids whose show event has already been reported
        val renderedRequestIds = HashSet<String>()

    }

}
