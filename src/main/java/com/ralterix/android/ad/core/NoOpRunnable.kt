/*
 * Empty Kotlin () -> Unit singleton; it is a function type, not java.lang.Runnable.
 */
package com.ralterix.android.ad.core

internal object NoOpRunnable : () -> Unit { override fun invoke() {} }
