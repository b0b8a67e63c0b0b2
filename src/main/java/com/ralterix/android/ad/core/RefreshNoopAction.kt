/*
 * Zero-argument action that returns Unit immediately and has no effect.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object RefreshNoopAction : () -> Unit {
    override fun invoke() = Unit
}
