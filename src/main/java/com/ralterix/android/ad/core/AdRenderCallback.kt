package com.ralterix.android.ad.core

import androidx.annotation.RestrictTo
import timber.log.Timber

/**
 * Only onAdClosed must be implemented; the other callbacks default to Timber debug logging, so
 * overriding them is optional.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdRenderCallback {

    /**
     * Callback when ad successfully displayed
     */
    fun onAdShow(ad: Ad, width: Int, height: Int) {
        Timber.d("AdCallback onAdShow width $width , height $height")
    }

    /**
     * Callback when ad closed by user
     */
    fun onAdClosed(ad: Ad)

    /**
     * Callback when ad clicked
     */
    fun onAdClicked(ad: Ad) {
        Timber.d("AdCallback onAdClicked ")
    }

    /**
     * Callback when ad load successfully but show fail
     */
    fun onAdShowFail(code: Int, message: String?) {
        Timber.d("AdCallback onAdShowFail code $code, message $message")
    }
}
