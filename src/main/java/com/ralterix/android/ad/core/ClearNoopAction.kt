/*
 * A () -> Unit action that returns immediately without any side effect.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object ClearNoopAction : () -> Unit {
    override fun invoke() = Unit
}
