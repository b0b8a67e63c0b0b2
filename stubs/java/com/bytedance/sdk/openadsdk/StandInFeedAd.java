// The stand-in network's feed ad behind the CSJ/GroMore ad SDK's TTFeedAd, which no registry serves.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

final class StandInFeedAd implements TTFeedAd {
    private static final int ERROR_DESTROYED = 4100;

    private final Context context;
    private final AdSlot slot;
    private final MediationAdEcpmInfo ecpm = StandInNetwork.drawEcpm();
    private final MediationNativeManager manager = new MediationNativeManager() {
        @Override
        public boolean isExpress() {
            return true;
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

    private View adView;
    private boolean shown;
    private boolean destroyed;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private MediationExpressRenderListener renderListener;

    StandInFeedAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public MediationNativeManager getMediationManager() {
        return manager;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    @Override
    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        renderListener = listener;
    }

    @Override
    public void render() {
        MediationExpressRenderListener listener = renderListener;
        if (destroyed) {
            if (listener != null) {
                listener.onRenderFail(null, "ad is destroyed", ERROR_DESTROYED);
            }
            return;
        }
        if (adView == null) {
            adView = buildView();
        }
        if (listener != null) {
            listener.onRenderSuccess(adView, slot.getExpressViewAcceptedWidth(),
                    slot.getExpressViewAcceptedHeight(), true);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        adView = null;
        dislikeCallback = null;
        renderListener = null;
    }

    private View buildView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(context);
        // This stub builds a fixed title and a dislike text as the ad, whereas the real SDK
        // renders the creative that the ad network serves.
        title.setText("CSJ feed ad");
        title.setOnClickListener(v -> onClick());
        layout.addView(title);

        TextView dislike = new TextView(context);
        dislike.setText("不感兴趣");
        dislike.setOnClickListener(v -> onDislike());
        layout.addView(dislike);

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
        return layout;
    }

    private void onShown() {
        if (destroyed) {
            return;
        }
        shown = true;
        if (renderListener != null) {
            renderListener.onAdShow();
        }
    }

    private void onClick() {
        if (!destroyed && renderListener != null) {
            renderListener.onAdClick();
        }
    }

    private void onDislike() {
        if (!destroyed && dislikeCallback != null) {
            dislikeCallback.onSelected(0, "不感兴趣", false);
        }
    }
}
