/*
 * Wraps a loaded TTFeedAd with the request id it was loaded under, exposing the SDK's view as the
 * ad view and forwarding destroy to it.
 */
package com.ralterix.android.ad.core.feed

import android.view.View
import androidx.annotation.RestrictTo
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.ralterix.android.ad.core.Ad

@RestrictTo(RestrictTo.Scope.LIBRARY)
class FeedAd internal constructor(
    val nativeAd: TTFeedAd,
    override val requestId: String
) : Ad {

    override val adView: View?
        get() = nativeAd.adView

    override fun destroy() {
        nativeAd.destroy()
    }
}
