// Stand-in for the Flutter engine's PlatformViewRegistry (io.flutter), which no registry serves.
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {

    /** Returns false if a factory is already registered for viewTypeId. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
