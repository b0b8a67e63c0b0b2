/*
 * Common shape of a loaded ad: its request id, an optional view, and destroy.
 */
package com.ralterix.android.ad.core

import android.view.View

/**
 * A loaded ad: its request id tags every report for it.
 */
interface Ad {
    val requestId: String
    val adView: View?
    fun destroy()
}
