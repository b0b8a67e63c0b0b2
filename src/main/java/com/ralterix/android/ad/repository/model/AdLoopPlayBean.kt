/*
 * Carries the per-kind intervals from getAdLoopPlayConfig; save copies all four into
 * AdLoopPlayCache as given, so a 0 from the backend is stored as 0 with no range check here.
 */
package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache

/**
 * A local ad of each kind loads on every n-th request; 0 never loads it.
 */
data class AdLoopPlayBean(
    val splashInterval: Int = 1,
    val feedInterval: Int = 1,
    val insertInterval: Int = 1,
    val rewardInterval: Int = 1
) {
    fun save() {
        AdLoopPlayCache.splashInterval = splashInterval
        AdLoopPlayCache.feedInterval = feedInterval
        AdLoopPlayCache.insertInterval = insertInterval
        AdLoopPlayCache.rewardInterval = rewardInterval
    }
}
