package com.ralterix.android.ad.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralterix.android.ad.activity.AdWebViewActivity

class MarketUtils private constructor() {

    /**
     * Opens the app's page in a market app. Without one, the web page opens in AdWebViewActivity.
     */
    fun startMarket(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AdLog.w(AdLog.TAG, e, "no market app for $packageName, open web page instead.")
            AdWebViewActivity.launch(context, "https://app.mi.com/details?id=$packageName")
        }
    }

    companion object {
        private val instance: MarketUtils by lazy { MarketUtils() }

        fun getTools(): MarketUtils = instance
    }
}
