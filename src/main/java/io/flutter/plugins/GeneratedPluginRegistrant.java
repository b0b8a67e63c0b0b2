/*
 * registerWith adds a new instance of each of the app's two plugins to the engine's plugin
 * registry, in a fixed order, every time it is called.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * Registers the app's plugins with the engine.
 */
@Keep
public final class GeneratedPluginRegistrant {
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    flutterEngine.getPlugins().add(new com.example.flutter_gromore_new.FlutterGromoreNewPlugin());
    flutterEngine.getPlugins().add(new com.example.flutter_plugin.TouPingPlugin());
  }
}
