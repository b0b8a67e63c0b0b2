package com.ralterix.android.ad.core

import android.app.Activity

/**
 * 通用加载并渲染广告的辅助方法。
 *
 * @param loader 广告加载器。
 * @param activity 当前页面。
 * @param onAd 加载成功的回调，广告会被转换为 [AD] 类型。
 * @param renderer 渲染器。
 * @param callback 渲染回调。
 * @param onError 加载失败的回调。
 */
suspend inline fun <reified AD : Ad> loadAndRenderAd(
    loader: AdLoader,
    activity: Activity,
    onAd: (AD) -> Unit,
    renderer: AdRenderer<AD, AdRenderCallback>,
    callback: AdRenderCallback,
    onError: (Int) -> Unit
) {
    when (val result = loader.load(activity)) {
        is AdLoadState.Success -> {
            // AD is reified, so this cast is checked at runtime and throws ClassCastException if
            // the loaded ad is not an AD.
            val ad = result.ad as AD
            // onAd runs before rendering starts.
            onAd(ad)
            renderer.render(ad, callback)
        }

        is AdLoadState.Error -> onError(result.code)
    }
}
