// Stand-in for the Flutter engine's FlutterView (io.flutter), which no registry serves.
// It renders nothing; it is the container the Flutter UI would be drawn in.
package io.flutter.embedding.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    public FlutterView(Context context) {
        super(context);
    }

    public FlutterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
