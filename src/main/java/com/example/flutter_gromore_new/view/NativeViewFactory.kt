/*
 * Creates the native feed view for each Flutter platform view request. It passes along the
 * creation arguments as a map and the plugin delegate of the activity attached at that moment,
 * falling back to the delegate given at construction when none is attached.
 */
package com.example.flutter_gromore_new.view

import android.content.Context
import com.example.flutter_gromore_new.PluginDelegate
import com.zero.flutter_gromore_ads.view.FlutterFeedView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

/**
 * Builds a FlutterFeedView for each feed_view platform view, with its creation params.
 */
class NativeViewFactory(
    private val messenger: BinaryMessenger,
    private val delegate: PluginDelegate
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {

    // Flutter keeps the first factory registered for a view type, so a view takes the delegate of
    // the activity attached now.
    @Suppress("UNCHECKED_CAST")
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        val current = PluginDelegate.instance?.get() ?: delegate
        // Null args pass through as a null map, but args of any other non-map type throw
        // ClassCastException at this cast.
        return FlutterFeedView(context, messenger, viewId, args as Map<String?, Any?>?, current)
    }
}
