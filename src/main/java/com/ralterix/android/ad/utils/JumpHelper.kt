package com.ralterix.android.ad.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ralterix.android.ad.activity.AdWebViewActivity

object JumpHelper {

    fun jump(context: Context, jumpType: String, jumpUrl: String) {
        when (jumpType) {
            "1" -> {
                AdWebViewActivity.launch(context, jumpUrl)
            }

            "2" -> {
                MarketUtils.getTools().startMarket(context, jumpUrl)
            }

            "3" -> {
                val url = "hap://app/" + jumpUrl
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(url)
                }
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    AdLog.w(AdLog.TAG, e, "no quick app engine for $jumpUrl.")
                }
            }

            else -> {

            }
        }
    }
}
