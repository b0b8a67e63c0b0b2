/*
 * Flutter plugin that keeps the engine binding and builds a MethodChannelHandler each time an
 * activity attaches, disposing it on detach. The engine must attach before any activity does,
 * because activity attachment reads the stored binding's messenger. Configuration changes go
 * through the same detach and attach path, so the handler is torn down and rebuilt. registerWith
 * instead builds the handler straight from a registrar's activity and messenger.
 */
package com.example.flutter_plugin;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class TouPingPlugin implements FlutterPlugin, ActivityAware {
    @Nullable
    public FlutterPluginBinding flutterPluginBinding;
    @Nullable
    public MethodChannelHandler channelHandler;
    public Activity activity;
    public Context context;

    public static void registerWith(PluginRegistry.Registrar registrar) {
        TouPingPlugin plugin = new TouPingPlugin();
        // The plugin is not kept anywhere here; the only thing it sets up is the handler, which
        // uses the registrar's activity and messenger.
        plugin.setupChannel(registrar.activity(), registrar.messenger());
    }
    public TouPingPlugin() {

    }

    public TouPingPlugin(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    public final void setupChannel(Activity activity, BinaryMessenger messenger) {
        this.channelHandler = new MethodChannelHandler(activity, messenger);
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        this.flutterPluginBinding = binding;
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        this.flutterPluginBinding = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding activityPluginBinding) {
        // flutterPluginBinding must already be set by onAttachedToEngine; if it is null, this call
        // throws a NullPointerException.
        setupChannel(activityPluginBinding.getActivity(), flutterPluginBinding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromActivity() {
        // Reading the field into a local and checking it for null makes a second detach do nothing
        // instead of disposing twice.
        MethodChannelHandler handler = this.channelHandler;
        if (handler != null) {
            handler.dispose();
            channelHandler = null;
        }
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity();
    }

}
