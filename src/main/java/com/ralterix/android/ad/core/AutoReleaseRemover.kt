/*
 * When invoked with an Activity, logs that Activity's class name under the AdAutoRelease tag and
 * then removes the Activity's entry from AdLoaders.autoReleaseMap.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.utils.AdLog

/**
 * Activity 释放时将其从 autoReleaseMap 中移除。
 */
object AutoReleaseRemover : (@JvmSuppressWildcards Activity) -> Unit {
    override fun invoke(activity: Activity) {
        AdLog.d(
            AdLog.AdAutoRelease,
            "${activity.javaClass.name} onRelease called, remove from autoReleaseMap"
        )
        // Runs after the log call, so the message is written before the entry is removed.
        AdLoaders.autoReleaseMap.remove(activity)
    }
}
