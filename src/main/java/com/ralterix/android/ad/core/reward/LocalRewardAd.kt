/*
 * Wraps a VideoBean from the ad repository as an Ad with an empty requestId, no view and nothing
 * to release on destroy.
 */
package com.ralterix.android.ad.core.reward

import android.view.View
import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.VideoBean

@RestrictTo(RestrictTo.Scope.LIBRARY)
class LocalRewardAd(val adBean: VideoBean) : Ad {

    override val requestId: String = ""

    override fun destroy() {

    }

    override val adView: View? = null
}
