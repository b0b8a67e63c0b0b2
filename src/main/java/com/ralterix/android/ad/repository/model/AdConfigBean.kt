/*
 * save copies the switch answer into AdConfigCache: nulls become empty strings, and isBlack is
 * true only for the exact string "1", so null or "true" store false.
 */
package com.ralterix.android.ad.repository.model

import com.ralterix.android.ad.repository.localcache.AdConfigCache

data class AdConfigBean(
    val businessId: String? = null,
    val isBlack: String? = null,
    val blackType: String? = null
) {
    fun save() {
        AdConfigCache.businessId = businessId ?: ""
        AdConfigCache.isBlack = isBlack == "1"
        AdConfigCache.blackType = blackType ?: ""
    }
}
