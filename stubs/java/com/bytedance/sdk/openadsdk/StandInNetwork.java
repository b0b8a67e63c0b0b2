// Shared helpers of the stand-in ad network behind the CSJ/GroMore ad SDK, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;

import java.util.Locale;
import java.util.Random;

final class StandInNetwork {
    static final String SDK_NAME = "pangle";
    static final long VIDEO_MILLIS = 5000L;

    // eCPM range in fen per thousand shows (5 to 50 yuan).
    private static final int MIN_ECPM_FEN = 500;
    private static final int MAX_ECPM_FEN = 5000;
    private static final Random RANDOM = new Random();

    private StandInNetwork() {
    }

    /** Draws the price of one ad; each ad calls this once when it is created. */
    static MediationAdEcpmInfo drawEcpm() {
        double fen;
        synchronized (RANDOM) {
            // In this stub the price is drawn evenly at random between 500 and 5000 fen for each
            // ad, whereas the real mediation SDK reports the price that came from the ad network's
            // bid or the waterfall.
            fen = MIN_ECPM_FEN + RANDOM.nextDouble() * (MAX_ECPM_FEN - MIN_ECPM_FEN);
        }
        return new MediationAdEcpmInfo(SDK_NAME, String.format(Locale.US, "%.2f", fen));
    }

    static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    static void post(Runnable task) {
        mainHandler().post(task);
    }

    /**
     * Covers the activity's content with a full-screen ad: a title that reports clicks and a
     * "关闭" button. Returns the overlay so the caller can remove it.
     */
    static View addOverlay(Activity activity, String title, Runnable onClick, Runnable onClose) {
        // This stub lays its full-screen ads over the caller's own content view, whereas the real
        // SDK plays them in its own activity.
        FrameLayout overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.BLACK);
        // Swallows touches so the screen below cannot be used while the ad is up.
        overlay.setClickable(true);

        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setOnClickListener(v -> onClick.run());
        overlay.addView(titleView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView closeView = new TextView(activity);
        closeView.setText("关闭");
        closeView.setTextColor(Color.WHITE);
        closeView.setOnClickListener(v -> onClose.run());
        overlay.addView(closeView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }

    static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
