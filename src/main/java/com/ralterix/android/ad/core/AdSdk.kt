/*
 * Holds the ad SDK's global state. init stores the application and config, registers the
 * top-activity and BidFloatManager lifecycle callbacks, and then, in appScope, waits for privacy
 * agreement before starting UmengHelper and the TTAdSdk, loading the ad switch and loop config,
 * and reporting the launch. adInitState follows that progress: Idle, then BlockedByPrivacyDialog
 * if privacy is not yet agreed, then Success. showAd combines the black-list flag with the
 * config's local compliant window.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.Repositories
import com.ralterix.android.ad.repository.launchAppReport
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.NetworkUtils
import com.ralterix.android.ad.utils.UmengHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

object AdSdk {

    sealed interface AdInitState {
        data object Idle : AdInitState

        // Waits until privacy is agreed, by any route
        data object BlockedByPrivacyDialog : AdInitState

        data object Success : AdInitState
    }

    /**
     * Only this object writes the state; everyone else reads it through adInitState.
     */
    private val mutableAdInitState = MutableStateFlow<AdInitState>(AdInitState.Idle)

    val adInitState: StateFlow<AdInitState> = mutableAdInitState.asStateFlow()

    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var adConfig: AdConfig
        private set

    lateinit var appContext: Context
        private set

    /**
     * MainScope runs on the main dispatcher with a SupervisorJob, so one failing child does not
     * cancel the others.
     */
    val appScope = MainScope()

    val adImageLoader: AdImageLoader = GlideImageLoader()

    var debug: Boolean = false

    private var vip = false

    /**
     * Held weakly so that tracking the top activity does not keep it alive.
     */
    private var topActivityRef: WeakReference<Activity>? = null

    /**
     * The resumed activity, null while none is.
     */
    val topActivity: Activity?
        get() = topActivityRef?.get()

    private val topActivityTracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityResumed(activity: Activity) {
            topActivityRef = WeakReference(activity)
        }

        override fun onActivityPaused(activity: Activity) {
            // Cleared only when the paused activity is still the stored one, so a newer resumed
            // activity is never dropped.
            if (topActivity == activity) topActivityRef = null
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    private var initJob: Job? = null

    /**
     * Wires the SDK up once per application; a later call just takes the new config.
     */
    fun init(application: Application, config: AdConfig) {
        // Logging is set up only on the very first call.
        if (!::appContext.isInitialized) AdLog.init()
        // wired is true when this same application was already set, so a repeated call only swaps
        // adConfig and returns.
        val wired = ::appContext.isInitialized && appContext === application
        appContext = application
        adConfig = config
        if (wired) return
        AdLog.d(AdLog.AdInitTag, "init with config:\n$config")
        // For a new application, any pending init job is cancelled and the state goes back to Idle
        // before wiring starts again.
        initJob?.cancel()
        mutableAdInitState.value = AdInitState.Idle
        // Seeds the flow from preferences, so the wait below ends immediately when agreement was
        // already stored.
        AdLocalCache.privacyAgreeFlow.value = AdLocalCache.isPrivacyAgree
        NetworkUtils.init(application)
        application.registerActivityLifecycleCallbacks(topActivityTracker)
        application.registerActivityLifecycleCallbacks(BidFloatManager())
        UmengHelper.preInit(application)
        initJob = appScope.launch {
            if (!AdLocalCache.isPrivacyAgree) {
                AdLog.d(AdLog.AdInitTag, "privacy not agreed, init blocked.")
                mutableAdInitState.value = AdInitState.BlockedByPrivacyDialog
                // Suspends until privacyAgreeFlow turns true, which happens when
                // AdLocalCache.isPrivacyAgree is set to true, for example from the splash privacy
                // dialog.
                AdLocalCache.privacyAgreeFlow.first { it }
            }
            UmengHelper.init(application)
            TTAdSdk.init(
                application,
                TTAdConfig.Builder()
                    .appId(adConfig.adParamsProvider.pangolinId)
                    .appName(adConfig.appInfoProvider.appName)
                    .debug(debug)
                    .build()
            )
            // The result of start is only logged; init goes on to Success even if the TTAdSdk
            // fails to start.
            TTAdSdk.start(object : TTAdSdk.Callback {
                override fun success() {
                    AdLog.d(AdLog.AdInitTag, "ad sdk start success.")
                }

                override fun fail(code: Int, msg: String?) {
                    AdLog.e(AdLog.AdInitTag, "ad sdk start failed, code $code, message $msg")
                }
            })
            // No OAID is read inside the OAID window
            if (!adConfig.inOaidCompliantTime()) {
                // ANDROID_ID is stored as oaid, or an empty string if it is absent. Inside the
                // window, whatever value was stored earlier is used.
                AdLocalCache.oaid =
                    Settings.Secure.getString(application.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            }
            val oaid = AdLocalCache.oaid
            // collect {} drains the flow to its end, so the loop config load and Success wait for
            // the switch load to finish.
            Repositories.adRepository.loadAdSwitchV5(oaid).collect {}
            Repositories.adRepository.loadAdLoopConfig()
            // Success is set whatever Result the two loads above returned.
            mutableAdInitState.value = AdInitState.Success
            AdLog.d(AdLog.AdInitTag, "init success, isBlack ${isBlack()}")
            launchAppReport(oaid)
        }
    }

    /**
     * True only after the init coroutine has run all the way through.
     */
    fun isSdkInit(): Boolean = adInitState.value == AdInitState.Success

    fun setVip(isVip: Boolean) {
        vip = isVip
    }

    fun isVip(): Boolean = vip

    fun isBlack(): Boolean = AdConfigCache.isBlack

    /**
     * Network ads show unless the device is black-listed or inside the local compliant window;
     * local ads stand in then.
     */
    fun showAd(): Boolean = !isBlack() && !adConfig.inLocalCompliantTime()

    fun getApiVersion(): String = TTAdSdk.getAdManager().sdkVersion
}
