/*
 * Accepts an Ad with left and top coordinates and ignores all of them.
 */
package com.ralterix.android.ad.core

/**
 * 无操作监听器（Ad/左/顶）。
 */
object AdPositionNoopListener : (@JvmSuppressWildcards Ad, Int, Int) -> Unit {
    override fun invoke(ad: Ad, left: Int, top: Int) = Unit
}
