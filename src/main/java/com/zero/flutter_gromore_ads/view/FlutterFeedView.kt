/*
 * Hosts a feed ad inside a FrameLayout that Flutter embeds as a platform view. The constructor
 * sizes the container from the creation params and starts loading through AdLoaders with the host
 * activity. Load and close are reported back through the delegate as feed events tagged with the
 * ad UUID. dispose only clears the container's children.
 */
package com.zero.flutter_gromore_ads.view

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import com.example.flutter_gromore_new.PluginDelegate
import com.example.flutter_gromore_new.event.AdEvent
import com.example.flutter_gromore_new.event.AdEventAction
import com.example.flutter_gromore_new.event.AdEventType
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.platform.PlatformView

class FlutterFeedView(
    context: Context,
    binaryMessenger: BinaryMessenger,
    id: Int,
    creationParams: Map<String?, Any?>?,
    delegate: PluginDelegate?
) : PlatformView {
    private val container: FrameLayout = FrameLayout(context)
    /**
     * Assigned only when creationParams contains adUUID, and read by the load and close callbacks.
     */
    private lateinit var uuid: String

    init {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
        val paramsMap: Map<String?, Any?>? = creationParams ?: HashMap()
        if (paramsMap != null && !paramsMap.isEmpty()) {
            if (paramsMap.containsKey("width")) {
                // A missing width key keeps WRAP_CONTENT, while a width that is not an integer
                // falls back to MATCH_PARENT; for example, "300" gives 300 pixels.
                params.width = paramsMap["width"]?.toString()?.toIntOrNull()?:FrameLayout.LayoutParams.MATCH_PARENT
            }
            if (paramsMap.containsKey("height")) {
                params.height = paramsMap["height"]?.toString()?.toIntOrNull()?:FrameLayout.LayoutParams.WRAP_CONTENT
            }
            if (paramsMap.containsKey("adUUID")) {
                uuid = paramsMap["adUUID"].toString()
            }
        }
        container.layoutParams = params
        // Without an activity from the delegate, no ad is loaded and the container stays empty.
        delegate?.getActivity()?.let {
            AdLoaders.startFeedAd(
                it,
                container,
                { _: Ad ->
                    delegate?.addEvent(AdEvent(AdEventType.feedType,AdEventAction.onLoaded,uuid,HashMap()))
                },
                { _: Ad, _: Int, _: Int -> },
                {
                    delegate?.addEvent(AdEvent(AdEventType.feedType,AdEventAction.onFinished,uuid,HashMap()))
                    println("信息流广告关闭")
                }
            )
        }
    }

    override fun getView(): View {
        return container
    }

    override fun dispose() {
        container.removeAllViews()
    }
}
