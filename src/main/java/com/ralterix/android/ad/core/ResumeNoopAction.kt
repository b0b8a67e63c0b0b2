/*
 * Zero-argument action whose invoke returns immediately without side effects.
 */
package com.ralterix.android.ad.core

/**
 * No-op 动作。
 */
object ResumeNoopAction : () -> Unit {
    override fun invoke() = Unit
}
