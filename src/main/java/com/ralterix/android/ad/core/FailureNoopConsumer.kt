/*
 * Accepts an error code and a nullable message and ignores both.
 */
package com.ralterix.android.ad.core

/**
 * 无操作消费者（错误回调）。
 */
object FailureNoopConsumer : (@JvmSuppressWildcards Int, String?) -> Unit {
    override fun invoke(code: Int, message: String?) = Unit
}
