/*
 * Drives the app the way the Dart side and the system would. start resets process-wide state,
 * writes the device id, opens MainActivity and subscribes to both event channels; call, message,
 * tap, feedView and waitFor then act on the app. Every action ends in settle, whose rounds run the
 * main looper, announce the network once a callback exists, and open activities the app started
 * and close those it finished, keeping screens in step. Make one harness per test and call start
 * before anything else.
 */
package com.alrafen.screencasting

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel
import com.example.flutter_gromore_new.FlutterGromoreNewPlugin
import com.example.flutter_plugin.TouPingPlugin
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdSdk
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.flow.MutableStateFlow
import org.robolectric.Robolectric
import stubs.backend.AdBackend
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Plays the Flutter (Dart) side and Android's activity stack for runs and tests: starts the ad
 * backend stand-in, launches MainActivity, talks to the plugins through their channels, and opens
 * and closes the screens the app starts and finishes.
 */
class AppHarness(private val out: (String) -> Unit = {}) {

    // Outcome of one channel call: kind is success, error or notImplemented, and toString prints
    // the value, the error text or the kind for the trace.
    class Reply(val kind: String, val value: Any?) {
        override fun toString() = when (kind) { "success" -> "$value"; "error" -> "error $value"; else -> kind }
    }

    // resumed records whether the harness last resumed or paused this activity, so pause is never
    // sent twice.
    private class Screen(val controller: ActivityController<out Activity>, var resumed: Boolean = true)

    // The activity stack in opening order; the first entry is MainActivity, which closeFinished
    // never removes, and the last is the top.
    private val screens = ArrayList<Screen>()
    // Set once the first network callbacks have been told, after which bringUpNetwork does
    // nothing.
    private var networkUp = false
    val adEvents = mutableListOf<Map<*, *>>()
    val workFlowEvents = mutableListOf<Any?>()
    lateinit var main: MainActivity
        private set

    val top: Activity get() = screens.last().controller.get()
    val app: Context get() = RuntimeEnvironment.getApplication()
    val dart get() = main.flutterEngine.dartExecutor

    // Resets shared state and sets the device id before MainActivity exists, so the app sees them
    // from its first start.
    fun start(): AppHarness {
        freshProcess()
        // The device's id, read by the SDK as its OAID
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, DEVICE_ID)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = controller.get()
        screens += Screen(controller)
        out("screen opened: MainActivity")
        val plugins = listOf(FlutterGromoreNewPlugin::class.java, TouPingPlugin::class.java)
        out("plugins attached: ${plugins.filter { main.flutterEngine.plugins.has(it) }.joinToString { it.simpleName }}")
        // Ad and work-flow events are recorded in arrival order for the tests to inspect.
        dart.listen(AD_EVENTS, null, sink { adEvents += it as Map<*, *>; out("event ad: $it") })
        dart.listen(WORK_FLOW_EVENTS, null, sink { workFlowEvents += it; out("event work_flow: $it") })
        settle()
        return this
    }

    /**
     * Robolectric keeps singletons between tests; a test starts like a new app process would.
     */
    private fun freshProcess() {
        backend.clearReports()
        backend.setBlack(DEVICE_ID, false)
        // Reaches AdSdk's private state flow by reflection to put the init state back to Idle,
        // because AdSdk is not made anew between tests.
        val state = AdSdk::class.java.getDeclaredField("mutableAdInitState").apply { isAccessible = true }
        (state.get(AdSdk) as MutableStateFlow<AdSdk.AdInitState>).value = AdSdk.AdInitState.Idle
        AdSdk.setVip(false)
        AdLoaders.adPool.clear()
        UMConfigure.isInit = false
        MobclickAgent.events.clear()
    }

    fun initAd(privacyAgreed: Boolean = true, extra: Map<String, Any?> = emptyMap()): Reply? {
        // Keys in extra replace same-named keys in INIT_ARGS, since the right-hand map wins in
        // plus.
        val reply = call("initAd", INIT_ARGS + extra)
        if (privacyAgreed) {
            message("receive-splash-privacy")
            // Waits up to five seconds of real time for both the SDK init and the launch report;
            // the result of the wait is not checked here.
            until { AdSdk.isSdkInit() && backend.reports("launchApp").isNotEmpty() }
        }
        return reply
    }

    fun events(action: String) = adEvents.filter { it["action"] == action }

    private fun sink(onEvent: (Any?) -> Unit) = object : EventChannel.EventSink {
        override fun success(event: Any?) = onEvent(event)
        override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) =
            out("event error: $errorCode $errorMessage")
        override fun endOfStream() = out("event end of stream")
    }

    // The reply is seen only if the plugin answers while invokeMethod runs; null means no answer
    // had come by then.
    fun call(method: String, arguments: Any? = null, channel: String = METHOD_CHANNEL): Reply? {
        out("> call $channel $method ${arguments ?: ""}")
        var reply: Reply? = null
        dart.invokeMethod(channel, method, arguments, object : MethodChannel.Result {
            override fun success(result: Any?) { reply = Reply("success", result) }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
                reply = Reply("error", "$errorCode $errorMessage")
            }
            override fun notImplemented() { reply = Reply("notImplemented", null) }
        })
        out("< $method: ${reply ?: "no reply"}")
        // Settling afterwards lets screens the call started open before the caller looks at top.
        settle()
        return reply
    }

    /** Sends a message; true when the plugin replied to it. */
    fun message(text: String): Boolean {
        out("> message $text")
        var replied = false
        // The reply callback sets replied only if the plugin answers while sendMessage runs.
        dart.sendMessage(MESSAGE_CHANNEL, text) { replied = true }
        out("< message: ${if (replied) "replied" else "no reply"}")
        settle()
        return replied
    }

    /**
     * Creates the feed platform view and puts it on the main screen, as Flutter lays it out.
     */
    fun feedView(params: Map<String, Any?>): View {
        out("> view $FEED_VIEW $params")
        val view = main.flutterEngine.platformViewsRegistry
            .createView(main, FEED_VIEW, 1, params)!!.view
        // Adding the view to the content frame attaches it, so find can reach it once it is shown.
        main.findViewById<FrameLayout>(android.R.id.content).addView(view)
        settle()
        return view
    }

    /**
     * Taps the visible view showing that text (or @id/name), in a dialog first, then on screen.
     */
    fun tap(target: String): Boolean {
        out("> tap $target")
        val dialog = ShadowAlertDialog.getLatestDialog() as? AlertDialog
        val list = dialog?.takeIf { it.isShowing }?.listView
        // Elvis binds tighter than ||, so the screen is searched only when no dialog item was
        // clicked.
        val done = list?.let { clickItem(it, target) } ?: false ||
                find(top.window.decorView, target)?.performClick() ?: false
        if (!done) out("  nothing shows $target")
        settle()
        return done
    }

    private fun clickItem(list: ListView, text: String): Boolean {
        for (i in 0 until list.adapter.count) {
            if (list.adapter.getItem(i).toString() == text) {
                // Items match on their toString, and the click is delivered with a newly made item
                // view.
                return list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
            }
        }
        return false
    }

    fun find(view: View, target: String): View? {
        // isShown is false if the view or any ancestor is hidden or detached, so whole hidden
        // subtrees are skipped.
        if (!view.isShown) return null
        val hit = if (target.startsWith("@id/")) {
            view.id != View.NO_ID && view.resources.getResourceEntryName(view.id) == target.removePrefix("@id/")
        } else (view as? TextView)?.text?.toString() == target
        if (hit) return view
        if (view is ViewGroup) {
            // Depth-first in child order, returning the first hit, so a parent whose own text
            // matches wins over its children.
            for (i in 0 until view.childCount) find(view.getChildAt(i), target)?.let { return it }
        }
        return null
    }

    fun waitFor(ms: Long) {
        out("> wait $ms")
        var left = ms
        while (left > 0) {
            // Advances looper time in steps of at most 100 ms, with a round after each:
            // waitFor(250) runs steps of 100, 100 and 50.
            val step = minOf(100L, left)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            round()
            left -= step
        }
        settle()
    }

    fun black(on: Boolean) {
        out("> black ${if (on) "on" else "off"} (backend)")
        // Changes only what the backend answers from now on; nothing is called on the app.
        backend.setBlack(DEVICE_ID, on)
    }

    /**
     * Lets the main looper and the background work (backend calls, images) run for a while.
     */
    fun settle(rounds: Int = 25) = repeat(rounds) { round() }

    /**
     * Settles until cond holds, for at most timeoutMs of real time.
     */
    fun until(timeoutMs: Long = 5000, cond: () -> Boolean): Boolean {
        // The timeout counts wall-clock time, not looper time, and cond gets one last check after
        // it expires.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            if (cond()) return true
            round()
        }
        return cond()
    }

    private fun round() {
        // Runs everything due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle()
        bringUpNetwork()
        launchStarted()
        closeFinished()
        // A short real sleep gives background threads, such as backend calls, time to post their
        // results.
        Thread.sleep(10)
    }

    // Android tells a network callback about the network that is up when it registers
    private fun bringUpNetwork() {
        // Callbacks registered after the first notification are never told by the harness.
        if (networkUp) return
        val manager = app.getSystemService(ConnectivityManager::class.java)
        val callbacks = shadowOf(manager).networkCallbacks
        if (callbacks.isEmpty()) return
        networkUp = true
        callbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
    }

    private fun launchStarted() {
        while (true) {
            // Drains every started intent, so several starts within one round all open in order.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity ?: return
            val name = intent.component?.className
            // An intent with no component, such as a market: view, is only printed and opens
            // nothing.
            if (name == null) {
                out("intent: ${intent.action} ${intent.data ?: ""}")
                continue
            }
            val previous = screens.last()
            // Pauses the old top, then creates and resumes the new activity, then stops the old
            // one, the order Android uses when one activity starts another.
            if (previous.resumed) previous.controller.pause()
            previous.resumed = false
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(name) as Class<Activity>
            val controller = Robolectric.buildActivity(cls, intent).setup()
            previous.controller.stop()
            screens += Screen(controller)
            out("screen opened: ${cls.simpleName}")
        }
    }

    private fun closeFinished() {
        // MainActivity at the bottom is never closed, even when finishing, so the stack always
        // keeps a top.
        val finished = screens.filter { it.controller.get().isFinishing && it !== screens.first() }
        for (screen in finished) {
            val top = screen === screens.last()
            if (screen.resumed) screen.controller.pause()
            screen.controller.stop().destroy()
            screens.remove(screen)
            out("screen closed: ${screen.controller.get().javaClass.simpleName}")
            // Only when the top closes is the screen below restarted and resumed, as the platform
            // returns to it.
            if (top) {
                val below = screens.last()
                below.controller.restart().resume()
                below.resumed = true
            }
        }
    }

    companion object {
        /**
         * The channel names the harness talks on; they have to match the plugin's, or calls and
         * events go unanswered.
         */
        const val METHOD_CHANNEL = "flutter_gromore_new"
        const val MESSAGE_CHANNEL = "flutter_gromore_new_message"
        const val AD_EVENTS = "flutter_gromore_new_event"
        const val WORK_FLOW_EVENTS = "flutter_gromore_new_event/work_flow"
        const val FEED_VIEW = "plugins.com.hncj.flutter/feed_view"
        const val DEVICE_ID = "5f3c9a1e7b2d4c60"
        /**
         * Arguments for initAd, with every value passed as a string, numbers and colours included.
         */
        val INIT_ARGS = mapOf(
            "appName" to "投屏", "version" to "1.0.0", "client" to "android", "projectId" to "p1001",
            "channel" to "huawei", "pangleAppId" to "5423001", "splashADMap" to "888001",
            "interactionADMap" to "888002", "rewardADMap" to "888004", "feedADMap" to "888005",
            "umKey" to "64ab00umkey", "progressText" to "精彩内容马上呈现", "progressTextColor" to "#FF0000",
            "progressColor" to "#FF5722", "progressBackgroundColor" to "#33FFFFFF",
            "progressMarginBottom" to "48", "splashBackground" to "assets/splash_bg.png"
        )

        /** The ad backend stand-in, one for the whole JVM, on the port the app's setting names. */
        val backend: AdBackend by lazy { AdBackend.start(18080) }
    }
}
