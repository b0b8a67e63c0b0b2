// Stand-in for the Flutter engine's FlutterFragmentActivity (io.flutter), which no registry serves.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class FlutterFragmentActivity extends FragmentActivity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        // The view goes straight into the activity, while Flutter's activity hosts a
        // FlutterFragment that owns the view.
        setContentView(new FlutterView(this));
        flutterEngine.attachToActivity(this);
    }

    /** Registers the app's plugins, as Flutter does through GeneratedPluginRegistrant. */
    public void configureFlutterEngine(FlutterEngine engine) {
        GeneratedPluginRegistrant.registerWith(engine);
    }

    /** The engine created in onCreate (null before it). */
    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    @Override
    protected void onDestroy() {
        if (flutterEngine != null) {
            flutterEngine.destroy();
        }
        super.onDestroy();
    }
}
