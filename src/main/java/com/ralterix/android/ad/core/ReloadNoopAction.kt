/*
 * Zero-argument action that does nothing; it fits any () -> Unit slot.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object ReloadNoopAction : () -> Unit {
    override fun invoke() = Unit
}
