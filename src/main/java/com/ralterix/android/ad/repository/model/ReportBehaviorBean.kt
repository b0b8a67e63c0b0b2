/*
 * The launchApp answer; save copies its three ints into ReportBehaviorCache, overwriting what an
 * earlier launch stored, including with 0.
 */
package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache

data class ReportBehaviorBean(
    val activatePlan: Int = 0,
    val cpmComplete: Int = 0,
    val lowSplashCpmFilter: Int = 0
) {
    fun save() {
        ReportBehaviorCache.activatePlan = activatePlan
        ReportBehaviorCache.cpmComplete = cpmComplete
        ReportBehaviorCache.lowSplashCpmFilter = lowSplashCpmFilter
    }
}
