/*
 * Fills a native feed ad layout from a FeedBean. createView inflates the layout and keeps
 * references to the link button, platform logo, content and owner text views. bindTemplate must
 * run afterwards, because it writes only through those references and skips any that are null.
 * Blank texts and unparseable colours leave the layout's own values in place, and a button click
 * opens the bean's jump target through JumpHelper.
 */
package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.allen.library.shape.ShapeButton
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.utils.JumpHelper

/**
 * 本地自定义模板信息流广告-模板
 */
class LocalFeedAdTemplate : AdTemplateView<FeedBean> {

    /**
     * Null until createView runs, or when the layout has no matching id.
     */
    var linkButton: ShapeButton? = null
    var adnLogo: TextView? = null
    var adContent: TextView? = null
    var adOwner: TextView? = null

    private fun handleClick(data: FeedBean, context: Context, view: View) {
        val url = data.jumpUrl
        // Clicks do nothing when the bean has no jump URL.
        if (url.isNullOrEmpty()) return
        JumpHelper.jump(context, data.jumpType ?: "", data.jumpUrl ?: "")
    }

    override fun createView(inflater: LayoutInflater, @LayoutRes layoutRes: Int): View {
        return inflater.inflate(layoutRes,null).also {
            linkButton = it.findViewById(R.id.button_link)
            adnLogo = it.findViewById(R.id.adn_logo)
            adContent = it.findViewById(R.id.text_ad_content)
            adOwner = it.findViewById(R.id.text_ad_owner)
        }
    }

    override fun bindTemplate(context: Context, data: FeedBean) {
        adOwner?.setContentText(data.title)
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
        // Platform codes map to logo drawables, so "5" shows ic_adn_baidu; any other code,
        // including null, gives -1 and hides the logo.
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
    }
}
