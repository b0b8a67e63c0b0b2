/*
 * A () -> Unit singleton that does nothing when invoked.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object PreloadNoopAction : () -> Unit {
    override fun invoke() = Unit
}
