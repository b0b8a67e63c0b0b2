/*
 * A () -> Unit action that returns Unit and changes no state.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object RenderNoopAction : () -> Unit {
    override fun invoke() = Unit
}
