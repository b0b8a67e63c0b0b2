/*
 * Singleton (Ad) -> Unit function whose invoke ignores the ad it receives.
 */
package com.ralterix.android.ad.core

internal object AdNoOpConsumer : (Ad) -> Unit { override fun invoke(ad: Ad) {} }
