/*
 * Holds a locally served FeedBean as an Ad that reports a null adView and a constant request id.
 * The view built for it is kept in feedAdView, which destroy clears.
 */
package com.ralterix.android.ad.core.feed

import android.view.View
import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.FeedBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalFeedAd internal constructor(
    val adBean: FeedBean
) : Ad {

    var feedAdView: View? = null

    override val adView: View?
        get() = null

    override val requestId: String
        get() = ""

    override fun destroy() {
        feedAdView = null
    }
}
