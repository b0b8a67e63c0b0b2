/*
 * An (Ad) -> Unit singleton whose invoke accepts the ad and does nothing with it.
 */
package com.ralterix.android.ad.core

/**
 * 无操作消费者（Ad 参数）。
 */
object AdClosedNoopConsumer : (@JvmSuppressWildcards Ad) -> Unit {
    override fun invoke(ad: Ad) = Unit
}
