// Stand-in for the Flutter engine's ActivityPluginBinding (io.flutter), which no registry serves.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

/**
 * Only getActivity; Flutter adds result and permission listeners.
 */
public interface ActivityPluginBinding {
    Activity getActivity();
}
