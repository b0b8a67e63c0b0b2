package com.ralterix.android.ad.core

/**
 * Shared no-op action.
 */
internal object NoOpAction2 : () -> Unit { override fun invoke() {} }
