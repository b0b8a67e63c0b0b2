/*
 * Forwards each RewardAdRenderCallback event to the callback held in renderCallback and drops
 * events while it is null; one object-wide slot serves every render.
 */
package com.ralterix.android.ad.core.reward

import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.RewardAdRenderCallback

/**
 * 内部广告回调代理类.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
object LocalRewardRenderCallbackDelegate : RewardAdRenderCallback {

    /**
     * Set by LocalRewardAdRenderer.render and never cleared here, so it keeps the last caller
     * after the ad closes.
     */
    var renderCallback: RewardAdRenderCallback? = null

    override fun onAdShow(ad: Ad, w: Int, h: Int) {
        // Width and height are passed on as zero, whatever values arrive.
        renderCallback?.onAdShow(ad, 0, 0)
    }

    override fun onAdShowFail(code: Int, message: String?) {
        renderCallback?.onAdShowFail(code, message)
    }

    override fun onAdClicked(ad: Ad) {
        renderCallback?.onAdClicked(ad)
    }

    override fun onAdClosed(ad: Ad) {
        renderCallback?.onAdClosed(ad)
    }

    override fun onReward() {
        renderCallback?.onReward()
    }

    override fun onInvalid(code: Int) {
        renderCallback?.onInvalid(code)
    }
}
