/*
 * Connects Flutter to native code over a method channel and an event channel, which are created
 * when the plugin attaches to the engine. Both get their handlers from a PluginDelegate that is
 * built only once an activity attaches, so calls that arrive before then find no handler. The
 * engine must attach before the activity does, because the delegate needs the stored engine
 * binding. A config change detaches the handlers and then reattaches them with a brand-new
 * delegate.
 */
package com.example.flutter_gromore_new

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class FlutterGromoreNewPlugin : FlutterPlugin, ActivityAware {

  private var pluginDelegate: PluginDelegate? = null
  private lateinit var methodChannel: MethodChannel
  private lateinit var eventChannel: EventChannel
  /**
   * Kept so a delegate built later can use it; reading it before onAttachedToEngine throws.
   */
  private lateinit var flutterPluginBinding:FlutterPluginBinding



  override fun onAttachedToEngine(flutterPluginBinding: FlutterPluginBinding) {
    this.flutterPluginBinding = flutterPluginBinding
    methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter_gromore_new")
    eventChannel = EventChannel(flutterPluginBinding.binaryMessenger,"flutter_gromore_new_event")
  }

  override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    pluginDelegate = PluginDelegate(binding.getActivity(),flutterPluginBinding)
    methodChannel.setMethodCallHandler(pluginDelegate)
    eventChannel.setStreamHandler(pluginDelegate)
    //注册原生view
    pluginDelegate?.registerNativeView()
  }

  override fun onDetachedFromActivityForConfigChanges() {
    onDetachedFromActivity()
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onDetachedFromActivity() {
    // Dropping the delegate and clearing both handlers leaves the channels without a handler until
    // an activity attaches again.
    this.pluginDelegate = null
    methodChannel.setMethodCallHandler(null)
    eventChannel.setStreamHandler(null)
  }
}
