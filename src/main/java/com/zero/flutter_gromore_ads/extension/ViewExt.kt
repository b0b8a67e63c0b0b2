package com.zero.flutter_gromore_ads.extension

import com.ralterix.android.ad.utils.DisplayHelper

/**
 * dp to px with the device density.
 */
fun getDp(dp: Int): Int = DisplayHelper.dpToPx(dp)
