/*
 * Accepts an Ad and discards it, returning Unit with no side effects.
 */
package com.ralterix.android.ad.core

/**
 * 无操作消费者（Ad 参数）。
 */
object AdCacheConsumer : (@JvmSuppressWildcards Ad) -> Unit {
    override fun invoke(ad: Ad) = Unit
}
