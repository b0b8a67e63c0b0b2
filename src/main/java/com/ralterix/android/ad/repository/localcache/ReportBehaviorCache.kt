/*
 * Stores the three launch-answer settings as int keys in AdLocalCache's preferences. Every read
 * and write goes straight to the preferences, and nothing is held here. A key never written reads
 * as 0, and ReportBehaviorBean.save writes all three.
 */
package com.ralterix.android.ad.repository.localcache

/**
 * Report settings the backend answers the launch report with.
 */
object ReportBehaviorCache {

    /**
     * A getter, so each access fetches AdLocalCache.prefs anew rather than keeping one instance.
     */
    private val prefs get() = AdLocalCache.prefs

    // 2: activate after each successful cpm report
    var activatePlan: Int
        get() = prefs.getInt("activate_plan", 0)
        set(value) = prefs.edit().putInt("activate_plan", value).apply()

    // cpm total that triggers the access-cpm report; 0 turns it off
    var cpmComplete: Int
        get() = prefs.getInt("cpm_complete", 0)
        set(value) = prefs.edit().putInt("cpm_complete", value).apply()

    // 0: activate right after the launch report
    var lowSplashCpmFilter: Int
        get() = prefs.getInt("low_splash_cpm_filter", 0)
        set(value) = prefs.edit().putInt("low_splash_cpm_filter", value).apply()

    fun dump(): String =
        "activatePlan $activatePlan, cpmComplete $cpmComplete, lowSplashCpmFilter $lowSplashCpmFilter"
}
