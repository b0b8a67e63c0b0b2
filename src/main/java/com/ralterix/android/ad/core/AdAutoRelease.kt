/*
 * Tracks the ads shown in one host activity and destroys them together when that activity is
 * destroyed, saves its state or starts, but only while AdSdk.isVip() returns true. Construction
 * registers the object for the lifecycle events of every activity in the application. Release
 * detaches each ad's view, destroys the ad, empties the map, unregisters the listener and then
 * hands the host to onRelease. Ads are keyed by requestId, so a second ad with the same id
 * replaces the first.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper

internal class AdAutoRelease(
    val host: Activity,
    val onRelease: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {

    private val adMap = HashMap<String, Ad>()

    init {
        // The object stays registered from construction until release() unregisters it.
        host.application.registerActivityLifecycleCallbacks(this)
    }

    fun addAd(ad: Ad) {
        AdLog.d(TAG, "add ad ${ad.requestId} to adCache , host ${host.javaClass.name}")
        adMap[ad.requestId] = ad
    }

    fun removeAd(ad: Ad) {
        AdLog.d(TAG, "remove ad ${ad.requestId} , host ${host.javaClass.name}")
        adMap.remove(ad.requestId)
    }

    fun release() {
        adMap.values.forEach { ad ->
            ad.adView?.let { DisplayHelper.removeFromParent(it) }
            AdLog.d(TAG, "release ad ${ad.requestId} , host ${host.javaClass.name}")
            ad.destroy()
        }
        // The map is cleared after the loop rather than inside it, so it is never changed while
        // its values are being iterated.
        adMap.clear()

        AdLog.d(TAG, "all ad released, unregisterActivityLifecycleCallbacks.")
        host.application.unregisterActivityLifecycleCallbacks(this)
        // When onRelease runs, the map is empty and lifecycle callbacks have stopped.
        onRelease(host)
    }

    /**
     * Events from other activities are ignored.
     */
    private fun shouldRelease(activity: Activity): Boolean = activity == host && AdSdk.isVip()

    override fun onActivityDestroyed(activity: Activity) {
        if (shouldRelease(activity)) {
            AdLog.d(TAG, "${activity.javaClass.name} onActivityDestroyed called, start to release ad.")
            release()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        if (shouldRelease(activity)) {
            AdLog.d(TAG, "${activity.javaClass.name} onActivitySaveInstanceState called, start to release ad.")
            release()
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
        if (shouldRelease(activity)) {
            AdLog.d(TAG, "${activity.javaClass.name} onActivityStarted called, start to release ad.")
            release()
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    companion object {
        private const val TAG = "CJAdSdk.AdAutoRelease"
    }
}
