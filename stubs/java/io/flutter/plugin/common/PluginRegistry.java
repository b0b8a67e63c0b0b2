// Stand-in for the Flutter engine's legacy PluginRegistry (io.flutter), which no registry serves.
package io.flutter.plugin.common;

import android.app.Activity;

public interface PluginRegistry {

    /** Legacy (v1 embedding) plugin registrar. */
    interface Registrar {
        /**
         * Flutter's Registrar has many more methods.
         */
        Activity activity();

        BinaryMessenger messenger();
    }
}
