/*
 * A singleton no-argument function that does nothing when invoked.
 */
package com.ralterix.android.ad.core

/**
 * 空的無參動作
 */
internal object NoOpAction : () -> Unit {
  override fun invoke() { }
}
