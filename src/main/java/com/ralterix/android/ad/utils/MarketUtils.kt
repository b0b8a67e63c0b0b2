/*
 * Opens an app's store page with an ACTION_VIEW intent on a market: URI, through one lazily
 * created instance returned by getTools.
 */
package com.ralterix.android.ad.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class MarketUtils private constructor() {

    /**
     * Opens the app's page in a market app.
     */
    fun startMarket(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // When no app handles market: links, the ActivityNotFoundException is only logged, and the
        // caller gets no signal.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AdLog.w(AdLog.TAG, e, "no market app for $packageName.")
        }
    }

    companion object {
        private val instance: MarketUtils by lazy { MarketUtils() }

        fun getTools(): MarketUtils = instance
    }
}
