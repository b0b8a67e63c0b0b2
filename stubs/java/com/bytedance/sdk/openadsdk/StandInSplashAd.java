// The stand-in network's splash ad behind the CSJ/GroMore ad SDK's CSJSplashAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager;

final class StandInSplashAd implements CSJSplashAd {
    private static final int CLOSE_SKIP = 1;
    private static final int CLOSE_COUNTDOWN_END = 2;

    private final MediationAdEcpmInfo ecpm = StandInNetwork.drawEcpm();
    private final Handler handler = StandInNetwork.mainHandler();
    private final Runnable countdownEnd = () -> close(CLOSE_COUNTDOWN_END);
    private final MediationSplashManager manager = new MediationSplashManager() {
        @Override
        public void destroy() {
            StandInSplashAd.this.destroy();
        }

        @Override
        public MediationAdEcpmInfo getBestEcpm() {
            return ecpm;
        }

        @Override
        public MediationAdEcpmInfo getShowEcpm() {
            return shown ? ecpm : null;
        }
    };

    private View splashView;
    private boolean shown;
    private boolean closed;
    private boolean destroyed;
    private SplashAdListener listener;

    @Override
    public View getSplashView() {
        return splashView;
    }

    @Override
    public MediationSplashManager getMediationManager() {
        return manager;
    }

    @Override
    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Called by the loader between load success and render success. */
    void buildView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        // This stub shows a fixed title as the splash ad, whereas the real SDK shows the creative
        // that the ad network serves.
        title.setText("CSJ splash ad");
        title.setOnClickListener(v -> onClick());
        layout.addView(title, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView skip = new TextView(context);
        skip.setText("跳过");
        skip.setOnClickListener(v -> close(CLOSE_SKIP));
        layout.addView(skip, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        layout.setOnClickListener(v -> onClick());
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        splashView = layout;
    }

    /** The first attach shows the ad and starts the five-second countdown. */
    private void onShown() {
        if (shown || closed || destroyed) {
            return;
        }
        shown = true;
        handler.postDelayed(countdownEnd, StandInNetwork.VIDEO_MILLIS);
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
    }

    private void onClick() {
        if (!closed && !destroyed && listener != null) {
            listener.onSplashAdClick(this);
        }
    }

    /** Fires at most once, whether skipped or timed out. */
    private void close(int closeType) {
        if (closed || destroyed) {
            return;
        }
        closed = true;
        handler.removeCallbacks(countdownEnd);
        if (listener != null) {
            listener.onSplashAdClose(this, closeType);
        }
    }

    private void destroy() {
        destroyed = true;
        handler.removeCallbacks(countdownEnd);
        splashView = null;
        listener = null;
    }
}
