/*
 * Serves the flutter_plugin method channel. The handler registers itself as soon as it is
 * constructed, replies to getPlatformVersion with the Android release string, and reports every
 * other method as not implemented.
 */
package com.example.flutter_plugin

import android.app.Activity
import android.os.Build
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * TouPingPlugin's channel: answers while its activity is attached, until dispose.
 */
class MethodChannelHandler(
    private val activity: Activity,
    messenger: BinaryMessenger
) : MethodChannel.MethodCallHandler {

    private val channel = MethodChannel(messenger, "flutter_plugin")

    init {
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            else -> result.notImplemented()
        }
    }

    /**
     * Removing the handler stops the channel from delivering calls to this instance. The channel
     * itself stays open.
     */
    fun dispose() {
        channel.setMethodCallHandler(null)
    }
}
