/*
 * Integer result codes for the ad core: 200 means success, while 0 and the negative values mark
 * reward, API, load and network failures.
 */
package com.ralterix.android.ad.core

internal object ErrorCode {
    const val Success: Int = 200

    const val ErrorRewardAdUnknown: Int = -100

    const val ErrorRewardAdNotReady: Int = -1

    const val ErrorRewardAdVideoError: Int = -2

    const val ErrorRewardAdSdkNotInit: Int = -3

    const val ErrorInternalApi: Int = -5

    const val ErrorAdLoadFailed: Int = -6

    const val ErrorNetworkInvalid: Int = -99

    const val ErrorRewardAdInvalid: Int = 0
}
