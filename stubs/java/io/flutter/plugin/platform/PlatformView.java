// Stand-in for the Flutter engine's PlatformView (io.flutter), which no registry serves.
package io.flutter.plugin.platform;

import android.view.View;

/**
 * Flutter adds default attach hooks.
 */
public interface PlatformView {
    View getView();

    void dispose();
}
