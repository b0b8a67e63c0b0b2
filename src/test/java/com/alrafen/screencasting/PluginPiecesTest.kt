package com.alrafen.screencasting

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.BatteryManager
import android.provider.MediaStore
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import ads.playsession.PlaySessionTracker
import com.dalterio.savegallery.saver_gallery.exist
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.utils.formatWeek
import com.ralterix.android.ad.utils.isSameYear
import com.ralterix.android.ad.utils.isWithinLastWeek
import com.ralterix.android.ad.utils.isYesterday
import com.ralterix.android.ad.utils.parseDate
import com.ralterix.android.ad.utils.yesterdayTime
import com.ralterix.android.sysinfo.BatteryStatusProvider
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.ralterix.android.sysinfo.CpuDataProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowContentResolver
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

/**
 * The feed view, plugin reattach, preloaded and template ads, gallery check, play-session timer,
 * device info and date rules.
 */
@RunWith(RobolectricTestRunner::class)
class PluginPiecesTest {

    private val harness = AppHarness().start()

    @Test
    fun feedViewShowsTheAdAndDislikeFinishesIt() {
        harness.initAd()
        val view = harness.feedView(mapOf("width" to 360, "height" to 240, "adUUID" to "feed-1"))
        assertEquals(360, view.layoutParams.width)
        assertNotNull(harness.find(view, "CSJ feed ad"))
        harness.tap("不感兴趣")
        assertEquals(listOf("onLoaded", "onFinished"), harness.adEvents.map { it["action"] })
        assertEquals(0, (view as FrameLayout).childCount)
    }

    @Test
    fun pluginReattachedToANewActivityServesItAndNotTheOldOne() {
        harness.initAd()
        val engine = harness.main.flutterEngine
        engine.detachFromActivity()
        assertEquals("notImplemented", harness.call("getBusinessId")!!.kind)
        val recreated = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        engine.attachToActivity(recreated)
        assertEquals("B20481", harness.call("getBusinessId")!!.value)
        harness.feedView(mapOf("width" to 360, "height" to 240, "adUUID" to "feed-2"))
        assertTrue(AdLoaders.autoReleaseMap.containsKey(recreated))
    }

    @Test
    fun preloadedTwoStepAndTemplateTryAds() {
        harness.initAd()
        val activity = harness.main
        AdLoaders.preloadInterstitialAd(activity)
        assertTrue(harness.until { AdLoaders.adPool.any { it is InterstitialAd } })
        var fromPool: Ad? = null
        AdLoaders.startInterstitialAd(activity, onAdLoaded = { fromPool = it })
        assertNotNull(fromPool)
        assertTrue(AdLoaders.adPool.isEmpty())
        harness.tap("关闭")

        val container = FrameLayout(activity).also { activity.findViewById<FrameLayout>(android.R.id.content).addView(it) }
        var loaded: Ad? = null
        AdLoaders.loadFeedAd(activity, 300, onAdLoaded = { loaded = it })
        assertTrue(harness.until { loaded != null })
        AdLoaders.renderFeedAd(activity, container, loaded!!)
        harness.settle()
        assertEquals(1, container.childCount)
        AdLoaders.removeCurrentFeedAd(activity)
        assertEquals(null, loaded!!.adView?.parent)

        AdLoaders.startTestLocalFeedId(activity, "f2", container)
        assertTrue(harness.until { harness.find(container, "轻松学英语") != null })
        AdLoaders.startTestLocalInterstitialAd(activity, "i1")
        assertTrue(harness.until { harness.top is LocalInsertAdActivity })
        assertNotNull(harness.find(harness.top.window.decorView, "天气早知道"))
    }

    @Test
    fun galleryCheckAsksMediaStore() {
        val provider = object : ContentProvider() {
            override fun onCreate() = true
            override fun query(uri: Uri, projection: Array<out String>?, selection: String?,
                               args: Array<out String>?, sortOrder: String?): Cursor {
                val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media._ID))
                val (path, name) = args!!
                if ("Pictures/Cast/".contains(path.trim('%')) && name == "a.jpg") cursor.addRow(arrayOf(1))
                return cursor
            }
            override fun getType(uri: Uri): String? = null
            override fun insert(uri: Uri, values: ContentValues?): Uri? = null
            override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
            override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, provider)
        assertTrue(harness.app.exist("Pictures/Cast", "a.jpg"))
        assertFalse(harness.app.exist("Pictures/Cast", "b.jpg"))
    }

    @Test
    fun playSessionTimerIsRestartedAndCountsWhileResumed() {
        val count = PlaySessionTracker::class.java.getDeclaredField("playSessionCount").apply { isAccessible = true }
        val timer = PlaySessionTracker::class.java.getDeclaredField("sessionTimer").apply { isAccessible = true }
        PlaySessionTracker.restartTimer(60_000)
        val first = timer.get(PlaySessionTracker) as Timer
        val before = count.getInt(PlaySessionTracker)
        PlaySessionTracker.restartTimer(0)
        assertThrows(IllegalStateException::class.java) { first.schedule(object : TimerTask() { override fun run() {} }, 1) }
        assertTrue(harness.until { count.getInt(PlaySessionTracker) == before + 1 })

        Robolectric.buildActivity(android.app.Activity::class.java).setup().pause()
        PlaySessionTracker.restartTimer(0)
        Thread.sleep(200)
        assertEquals(before + 1, count.getInt(PlaySessionTracker))
    }

    @Test
    fun deviceInfoReportCarriesValuesReadFromTheDevice() {
        harness.app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).apply {
            putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
            putExtra(BatteryManager.EXTRA_LEVEL, 45)
            putExtra(BatteryManager.EXTRA_SCALE, 50)
        })
        assertEquals(90.0, BatteryStatusProvider.getBatteryStatus(harness.app).levelPercentage, 0.0)
        assertEquals(Runtime.getRuntime().availableProcessors(), CpuDataProvider.getNumberOfCores())
        harness.initAd()
        assertTrue(harness.until { AppHarness.backend.reports("reportSysInfo").isNotEmpty() })
        val params = AppHarness.backend.reports("reportSysInfo")[0]["params"] as Map<*, *>
        assertEquals(CpuDataNativeProvider.cpuName, params["cpuName"])
        assertEquals("1", params["isCharging"])
        assertEquals(BatteryManager.BATTERY_PLUGGED_USB.toString(), params["chargingType"])
    }

    @Test
    fun dateRules() {
        val day = Calendar.getInstance()
        fun daysAgo(n: Int) = (day.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, -n) }
        val dayOfYear = day.get(Calendar.DAY_OF_YEAR)
        if (dayOfYear > 7) {
            assertTrue(isWithinLastWeek(daysAgo(6).timeInMillis))
            assertFalse(isWithinLastWeek(daysAgo(7).timeInMillis))
        }
        assertEquals(dayOfYear > 1, isYesterday(yesterdayTime()))
        assertFalse(isWithinLastWeek(daysAgo(dayOfYear).timeInMillis))
        assertFalse(isSameYear(daysAgo(dayOfYear).timeInMillis))
        assertEquals(0L, parseDate("2026/12/15"))
        assertEquals("星期二", formatWeek(parseDate("2026-12-15")))
    }
}
