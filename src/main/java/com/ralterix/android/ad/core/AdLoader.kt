/*
 * A single suspending call loads an ad for an activity and reports an AdLoadState.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface AdLoader {
    suspend fun load(activity: Activity): AdLoadState
}
