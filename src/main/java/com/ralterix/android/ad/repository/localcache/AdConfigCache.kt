/*
 * Keeps the backend's config fields in AdLocalCache's preferences. businessId also publishes every
 * new value to a flow.
 */
package com.ralterix.android.ad.repository.localcache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The backend's ad config for this device: business id and black-list state.
 */
object AdConfigCache {

    private val prefs get() = AdLocalCache.prefs

    /**
     * Starts empty rather than at the stored id, so businessIdFlow carries a stored id only after
     * the setter runs in this process.
     */
    private val mutableBusinessId = MutableStateFlow("")

    val businessIdFlow: Flow<String> get() = mutableBusinessId

    var businessId: String
        get() = prefs.getString("business_id", "") ?: ""
        set(value) {
            prefs.edit().putString("business_id", value).apply()
            mutableBusinessId.value = value
        }

    /**
     * AdSdk.isBlack and showAd read this flag; it defaults to false.
     */
    var isBlack: Boolean
        get() = prefs.getBoolean("is_black", false)
        set(value) = prefs.edit().putBoolean("is_black", value).apply()

    var blackType: String
        get() = prefs.getString("black_type", "") ?: ""
        set(value) = prefs.edit().putString("black_type", value).apply()
}
