/*
 * Exposes AdSdk's shared init state to the splash screen; it adds no state of its own.
 */
package com.ralterix.android.ad.core.splash

import androidx.lifecycle.ViewModel
import com.ralterix.android.ad.core.AdSdk
import kotlinx.coroutines.flow.StateFlow

class SplashAdViewModel : ViewModel() {
    val adInitState: StateFlow<AdSdk.AdInitState> = AdSdk.adInitState
}
