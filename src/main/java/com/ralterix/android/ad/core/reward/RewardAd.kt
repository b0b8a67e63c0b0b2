/*
 * Holds a loaded TTRewardVideoAd and its request id. It has no view, and destroy releases the ad's
 * mediation manager when one exists.
 */
package com.ralterix.android.ad.core.reward

import android.view.View
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.ralterix.android.ad.core.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class RewardAd constructor(
    val nativeAd: TTRewardVideoAd,
    reqId: String
) : Ad {

    override val requestId: String = reqId

    override val adView: View? = null

    override fun destroy() {
        nativeAd.mediationManager?.destroy()
    }
}
