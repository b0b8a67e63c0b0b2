// Stand-in for the Flutter engine's plugin registry (io.flutter), which no registry serves.
package io.flutter.embedding.engine.plugins;

/**
 * Lacks Flutter's get, remove and bulk add.
 */
public interface PluginRegistry {

    /** Adds and attaches a plugin; a second plugin of the same class is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches and removes every plugin. */
    void removeAll();
}
