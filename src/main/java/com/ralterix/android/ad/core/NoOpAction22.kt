/*
 * Singleton () -> Unit function whose invoke returns without doing anything.
 */
package com.ralterix.android.ad.core

internal object NoOpAction22 : () -> Unit { override fun invoke() {} }
