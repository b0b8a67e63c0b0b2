/*
 * Zero-argument action that does nothing and returns Unit when invoked.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object DestroyNoopAction : () -> Unit {
    override fun invoke() = Unit
}
