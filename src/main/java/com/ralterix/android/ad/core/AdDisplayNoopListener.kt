/*
 * Accepts an Ad plus width and height integers and ignores all three values.
 */
package com.ralterix.android.ad.core

/**
 * 无操作监听器（Ad/宽/高）。
 */
object AdDisplayNoopListener : (@JvmSuppressWildcards Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, width: Int, height: Int) = Unit
}
