/*
 * Runs each ad job end to end under Robolectric. A fresh AppHarness calls the plugin's method
 * channel as Dart would, then the tests check the replies, the ad and work-flow events, the
 * screens that open and what the local AdBackend received. By default initAd also sends the
 * privacy agreement and waits for the launch report; tests that pass privacyAgreed false drive
 * that step themselves.
 */
package com.alrafen.screencasting

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.example.flutter_gromore_new.R
import com.example.flutter_gromore_new.page.splash.AdSplashActivity
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.core.R as CoreR
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.utils.UmengHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.zero.flutter_gromore_ads.extension.getDp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Init, member switch, SDK values, splash, interstitial, reward, home work flow and analytics,
 * through the plugin's channels as Flutter reaches them.
 */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own started harness with
     * shared state reset.
     */
    private val harness = AppHarness().start()

    /**
     * Actions of one ad, picked by its adUUID, in the order the events arrived.
     */
    private fun actions(uuid: String) = harness.adEvents.filter { it["adUUID"] == uuid }.map { it["action"] }

    @Test
    fun initWaitsForPrivacyThenLoadsConfigAndReportsLaunch() {
        // Without the privacy message, init still replies true but stops at
        // BlockedByPrivacyDialog.
        assertEquals(true, harness.initAd(privacyAgreed = false)!!.value)
        assertEquals(AdSdk.AdInitState.BlockedByPrivacyDialog, AdSdk.adInitState.value)
        harness.call("initAdForSplash")
        // Before agreement the splash entry only asks Dart for the privacy step, and nothing
        // reaches the backend.
        assertEquals(listOf("privacy"), harness.workFlowEvents)
        assertTrue(AppHarness.backend.reports("launchApp").isEmpty())

        harness.message("receive-splash-privacy")
        // The launch report is sent in the background after agreement, hence the wait.
        assertTrue(harness.until { AppHarness.backend.reports("launchApp").isNotEmpty() })
        assertTrue(AdSdk.isSdkInit())
        assertTrue(UMConfigure.isInit && UMConfigure.appKey == "64ab00umkey")
        // The OAID reply is the ANDROID_ID that start wrote.
        assertEquals(AppHarness.DEVICE_ID, harness.call("getOAID")!!.value)
        assertEquals("B20481", harness.call("getBusinessId")!!.value)
        assertEquals(true, harness.call("isShowAd")!!.value)
        // After init, the same call sends startover instead of privacy.
        harness.call("initAdForSplash")
        assertEquals("startover", harness.workFlowEvents.last())
    }

    @Test
    fun analyticsEventsReachUmengOnceInitialisedWithTheChannel() {
        // Sent before init, this event must not show up among the recorded events.
        UmengHelper.onEvent(harness.app, "before_init")
        harness.initAd()
        UmengHelper.onEvent(harness.app, "cast_start")
        UmengHelper.onEvent(harness.app, "cast_stop")
        // Only the two later events appear, each tagged with the channel from INIT_ARGS.
        assertEquals("[Event(cast_start, huawei), Event(cast_stop, huawei)]", MobclickAgent.events.toString())
    }

    @Test
    fun businessIdLabelReachesEachActivityStillOpenWhenTheIdArrives() {
        harness.initAd(privacyAgreed = false)
        // With no stored id, the label can only be filled by the id fetched after agreement.
        AdConfigCache.businessId = ""
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // The first activity is destroyed before the id arrives; the label must still reach the
        // second, which stays open.
        first.pause().stop().destroy()
        harness.message("receive-splash-privacy")
        assertTrue(harness.until { second.get().findViewById<TextView>(CoreR.id.id_bid_float_view)?.text == "B20481" })
    }

    @Test
    fun oaidIsNotReadInsideTheOaidWindow() {
        // A window that spans the current time makes getOAID answer an empty string.
        harness.initAd(extra = mapOf("oaidStartTime" to "2000-01-01 00:00:00", "oaidEndTime" to "2999-01-01 00:00:00"))
        assertEquals("", harness.call("getOAID")!!.value)
    }

    @Test
    fun memberSwitchSkipsAdsOnlyForOne() {
        harness.initAd()
        harness.call("setIsMember", mapOf("isMember" to "1"))
        harness.call("showInterstitialAd", mapOf("adUUID" to "vip-i"))
        harness.call("showRewardVideoAd", mapOf("adUUID" to "vip-r"))
        // For a member, the interstitial only closes and the reward is granted at once, with no
        // load or show events.
        assertEquals(listOf("onClose"), actions("vip-i"))
        assertEquals(listOf("onReward"), actions("vip-r"))
        // Each round sets membership first, so it shows that a value other than "1" clears it, and
        // so does a call with no arguments.
        for (value in listOf(mapOf("isMember" to "abc"), null)) {
            harness.call("setIsMember", mapOf("isMember" to "1"))
            harness.call("setIsMember", value)
            assertFalse(AdSdk.isVip())
        }
    }

    @Test
    fun interstitialSendsItsEventsWithTheAdUuid() {
        harness.call("showInterstitialAd", mapOf("adUUID" to "early"))
        assertTrue(harness.adEvents.isEmpty())
        harness.initAd()
        assertEquals("success", harness.call("showInterstitialAd", mapOf("adUUID" to "i-1"))!!.kind)
        assertEquals(listOf("onLoaded", "onShow"), actions("i-1"))
        // Tapping the 关闭 text closes the ad and adds onClose.
        assertTrue(harness.tap("关闭"))
        assertEquals(listOf("onLoaded", "onShow", "onClose"), actions("i-1"))
    }

    @Test
    fun rewardIsGrantedOnlyWhenWatchedToTheEnd() {
        harness.initAd()
        assertEquals("success", harness.call("showRewardVideoAd", mapOf("adUUID" to "r-1"))!!.kind)
        // 5.5 s of looper time covers the whole video, so closing then sends onReward; closing at
        // 2 s sends onInValid.
        harness.waitFor(5500)
        harness.tap("关闭")
        harness.call("showRewardVideoAd", mapOf("adUUID" to "r-2"))
        harness.waitFor(2000)
        harness.tap("关闭")
        assertEquals(listOf("onShow", "onReward"), actions("r-1"))
        assertEquals(listOf("onShow", "onInValid"), actions("r-2"))
    }

    @Test
    fun splashShowsTheStyledViewAndTheAdThenSendsStartHome() {
        harness.initAd()
        assertEquals("success", harness.call("showSplashAd")!!.kind)
        val splash = harness.top as AdSplashActivity
        val text = splash.findViewById<TextView>(R.id.tvProgress)
        assertEquals("精彩内容马上呈现", text.text.toString())
        // Text and colour come from INIT_ARGS; #FF0000 parses to the opaque ARGB value 0xFFFF0000.
        assertEquals(0xFFFF0000.toInt(), text.currentTextColor)
        val loading = splash.findViewById<android.view.View>(R.id.loading)
        // progressMarginBottom is in dp, so it is compared with getDp(48) in pixels.
        assertEquals(getDp(48), (loading.layoutParams as ConstraintLayout.LayoutParams).bottomMargin)
        assertTrue(splash.findViewById<AppCompatImageView>(R.id.ivBackground).background is BitmapDrawable)
        // The ad itself is a view found by its text inside the splash container.
        assertTrue(harness.find(splash.findViewById(R.id.splashAdContainer), "CSJ splash ad") != null)

        harness.waitFor(5500)
        assertEquals("startHome", harness.workFlowEvents.last())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun coldStartGateIgnoresBackAndWaitsForTheInitState() {
        // Before any initAd, the splash entry opens a gate screen, which becomes the harness's
        // top.
        assertEquals("success", harness.call("initAdForSplash")!!.kind)
        val gate = harness.top as androidx.fragment.app.FragmentActivity
        gate.onBackPressedDispatcher.onBackPressed()
        harness.settle()
        // Back is swallowed, so the gate stays open until the init state moves.
        assertFalse(gate.isFinishing)
        harness.initAd(privacyAgreed = false)
        assertEquals(listOf("privacy"), harness.workFlowEvents)
        // Reaching the privacy-blocked state sends privacy and finishes the gate.
        assertTrue(gate.isFinishing)
    }

    @Test
    fun homeWorkFlowAsksVipThenPrivacyAndMovesOnWithTheReplies() {
        harness.initAd(privacyAgreed = false)
        harness.message("receive-splash-privacy")
        harness.until { AdSdk.isSdkInit() }
        // Clearing the stored agreement makes the home flow ask for privacy again after the VIP
        // step.
        AdLocalCache.isPrivacyAgree = false
        assertEquals("success", harness.call("startHomeWorkFlow")!!.kind)
        harness.tap("关闭")
        // The close tap makes the flow ask Dart for the VIP dialog.
        assertEquals("vipDialog", harness.workFlowEvents.last())
        harness.message("receive-vip")
        harness.waitFor(5500)
        harness.tap("关闭")
        // After Dart's VIP reply and the wait, the next close records that the VIP dialog was
        // shown.
        assertTrue(AdLocalCache.vipDialogShowed)
        harness.tap("关闭")
        // One more close moves the flow on to the privacy step.
        assertEquals("privacy", harness.workFlowEvents.last())
        assertTrue(harness.message("receive-privacy"))
        assertTrue(AdLocalCache.isPrivacyAgree)
    }
}
