/*
 * A () -> Unit singleton whose invoke performs no work.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object ReleaseNoopAction : () -> Unit {
    override fun invoke() = Unit
}
