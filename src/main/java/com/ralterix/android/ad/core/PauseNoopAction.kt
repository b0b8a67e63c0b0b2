/*
 * Zero-argument action whose invoke returns Unit and changes nothing.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object PauseNoopAction : () -> Unit {
    override fun invoke() = Unit
}
