/*
 * Models splash ad stages as a closed set, where only LoadSuccess carries data, the loaded ad.
 */
package com.ralterix.android.ad.core.splash

import com.ralterix.android.ad.core.Ad

sealed interface SplashAdState {

    data object Idle : SplashAdState

    data object Loading : SplashAdState

    data class LoadSuccess(val ad: Ad) : SplashAdState

    data object Shown: SplashAdState

    data object Closed : SplashAdState

}
