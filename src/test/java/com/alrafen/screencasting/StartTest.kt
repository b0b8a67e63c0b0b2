package com.alrafen.screencasting

import com.example.flutter_gromore_new.FlutterGromoreNewPlugin
import com.example.flutter_plugin.TouPingPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun mainActivityRegistersBothPluginsAndAnswersOnTheirChannels() {
        val harness = AppHarness().start()
        val plugins = harness.main.flutterEngine.plugins
        assertTrue(plugins.has(FlutterGromoreNewPlugin::class.java) && plugins.has(TouPingPlugin::class.java))
        assertEquals("6.8.4.0", harness.call("getApiVersion")!!.value)
        assertEquals("notImplemented", harness.call("noSuchMethod")!!.kind)
    }

    @Test
    fun screenCastingChannelAnswersWhileAttachedOnly() {
        val harness = AppHarness().start()
        val version = harness.call("getPlatformVersion", channel = "flutter_plugin")!!
        assertTrue(version.value.toString().startsWith("Android "))
        assertEquals("notImplemented", harness.call("cast", channel = "flutter_plugin")!!.kind)
        harness.main.flutterEngine.detachFromActivity()
        assertEquals("notImplemented", harness.call("getPlatformVersion", channel = "flutter_plugin")!!.kind)
    }
}
