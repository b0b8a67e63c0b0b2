/*
 * Renders a local feed ad into the given container. render inflates the ad layout and wires the
 * click and feedback handlers. It then starts a lifecycle-bound coroutine that downloads both
 * images in parallel on IO. Only after both downloads finish does it show the container, swap in
 * the ad view, display the images and template, and report the show after a delay. Confirming the
 * feedback dialog clears the container and reports the close, unless the host activity is
 * finishing.
 */
package com.ralterix.android.ad.core.feed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.RestrictTo
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.template.LocalFeedAdTemplate
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DialogHelper
import com.ralterix.android.ad.utils.DisplayHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

/**
 * description : 信息流渲染器，需要传入容器 [adContainer]
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalFeedAdRenderer(
    private val activity: Activity,
    private val adContainer: ViewGroup
) : AdRenderer<LocalFeedAd, AdRenderCallback> {

    /**
     * Tied to the activity's lifecycle where it has one, so image loading stops when it is
     * destroyed; otherwise to the process lifecycle.
     */
    private val lifecycleScope: LifecycleCoroutineScope by lazy {
        (activity as? LifecycleOwner)?.lifecycleScope ?: ProcessLifecycleOwner.get().lifecycleScope
    }

    /**
     * True only when the view's context is an Activity and this renderer's activity is finishing;
     * a view with a non-Activity context never counts as finishing.
     */
    private fun isHostFinishing(view: View): Boolean {
        return view.context is Activity && activity.isFinishing
    }

    override fun render(ad: LocalFeedAd, renderCallback: AdRenderCallback) {
        // 信息流 ad view
        val adView =
            LayoutInflater.from(activity).inflate(R.layout.fragment_local_feed, null)
        // Stored on the ad before any image loads, so the ad keeps this view even if a download
        // fails and the view is never attached.
        ad.feedAdView = adView
        val adBean = ad.adBean
        val iv1 = adView.findViewById<ImageView>(R.id.iv_1)
        val iv2 = adView.findViewById<ImageView>(R.id.iv_2)
        val layoutTemplate = adView.findViewById<FrameLayout>(R.id.layout_template)
        val ivWhyThisAd = adView.findViewById<View>(R.id.iv_close)

        // 点击与反馈回调
        adView.setOnClickListener { onAdClickListener(renderCallback, ad, it) }
        // The close icon opens a feedback dialog; the container is cleared only from that dialog's
        // callback.
        ivWhyThisAd.setOnClickListener { onFeedbackClick(renderCallback, ad, it) }

        // 加载图片
        lifecycleScope.launch(Dispatchers.Main) {
            // Both downloads start at once on IO; the first uses topUrl for iv_1, the second uses
            // url for iv_2.
            val deferredImg1 =
                async(Dispatchers.IO) {
                    AdSdk.adImageLoader.loadAdBitmap(activity, adBean.topUrl)
                }
            val deferredImg2 =
                async(Dispatchers.IO) {
                    AdSdk.adImageLoader.loadAdBitmap(activity, adBean.url)
                }
            try {
                AdLog.d(TAG, "start to download images from FeedAdBean.")
                // Suspends until both finish; if either throws, awaitAll rethrows, the catch below
                // logs it and the container is never shown, so no partial ad appears.
                val bitmaps = awaitAll(deferredImg1, deferredImg2)
                AdLog.d(
                    TAG,
                    "download images from FeedAdBean completed ."
                )
                // 全部图片下载完毕之后填充界面
                adContainer.visibility = View.VISIBLE
                // Drops any ad shown earlier so only this one remains in the container.
                adContainer.removeAllViews()
                // Detaches adView from any earlier parent, since addView throws
                // IllegalStateException for a view that already has one.
                DisplayHelper.removeFromParent(adView)
                adContainer.addView(adView)
                // 展示图片
                AdSdk.adImageLoader.displayImage(
                    bitmaps.getOrNull(0),
                    iv1,
                    adBean.topUrl?.contains(".gif") == true
                )
                // getOrNull yields null if a result is absent; GIF mode is chosen by substring,
                // e.g. "x/a.gif" gives true, while a null url gives false.
                AdSdk.adImageLoader.displayImage(
                    bitmaps.getOrNull(1),
                    iv2,
                    adBean.url?.contains(".gif") == true
                )
                // 加载模板
                val template = LocalFeedAdTemplate()
                val templateView = template.createView(LayoutInflater.from(activity), adBean.layoutRes)
                template.bindTemplate(activity, adBean)
                layoutTemplate.addView(templateView)

                // 所有元素加载已完成，通知广告展示完成
                adContainer.postDelayed({
                    // Posted 350 ms later so the container has had time to lay out before its
                    // width and height are read.
                    renderCallback.onAdShow(ad, adContainer.width, adContainer.height)
                }, 350)

            } catch (e: Exception) {
                // Failures are only logged; renderCallback receives no failure call.
                AdLog.e(TAG, e)
            }
        }
    }

    private fun onAdClickListener(
        renderCallback: AdRenderCallback,
        ad: LocalFeedAd,
        view: View
    ) {
        // The clicked view is not used; only the ad is reported.
        renderCallback.onAdClicked(ad)
    }

    private fun onFeedbackClick(
        renderCallback: AdRenderCallback,
        ad: LocalFeedAd,
        view: View
    ) {
        DialogHelper.showAdFeedbackDialog(activity) {
            // When the activity is finishing, the container is left as is and onAdClosed is not
            // called.
            if (isHostFinishing(adContainer)) {
                return@showAdFeedbackDialog
            }
            adContainer.removeAllViews()
            renderCallback.onAdClosed(ad)
        }
    }

}
