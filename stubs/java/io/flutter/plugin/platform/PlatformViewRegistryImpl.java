// Stand-in for the Flutter engine's platform view registry (io.flutter), which no registry serves.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformViewRegistryImpl implements PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new ConcurrentHashMap<>();

    @Override
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** Creates a view the way Flutter does when Dart shows a platform view; null if no factory. */
    public PlatformView createView(Context context, String viewTypeId, int viewId, Object args) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        // Args go to the factory undecoded; Flutter would decode them with the factory's codec
        // first.
        return factory == null ? null : factory.create(context, viewId, args);
    }
}
