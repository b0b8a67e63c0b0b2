/*
 * Shared empty () -> Unit singleton for places that require a callback.
 */
package com.ralterix.android.ad.core

internal object NoOpCallback : () -> Unit { override fun invoke() {} }
