// Stand-in for the Flutter engine's FlutterEngine (io.flutter), which no registry serves.
// It runs no Dart code: it holds the messenger, the plugins and the platform view registry.
package io.flutter.embedding.engine;

import android.app.Activity;
import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewRegistryImpl platformViewRegistry = new PlatformViewRegistryImpl();
    private final Plugins plugins = new Plugins();
    private final FlutterPlugin.FlutterPluginBinding pluginBinding;
    private ActivityPluginBinding activityBinding;

    public FlutterEngine(Context context) {
        Context appContext = context.getApplicationContext();
        pluginBinding = new FlutterPlugin.FlutterPluginBinding(
                appContext != null ? appContext : context, this, dartExecutor, platformViewRegistry);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public PlatformViewRegistryImpl getPlatformViewsRegistry() {
        return platformViewRegistry;
    }

    /** Attaches every ActivityAware plugin to activity, detaching from any previous one first. */
    public void attachToActivity(Activity activity) {
        detachFromActivity();
        // This binding offers only the activity, while Flutter's ActivityPluginBinding also gives
        // plugins the lifecycle and lets them register activity-result, permission and new-intent
        // listeners.
        ActivityPluginBinding binding = () -> activity;
        activityBinding = binding;
        for (FlutterPlugin plugin : plugins.snapshot()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(binding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        activityBinding = null;
        for (FlutterPlugin plugin : plugins.snapshot()) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    /** Detaches from the activity, then detaches and drops every plugin. */
    public void destroy() {
        detachFromActivity();
        plugins.removeAll();
    }

    private final class Plugins implements PluginRegistry {
        private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> byClass = new LinkedHashMap<>();

        @Override
        public void add(FlutterPlugin plugin) {
            if (has(plugin.getClass())) {
                return;
            }
            byClass.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(pluginBinding);
            if (activityBinding != null && plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return byClass.containsKey(pluginClass);
        }

        @Override
        public void removeAll() {
            for (FlutterPlugin plugin : snapshot()) {
                if (activityBinding != null && plugin instanceof ActivityAware) {
                    ((ActivityAware) plugin).onDetachedFromActivity();
                }
                plugin.onDetachedFromEngine(pluginBinding);
            }
            byClass.clear();
        }

        List<FlutterPlugin> snapshot() {
            return new ArrayList<>(byClass.values());
        }
    }
}
