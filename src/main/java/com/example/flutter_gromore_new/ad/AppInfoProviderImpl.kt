/*
 * Exposes app name, version, client and project ID from the Flutter method call's arguments,
 * reading them again on each access and returning an empty string when a key is missing.
 */
package com.example.flutter_gromore_new.ad

import com.ralterix.android.ad.core.config.AppInfoProvider
import io.flutter.plugin.common.MethodCall

class AppInfoProviderImpl(private val methodCall: MethodCall) : AppInfoProvider {

    override val appName: String
        get() = methodCall.argument<String>("appName") ?: ""

    override val version: String
        get() = methodCall.argument<String>("version") ?: ""

    override val appClient: String
        get() = methodCall.argument<String>("client") ?: ""

    override val projectId: String
        get() = methodCall.argument<String>("projectId") ?: ""
}
