/*
 * Describes what a splash screen host supplies: a frame container for the ad, a progress animation
 * and its content.
 */
package com.ralterix.android.ad.core.splash

import android.content.Context
import android.view.View
import android.widget.FrameLayout

interface SplashAdView {
    fun findSplashContainer(): FrameLayout
    fun startProgressAnimation()
    fun cancelProgressAnimation()
    fun createContentView(context: Context): View

    fun removeAllViewsInContainer()
}
