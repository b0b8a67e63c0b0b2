/*
 * Singleton (Int) -> Unit function that discards the value it receives.
 */
package com.ralterix.android.ad.core

internal object IntNoOpConsumer : (Int) -> Unit { override fun invoke(value: Int) {} }
