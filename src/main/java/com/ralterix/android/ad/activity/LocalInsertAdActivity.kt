/*
 * Shows a local interstitial ad. The LocalInterstitialAd and AdRenderCallback are handed over
 * through the companion's static fields, not the intent, so both must be set before launch.
 * onCreate copies them, loads the image, adds the template view, and reports clicks while
 * following the jump link. onDestroy reports the close once, only when the page is really
 * finishing, and clears the shared fields only if they still hold this page's ad.
 */
package com.ralterix.android.ad.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.template.LocalInsertAdTemplate
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.JumpHelper

/**
 * 本地插屏广告页。广告与回调由 LocalInterstitialAdRenderer 在启动前写入 companion 字段。
 */
class LocalInsertAdActivity : FragmentActivity() {

    private var ad: LocalInterstitialAd? = null
    private var renderCallback: AdRenderCallback? = null
    private var closeReported = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val currentAd = cacheAd
        // With no cached ad, the page closes at once, and since ad stays null, no close is
        // reported either.
        if (currentAd == null) {
            finish()
            return
        }
        // The copies let this instance keep its own ad and callback even if a later launch
        // overwrites the companion fields.
        ad = currentAd
        renderCallback = cacheAdRenderCallback
        val bean = currentAd.adBean

        setContentView(R.layout.activity_local_insert)
        val ivImage = findViewById<ImageView>(R.id.iv_insert_image)
        val layoutTemplate = findViewById<FrameLayout>(R.id.layout_insert_template)
        findViewById<TextView>(R.id.tv_insert_close).setOnClickListener { finish() }

        if (!bean.url.isNullOrEmpty()) {
            Glide.with(this).load(bean.url).into(ivImage)
        }
        // Every tap reports a click, even when there is no jump URL to follow.
        ivImage.setOnClickListener {
            renderCallback?.onAdClicked(currentAd)
            if (!bean.jumpUrl.isNullOrEmpty()) {
                JumpHelper.jump(this, bean.jumpType ?: "", bean.jumpUrl ?: "")
            }
        }

        // 加载模板
        val template = LocalInsertAdTemplate()
        // The template view is inflated from the bean's layout resource and bound to the bean
        // before it is added, full width and wrap height, to the template container.
        val templateView = template.createView(layoutInflater, bean.layoutRes)
        template.bindTemplate(this, bean)
        layoutTemplate.addView(
            templateView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A recreated activity (e.g. rotation) is not finishing and keeps the cached ad.
        if (!isFinishing) return
        val currentAd = ad ?: return
        // closeReported limits onAdClosed to a single call per instance.
        if (!closeReported) {
            closeReported = true
            renderCallback?.onAdClosed(currentAd)
        }
        // Clear only our own ad, so a newer launch that already replaced it is left alone.
        if (cacheAd === currentAd) {
            cacheAd = null
            cacheAdRenderCallback = null
        }
        // The callback is dropped even when the companion fields now belong to a newer launch.
        renderCallback = null
    }

    companion object {
        internal var cacheAd: LocalInterstitialAd? = null
        var cacheAdRenderCallback: AdRenderCallback? = null

        fun launch(context: Context, bean: InsertBean) {
            AdLog.d(AdLog.AdInsertLoadTag, "launch local insert ad, id ${bean.id}")
            val intent = Intent(context, LocalInsertAdActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
