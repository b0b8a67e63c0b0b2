/*
 * Holds a locally loaded InsertBean as an Ad that has no view, nothing to release on destroy and
 * the same request ID for every instance.
 */
package com.ralterix.android.ad.core.interstitial

import android.view.View

import androidx.annotation.RestrictTo

import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.InsertBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class LocalInterstitialAd(val adBean: InsertBean) : Ad {

    override fun destroy() {
    }

    override val adView: View?
        get() = null

    override val requestId: String
        get() = ""
}
