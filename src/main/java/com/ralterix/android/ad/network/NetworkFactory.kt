/*
 * Builds the Retrofit instance for the ad backend. It uses an OkHttp client with 10-second connect
 * and read timeouts, whose interceptor stamps every request with app and channel headers, and the
 * shared Gson for conversion.
 */
package com.ralterix.android.ad.network

import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

object NetworkFactory {

    // Header values must be ASCII, so names such as the app's are sent URL-encoded
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8")

    /**
     * The base URL is the ad_base_url setting; each call carries the app and channel info of
     * AdSdk.adConfig as (URL-encoded) headers.
     */
    fun createRetrofit(): Retrofit {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                val config = AdSdk.adConfig
                // AdSdk.adConfig is read on every request, so a config swapped by a later init
                // call applies to later calls. header replaces any header of the same name, and
                // encoding turns a value like "My App" into My+App.
                val request = chain.request().newBuilder()
                    .header("X-App-Name", encode(config.appInfoProvider.appName))
                    .header("X-App-Version", encode(config.appInfoProvider.version))
                    .header("X-App-Client", encode(config.appInfoProvider.appClient))
                    .header("X-Project-Id", encode(config.appInfoProvider.projectId))
                    .header("X-Channel", encode(config.channelInfoProvider.channel))
                    .header("X-Real-Channel", encode(config.channelInfoProvider.realChannel))
                    .build()
                chain.proceed(request)
            }
            .build()
        // Needs AdSdk.appContext, so this must run after AdSdk.init. Retrofit rejects a base URL
        // that does not end in a slash.
        return Retrofit.Builder()
            .baseUrl(AdSdk.appContext.getString(R.string.ad_base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.gson))
            .build()
    }
}
