/*
 * Small view and screen measurement helpers; the dp conversions use the system density, and the
 * screen sizes use the given context's metrics.
 */
package com.ralterix.android.ad.utils

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

object DisplayHelper {

    /**
     * Detaches the view from its parent, if it has one, so it can be added to another container.
     */
    fun removeFromParent(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /**
     * 状态栏高度（px），取不到时返回 0
     */
    fun getStatusBarHeight(context: Context): Int {
        return try {
            val resources = context.resources
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier gives 0 when the platform has no such dimen, and that case returns 0
            // rather than looking up a missing resource.
            if (resId > 0) resources.getDimensionPixelSize(resId) else 0
        } catch (e: Resources.NotFoundException) {
            0
        }
    }

    fun dpToPx(dp: Int): Int {
        // Rounds to nearest by adding 0.5 before truncating: at density 1.5, 5 dp is 7.5 + 0.5 = 8
        // px.
        val density = Resources.getSystem().displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    fun pxToDp(px: Int): Int {
        val density = Resources.getSystem().displayMetrics.density
        // The same rounding in reverse: at density 1.5, 7 px is 4.67 + 0.5, which truncates to 5
        // dp.
        return (px / density + 0.5f).toInt()
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context: Context): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
