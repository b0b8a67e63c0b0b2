/*
 * Connects a Flutter app to the ad SDK over four channels. Flutter method calls arrive in
 * onMethodCall, which initialises the SDK, reads cached ad state, launches splash activities or
 * starts interstitial and reward ads; ad callbacks become AdEvent maps pushed through the sink
 * that onListen stores. The start-up work flow asks for privacy and VIP dialogs by sending
 * constants on the work_flow event channel. Flutter answers with a string on the basic message
 * channel, which accepts the chain saved when the flow asked, so that answer must come after the
 * matching request.
 */
package com.example.flutter_gromore_new

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.example.flutter_gromore_new.ad.AdParamsProviderImpl
import com.example.flutter_gromore_new.ad.AppInfoProviderImpl
import com.example.flutter_gromore_new.ad.ChannelInfoProviderImpl
import com.example.flutter_gromore_new.ad.SplashAdViewImpl
import com.example.flutter_gromore_new.constant.Constant
import com.example.flutter_gromore_new.event.AdEvent
import com.example.flutter_gromore_new.event.AdEventAction
import com.example.flutter_gromore_new.event.AdEventType
import com.example.flutter_gromore_new.extension.toTimestamp
import com.example.flutter_gromore_new.page.splash.AdSplashActivity
import com.example.flutter_gromore_new.page.splash.BaseSplashActivity
import com.example.flutter_gromore_new.view.NativeViewFactory
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.PrivacyDialogBlockChain
import com.ralterix.android.ad.core.VipDialogBlockChain
import com.ralterix.android.ad.core.config.AdConfig
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.workflow.WorkFlows
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.lang.ref.WeakReference

/**
 * Acts as the method-call handler and the stream handler for ad events, and builds the message and
 * work-flow channels itself during construction.
 */
class PluginDelegate(
    private val activity: Activity,
    flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
) : MethodChannel.MethodCallHandler, EventChannel.StreamHandler{

    /**
     * Saved by the work flow's showPrivacyDialog callback and accepted when Flutter sends
     * Constant.RECEIVE_PRIVACY; as a lateinit property it throws
     * UninitializedPropertyAccessException if read before the flow has asked.
     */
    private lateinit var privacyChain: PrivacyDialogBlockChain

    /**
     * Saved by the showVipDialog callback and accepted for any message that matches neither
     * privacy constant, with the same lateinit precondition.
     */
    private lateinit var vipDialogChain: VipDialogBlockChain

    /**
     * Sink for ad events, set in onListen and cleared in onCancel; while it is null, addEvent
     * drops every event.
     */
    private var eventSink: EventChannel.EventSink? = null

    private val binding: FlutterPlugin.FlutterPluginBinding = flutterPluginBinding

    /**
     * Sink for work-flow dialog requests, readable from outside but assigned only by the work_flow
     * stream handler.
     */
    var workFlowEventSink: EventChannel.EventSink? = null
        private set

    private val tag = "cqw"

    private lateinit var messageChannel: BasicMessageChannel<Any>

    companion object {
        // Points to the most recently constructed delegate, replaced in init; being weak, get()
        // can return null once that delegate is collected.
        var instance: WeakReference<PluginDelegate>? = null
        // View type id Flutter must use to create the feed platform view registered in
        // registerNativeView.
        const val FEED_VIEW_TYPEID = "plugins.com.hncj.flutter/feed_view"
    }

    /**
     * Runs after the property initialisers above it, so binding is already assigned when the
     * channels are built from its messenger.
     */
    init {
        instance = WeakReference(this)
        setupMessageChannel()
        setupEventChannel()
    }

    /**
     * AdEvent instances are converted with toMap and delivered on the UI thread; the sink is read
     * again inside the posted block, so an event is dropped if the stream was cancelled in
     * between. Any other value goes to the sink unchanged on the calling thread.
     */
    fun addEvent(event: Any) {
        eventSink?.let {
            if (event is AdEvent) {
                Log.d(
                    tag,
                    "EventChannel addEvent event:${event.toMap()}"
                )
                activity.runOnUiThread { eventSink?.success(event.toMap()) }

            } else
                it.success(event)
        }
    }

    private fun setupMessageChannel() {
        messageChannel = BasicMessageChannel(
            binding.binaryMessenger, "flutter_gromore_new_message",
            StandardMessageCodec()
        )
        messageChannel.setMessageHandler { message, reply ->
            Log.d(tag, "Receive Message From Flutter------>>$message")
            // Payloads must be strings, since the cast here is unchecked.
            val text = message as String
            if (text == Constant.RECEIVE_PRIVACY) {
                privacyChain.onAccept { }
            } else if (text == Constant.RECEIVE_SPLASH_PRIVACY) {
                // The splash privacy answer only records consent in the local cache and touches
                // neither chain.
                AdLocalCache.isPrivacyAgree = true
            } else
                // any other message accepts the VIP dialog
                vipDialogChain.onAccept({ })
            // Every message gets a null reply once its branch has run.
            reply.reply(null)
        }
    }

    private fun setupEventChannel() {
        // A second event channel, separate from the one this class handles directly, carries only
        // the work-flow dialog requests; its handler keeps a non-null sink on listen and clears it
        // on cancel.
        EventChannel(
            binding.binaryMessenger, "flutter_gromore_new_event/work_flow"
        ).setStreamHandler(object : EventChannel.StreamHandler{
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                events?.let {
                    this@PluginDelegate.workFlowEventSink = it
                }
            }

            override fun onCancel(arguments: Any?) {
                this@PluginDelegate.workFlowEventSink = null
            }

        })
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        // A null sink leaves the previous one in place.
        events?.let {
            Log.d(tag, "EventChannel onListen arguments:$arguments")
            eventSink = it
        }
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "initAd" -> {
                initSdk(call, result)
            }

            "setIsMember" -> {
                val isMember = call.argument<String>("isMember")
                // Elvis binds tighter than ==, so this compares 1 with the parsed value or 0: "1"
                // sets VIP, while "2", "abc" or a missing argument set non-VIP.
                AdSdk.setVip(
                    1 == isMember?.toIntOrNull() ?: 0
                )
                result.success(true)
            }

            "getApiVersion" -> {
                result.success(AdSdk.getApiVersion())
            }

            "getOAID" -> {
                result.success(AdLocalCache.oaid)
            }

            "isShowAd" -> {
                // Replies the inverse of the flag: false only when AdConfigCache.isBlack is set.
                if (AdConfigCache.isBlack)
                    result.success(false)
                else
                    result.success(true)
            }

            "initAdForSplash" -> {
                // Replies right after startActivity, without waiting for the splash screen.
                startBaseSplashActivity()
                result.success(null)
            }

            "getBusinessId" -> {
                result.success(AdConfigCache.businessId)
            }

            "showSplashAd" -> {
                startAdSplashActivity()
                result.success(null)
            }

            "showInterstitialAd" -> {
                // The reply is null whether or not the ad starts; its progress reaches Flutter
                // only through addEvent.
                showInterstitialAd(call)
                result.success(null)
            }

            "showRewardVideoAd" -> {
                showRewardVideoAd(call)
                result.success(null)
            }
            "startHomeWorkFlow" -> {
                // Replies at once; dialog requests arrive later on the work_flow channel.
                startMainWorkFlow()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun startMainWorkFlow() {
        this.apply {
            // Inside apply, this@apply is the delegate, so the callbacks store chains on it; each
            // one stores its chain before posting the constant, so Flutter's answer on the message
            // channel finds it set.
            WorkFlows.startMainFlow(activity, object : WorkFlows.MainFlowCallback {
                override fun showPrivacyDialog(
                    chain: PrivacyDialogBlockChain,
                    strictMode: Boolean
                ) {
                    this@apply.privacyChain = chain
                    activity.runOnUiThread {
                        workFlowEventSink?.success(Constant.SEND_PRIVACY)
                    }
                }

                override fun showVipDialog(chain: VipDialogBlockChain) {
                    this@apply.vipDialogChain = chain
                    activity.runOnUiThread {
                        workFlowEventSink?.success(Constant.SEND_VIP_DIALOG)
                    }
                }

            })
        }
    }

    /**
     * Builds AdConfig straight from the call arguments; a missing accessPem or umKey becomes an
     * empty string, and the four time strings pass through toTimestamp. Replies true once
     * AdSdk.init returns.
     */
    private fun initSdk(call: MethodCall, result: MethodChannel.Result) {
        AdSdk.init(
            activity.application,
            AdConfig(
                appInfoProvider = AppInfoProviderImpl(call),
                adParamsProvider = AdParamsProviderImpl(call),
                channelInfoProvider = ChannelInfoProviderImpl(call),
                splashAdView = SplashAdViewImpl(
                    bgSrc = call.argument("splashBackground"),
                    progressColor = call.argument("progressColor"),
                    progressText = call.argument("progressText"),
                    progressTextColor = call.argument("progressTextColor"),
                    progressBackgroundColor = call.argument("progressBackgroundColor"),
                    progressMarginBottom = call.argument("progressMarginBottom"),
                    thumbIcon = call.argument("thumbIcon")
                ),
                accessPem = call.argument("accessPem") ?: "",
                umengAppKey = call.argument("umKey") ?: "",
                adInitStartTime = (call.argument<String>("adInitStartTime")).toTimestamp(),
                adInitEndTime = (call.argument<String>("adInitEndTime")).toTimestamp(),
                oaidStartTime = (call.argument<String>("oaidStartTime")).toTimestamp(),
                oaidEndTime = (call.argument<String>("oaidEndTime")).toTimestamp(),
            )
        )
        result.success(true)
    }

    /**
     * Null when the host activity is not a FragmentActivity.
     */
    fun getActivity() = activity as? FragmentActivity

    private fun startBaseSplashActivity() {
        Intent(activity, BaseSplashActivity::class.java).apply {
            activity.startActivity(this)
        }
    }

    private fun startAdSplashActivity() {
        Intent(activity, AdSplashActivity::class.java).apply {
            activity.startActivity(this)
        }
    }

    private fun showInterstitialAd(call: MethodCall?) {
        // Does nothing and emits no events until the SDK reports it is initialised. A missing
        // adUUID becomes an empty string so events are still sent, each with an empty payload map.
        if (AdSdk.isSdkInit()) {
            val adUUID = call?.argument<String>("adUUID") ?: ""
            AdLoaders.startInterstitialAd(
                activity,
                onAdLoaded = {
                    addEvent(
                        AdEvent(
                            AdEventType.interstitialType,
                            AdEventAction.onLoaded,
                            adUUID,
                            HashMap()
                        )
                    )
                },
                onAdShow = {
                    addEvent(AdEvent(AdEventType.interstitialType, AdEventAction.onShow, adUUID, HashMap()))
                },
                onAdFinished = {
                    addEvent(AdEvent(AdEventType.interstitialType, AdEventAction.onClose, adUUID, HashMap()))
                }
            )
        }
    }

    private fun showRewardVideoAd(call: MethodCall?) {
        // Same guard and adUUID default as showInterstitialAd; the SDK callbacks map to onShow,
        // onReward and onInValid events of rewardType.
        if (AdSdk.isSdkInit()) {
            Log.d(tag, "11==${call?.argument<String>("adUUID")}")
            val adUUID = call?.argument<String>("adUUID") ?: ""
            AdLoaders.startRewardAd(
                activity,
                onAdShow = {
                    addEvent(AdEvent(AdEventType.rewardType, AdEventAction.onShow, adUUID, HashMap()))
                },
                onReward = {
                    addEvent(AdEvent(AdEventType.rewardType, AdEventAction.onReward, adUUID, HashMap()))
                },
                onInvalid = {
                    addEvent(AdEvent(AdEventType.rewardType, AdEventAction.onInValid, adUUID, HashMap()))
                },
            )
        }
    }

    /**
     * Clearing the sink turns later addEvent calls into no-ops until Flutter listens again.
     */
    override fun onCancel(arguments: Any?) {
        eventSink = null
    }

    fun registerNativeView() {
        val registry = binding.platformViewRegistry
        val messenger = binding.binaryMessenger
        // Only the first registration is kept; native feed views then share the Activity and
        // event sink of the latest delegate.
        registry.registerViewFactory(FEED_VIEW_TYPEID, NativeViewFactory(messenger, this))
    }


}
