/*
 * Reads the channel values from the Flutter method call on each access.
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.ChannelInfoProvider
import io.flutter.plugin.common.MethodCall

class ChannelInfoProviderImpl(private val methodCall: MethodCall) :
    ChannelInfoProvider {

    override val channel: String
        get() = methodCall.argument<String>("channel") ?: ""

    /**
     * Unlike channel, a missing realChannel falls back to "000" rather than an empty string.
     */
    override val realChannel: String
        get() = methodCall.argument<String>("realChannel") ?: "000"
}
