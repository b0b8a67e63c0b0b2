/*
 * Takes a single Int and returns Unit without using the value.
 */
package com.ralterix.android.ad.core

/**
 * 无操作消费者（Int 参数）。
 */
object IntValueNoopConsumer : (@JvmSuppressWildcards Int) -> Unit {
    override fun invoke(value: Int) = Unit
}
