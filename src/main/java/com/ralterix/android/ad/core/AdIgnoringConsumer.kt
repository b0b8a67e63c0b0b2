/*
 * Accepts an Ad and ignores it; @JvmSuppressWildcards keeps the Java signature free of wildcards.
 */
package com.ralterix.android.ad.core

/**
 * 无操作消费者（Ad 参数）。
 */
object AdIgnoringConsumer : (@JvmSuppressWildcards Ad) -> Unit {
    override fun invoke(ad: Ad) = Unit
}
