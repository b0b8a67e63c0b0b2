/*
 * Wraps a SplashBean from the local repository as an Ad. It has an empty requestId, no adView and
 * nothing to release, so LocalSplashRender builds its own view from the bean.
 */
package com.ralterix.android.ad.core.splash

import android.view.View

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.repository.model.SplashBean

@RestrictTo(LIBRARY)
internal class LocalSplashAd(val adBean: SplashBean) : Ad {
    override val requestId: String
        get() = ""

    override val adView: View?
        get() = null

    override fun destroy() {
    }
}
