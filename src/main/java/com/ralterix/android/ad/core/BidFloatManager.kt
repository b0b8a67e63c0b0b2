/*
 * Shows the current businessId as a small label at the top end of each activity's content view. As
 * lifecycle callbacks, it tries to attach the label from the cached value on every resume.
 * Activities created while that value is still empty also collect the businessId flow in the app
 * scope until they are destroyed. The companion's attach and remove functions find the label by
 * its view id, and attach skips when one already exists unless forced.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BidFloatManager : Application.ActivityLifecycleCallbacks {
    private val businessIdJobs = HashMap<Activity, Job>()
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // When businessId is already known at creation, no collector is started and
        // onActivityResumed attaches the label from the cache instead.
        if (AdConfigCache.businessId.isEmpty()) {
            AdLog.d(AdLog.TAG, "businessId is empty , start to observe flow.")
            // Each activity's collector is kept under it until that activity is destroyed.
            businessIdJobs[activity] = AdSdk.appScope.launch {
                // collectLatest drops a pending value when a newer one arrives. attachBidView
                // skips when the label already exists, so a later businessId does not replace the
                // text shown.
                AdConfigCache.businessIdFlow.collectLatest {
                    attachBidView(activity, it)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        // Runs on every resume, so a label taken off with removeBidView returns on the next resume
        // while businessId is non-empty.
        attachBidView(activity, AdConfigCache.businessId)
    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cancels only the collector launched for this activity.
        businessIdJobs.remove(activity)?.let {
            AdLog.d(AdLog.TAG, "cancel businessId collect.")
            it.cancel()
        }
    }

    companion object{
        /**
         * An empty businessId adds nothing, so callers may pass the cached value before it is set.
         */
        internal fun attachBidView(activity: Activity, businessId: String, forceAdd: Boolean = false) {
            if (businessId.isEmpty()) {
                return
            }
            // android.R.id.content is the FrameLayout that holds the activity's own layout, so the
            // label overlays that content.
            val container = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
            val exists = container.findViewById<View>(R.id.id_bid_float_view)
            // Only add the float view when it is not present yet, unless forced
            if (exists == null || forceAdd) {
                val inflater = LayoutInflater.from(activity)
                // Inflating with a null parent drops the layout root's own params; the FrameLayout
                // params built below are applied at addView instead.
                val rootView = inflater.inflate(R.layout.layout_bid, null)
                val tipView = rootView.findViewById<TextView>(R.id.id_bid_float_view)
                tipView.text = businessId
                val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // END with no vertical gravity keeps the label at the top, on the right in
                // left-to-right layouts.
                layoutParams.gravity = Gravity.END
                val statusBarHeight = DisplayHelper.getStatusBarHeight(activity)
                // The top margin clears the status bar: a 72 px status bar gives a 72 px margin,
                // and a reported 0 falls back to dpToPx(30).
                val marginTop =
                    if (statusBarHeight > 0) statusBarHeight else DisplayHelper.dpToPx(30)
                // Left and bottom keep their current values, 0 for new params; only top and the 10
                // dp right margin change.
                layoutParams.setMargins(
                    layoutParams.leftMargin,
                    marginTop,
                    DisplayHelper.dpToPx(10),
                    layoutParams.bottomMargin
                )
                // addView appends the label as the last child, so it draws above the views added
                // before it.
                container.addView(rootView, layoutParams)
            }
        }

        /**
         * 移除 Activity 中已添加的 bid 浮层视图。
         */
        internal fun removeBidView(activity: Activity) {
            val container = activity.window.decorView.findViewById<FrameLayout>(android.R.id.content)
            // Returns without change when no label is found; otherwise only the first match by id
            // is removed.
            val old = container.findViewById<TextView>(R.id.id_bid_float_view) ?: return
            container.removeView(old)
        }
    }
}
