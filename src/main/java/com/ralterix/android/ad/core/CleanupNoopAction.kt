/*
 * A zero-argument () -> Unit singleton whose invoke does nothing.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object CleanupNoopAction : () -> Unit {
    override fun invoke() = Unit
}
