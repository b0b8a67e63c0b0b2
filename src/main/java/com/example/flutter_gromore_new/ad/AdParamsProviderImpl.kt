/*
 * Supplies ad unit IDs and the Pangle app ID by reading string arguments from the Flutter method
 * call, fresh on every property read, and gives an empty string for any missing key.
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.AdParamsProvider
import io.flutter.plugin.common.MethodCall

class AdParamsProviderImpl(private val methodCall: MethodCall) : AdParamsProvider {

    override val splashAdId: String
        get() = methodCall.argument<String>("splashADMap") ?: ""

    override val fullAdId: String
        get() = methodCall.argument<String>("interstitialFullAdMap") ?: ""

    override val rewardAdId: String
        get() = methodCall.argument<String>("rewardADMap") ?: ""

    override val feedAdId: String
        get() = methodCall.argument<String>("feedADMap") ?: ""

    override val interstitialAdId: String
        get() = methodCall.argument<String>("interactionADMap") ?: ""

    override val pangolinId: String
        get() = methodCall.argument<String>("pangleAppId") ?: ""

    /**
     * Fixed at zero, because no method-call argument feeds this value.
     */
    override val reSplashTimeLimit: Long
        get() = 0

}
