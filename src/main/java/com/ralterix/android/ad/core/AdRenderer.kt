/*
 * Generic contract for rendering an ad of type AD with its matching callback type.
 */
package com.ralterix.android.ad.core

// 页面显示，渲染的定义
interface AdRenderer<AD : Ad, RenderCallback: AdRenderCallback> {
    fun render(ad: AD, renderCallback: RenderCallback)
}
