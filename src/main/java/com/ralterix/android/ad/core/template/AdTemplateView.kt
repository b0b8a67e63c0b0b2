/*
 * Ad template contract: createView inflates the layout first, then bindTemplate fills those cached
 * views with data of type T.
 */
package com.ralterix.android.ad.core.template

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * 广告模板View
 * 插屏广告/自定义模板本地广告
 */
interface AdTemplateView<T> {

    fun createView(inflater: LayoutInflater, @LayoutRes layoutRes: Int): View

    fun bindTemplate(context: Context, data: T)
}
