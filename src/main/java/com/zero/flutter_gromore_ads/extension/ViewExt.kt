package com.zero.flutter_gromore_ads.extension

import android.content.res.Resources

/**
 * dp to px with the device density, rounded.
 */
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
