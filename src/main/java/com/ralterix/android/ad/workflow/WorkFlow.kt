/*
 * An interface with two no-argument, no-result steps, start and next, whose meaning lies with each
 * implementation.
 */
package com.ralterix.android.ad.workflow

/**
 * 业务流程
 */
interface WorkFlow {
    fun start()

    fun next()
}
