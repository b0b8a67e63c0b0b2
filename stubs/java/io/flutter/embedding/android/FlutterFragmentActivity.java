// Stand-in for the Flutter engine's FlutterFragmentActivity (io.flutter), which no registry serves.
package io.flutter.embedding.android;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import io.flutter.embedding.engine.FlutterEngine;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FlutterFragmentActivity extends FragmentActivity {
    private static final String REGISTRANT = "io.flutter.plugins.GeneratedPluginRegistrant";

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
        setContentView(new FlutterView(this));
        flutterEngine.attachToActivity(this);
    }

    /** Registers the app's plugins through GeneratedPluginRegistrant, if the app has one. */
    public void configureFlutterEngine(FlutterEngine engine) {
        Class<?> registrant;
        try {
            registrant = Class.forName(REGISTRANT, true, getClass().getClassLoader());
        } catch (ClassNotFoundException e) {
            return;
        }
        try {
            Method registerWith = registrant.getMethod("registerWith", FlutterEngine.class);
            registerWith.invoke(null, engine);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not invoke " + REGISTRANT + ".registerWith", e);
        }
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
