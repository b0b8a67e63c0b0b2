/*
 * The per-kind request counters live in the same preferences as the intervals, under
 * loop_<kind>_count, so the cadence carries over across restarts.
 */
package com.ralterix.android.ad.repository.localcache

/**
 * Loop-play rules for local ads: a kind with interval n loads on every n-th request (the first
 * one included); 0 never loads it.
 */
object AdLoopPlayCache {

    private val prefs get() = AdLocalCache.prefs

    /**
     * Defaults to 1, so with no stored config every request loads a local ad; the other three
     * intervals work the same way.
     */
    var splashInterval: Int
        get() = prefs.getInt("loop_splash_interval", 1)
        set(value) = prefs.edit().putInt("loop_splash_interval", value).apply()

    var feedInterval: Int
        get() = prefs.getInt("loop_feed_interval", 1)
        set(value) = prefs.edit().putInt("loop_feed_interval", value).apply()

    var insertInterval: Int
        get() = prefs.getInt("loop_insert_interval", 1)
        set(value) = prefs.edit().putInt("loop_insert_interval", value).apply()

    var rewardInterval: Int
        get() = prefs.getInt("loop_reward_interval", 1)
        set(value) = prefs.edit().putInt("loop_reward_interval", value).apply()

    fun canLoadLocalSplash() = canLoad("splash", splashInterval)

    fun canLoadLocalFeed() = canLoad("feed", feedInterval)

    fun canLoadLocalInsert() = canLoad("insert", insertInterval)

    fun canLoadLocalReward() = canLoad("reward", rewardInterval)

    /**
     * Synchronized so that two threads cannot read the same count and both store the same
     * increment.
     */
    @Synchronized
    private fun canLoad(kind: String, interval: Int): Boolean {
        // An interval of 0 or less returns before the counter moves.
        if (interval <= 0) return false
        val count = prefs.getInt("loop_${kind}_count", 0)
        prefs.edit().putInt("loop_${kind}_count", count + 1).apply()
        // The count is read before being incremented: with interval 3, counts 0, 1, 2, 3 give
        // true, false, false, true.
        return count % interval == 0
    }
}
