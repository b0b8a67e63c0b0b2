/*
 * Fills an interstitial ad layout from an InsertBean in the same two steps as the feed template.
 * createView caches the button, platform logo, title, content and logo image views, and
 * bindTemplate later writes to whichever of them were found. Texts and colours are applied only
 * when present and parseable. Clicks open the bean's jump target through JumpHelper, and an
 * optional logo image is loaded with Glide.
 */
package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.allen.library.shape.ShapeButton
import com.bumptech.glide.Glide
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.utils.JumpHelper

/**
 * 本地自定义模板插屏广告-模板
 */
class LocalInsertAdTemplate : AdTemplateView<InsertBean> {

    /**
     * Each reference stays null until createView finds the matching id.
     */
    var linkButton: ShapeButton? = null
    var adnLogo: TextView? = null
    var adTitle: TextView? = null
    var adContent: TextView? = null
    var logoImage: ImageView? = null

    private fun handleClick(data: InsertBean, context: Context, view: View) {
        val url = data.jumpUrl
        // A null or empty jump URL makes the click a no-op.
        if (url.isNullOrEmpty()) return
        JumpHelper.jump(context, data.jumpType ?: "", data.jumpUrl ?: "")
    }

    override fun createView(inflater: LayoutInflater, @LayoutRes layoutRes: Int): View {
        return inflater.inflate(layoutRes,null).also {
            linkButton = it.findViewById(R.id.button_link)
            adnLogo = it.findViewById(R.id.adn_logo)
            adContent = it.findViewById(R.id.ad_content)
            adTitle = it.findViewById(R.id.ad_title)
            logoImage = it.findViewById(R.id.image_ad_logo)
        }
    }

    override fun bindTemplate(context: Context, data: InsertBean) {
        adTitle?.setContentText(data.title)
        adContent?.setContentText(data.intro)
        linkButton?.apply {
            setContentText(data.buttonText)
            setContentTextColor(data.buttonTextColor)
            customStyle {
                data.buttonColor.parseColorInt()?.let {
                    this.setSolidColor(it)
                }
                data.buttonBorderColor.parseColorInt()?.let {
                    this.setStrokeColor(it)
                }
            }
            setOnClickListener {
                handleClick(data, context, it)
            }
        }
        // Only codes "3", "1", "5" and "7" show a platform icon, drawn at the start of the logo
        // text; anything else gives -1 and the logo is hidden.
        val iconRes = when (data.adPlatform) {
            "3" -> R.drawable.ic_adn_gdt
            "1" -> R.drawable.ic_adn_csj
            "5" -> R.drawable.ic_adn_baidu
            "7" -> R.drawable.ic_adn_ks
            else -> -1
        }
        if (iconRes != -1) {
            adnLogo?.visibility = View.VISIBLE
            adnLogo?.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0,0)
        } else {
            adnLogo?.visibility = View.GONE
        }
        // Without a logo URL the image view is hidden; otherwise Glide loads the image
        // center-cropped into that view.
        if(data.logoUrl.isNullOrEmpty()) {
            logoImage?.visibility = View.GONE
        } else {
            logoImage?.visibility = View.VISIBLE
            logoImage?.let {
                Glide.with(it).load(data.logoUrl).centerCrop().into(it)
            }
        }
    }
}
