/*
 * Shared () -> Unit singleton that performs no work when invoked.
 */
package com.ralterix.android.ad.core

internal object NoOpHandler : () -> Unit { override fun invoke() {} }
