package com.alrafen.screencasting

import android.content.Intent
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ralterix.android.ad.activity.AdWebViewActivity
import com.ralterix.android.ad.activity.LocalInsertAdActivity
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.core.Ad
import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.AdRenderCallback
import com.ralterix.android.ad.core.R
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdLoader
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.reward.LocalRewardAdLoader
import com.ralterix.android.ad.core.template.LocalFeedAdTemplate
import com.ralterix.android.ad.core.template.parseColorInt
import com.ralterix.android.ad.repository.localcache.AdLoopPlayCache
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.utils.JumpHelper
import com.ralterix.android.ad.utils.NetworkUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/**
 * With the device black-listed, the backend's own ads show in the library's views.
 */
@RunWith(RobolectricTestRunner::class)
class BlackListModeTest {

    private val harness = AppHarness().start().apply {
        black(true)
        initAd()
    }

    private fun actions(uuid: String) = harness.adEvents.filter { it["adUUID"] == uuid }.map { it["action"] }

    @Test
    fun splashIsLocalAndClosesBySkipOrAfterFiveSeconds() {
        assertEquals(false, harness.call("isShowAd")!!.value)
        harness.call("showSplashAd")
        assertTrue(harness.until { harness.find(harness.top.window.decorView, "@id/tv_skip") != null })
        val image = harness.find(harness.top.window.decorView, "@id/iv2") as android.widget.ImageView
        assertTrue(harness.until { image.drawable != null })
        harness.tap("跳过")
        assertEquals(listOf("startHome"), harness.workFlowEvents)
        harness.call("showSplashAd")
        harness.waitFor(5500)
        assertEquals(listOf("startHome", "startHome"), harness.workFlowEvents)
    }

    @Test
    fun feedShowsItsTemplateAndItsCloseButtonAsksForFeedback() {
        val view = harness.feedView(mapOf("width" to 360, "height" to 240, "adUUID" to "f"))
        assertTrue(harness.until { harness.find(view, "@id/text_ad_owner") != null })
        val title = (harness.find(view, "@id/text_ad_owner") as TextView).text.toString()
        assertTrue(title, title in listOf("每日精选好物", "轻松学英语", "小游戏合集"))
        assertEquals(listOf("onLoaded"), actions("f"))
        harness.tap("✕")
        harness.tap("不感兴趣")
        assertEquals(listOf("onLoaded", "onFinished"), actions("f"))
    }

    @Test
    fun feedShowsWhenAnImageFailsAndAGifAsAStillImage() {
        val container = FrameLayout(harness.main)
        harness.main.findViewById<FrameLayout>(android.R.id.content).addView(container)
        val base = harness.app.getString(R.string.ad_base_url)
        val bean = FeedBean(topUrl = "${base}images/missing.jpg", url = "${base}images/f1.png?format=.gif", title = "t")
        LocalFeedAdRenderer(harness.main, container).render(LocalFeedAd(bean), object : AdRenderCallback {
            override fun onAdClosed(ad: Ad) {}
        })
        assertTrue(harness.until { harness.find(container, "t") != null })
        val image = harness.find(container, "@id/iv_2") as ImageView
        assertTrue(harness.until { image.drawable != null })
    }

    @Test
    fun interstitialOpensTheLocalInsertScreen() {
        harness.call("showInterstitialAd", mapOf("adUUID" to "i"))
        assertTrue(harness.top is LocalInsertAdActivity)
        assertEquals(listOf("onLoaded", "onShow"), actions("i"))
        harness.tap("关闭")
        assertEquals(listOf("onLoaded", "onShow", "onClose"), actions("i"))
    }

    @Test
    fun localRewardNeedsTheWholeVideo() {
        harness.call("showRewardVideoAd", mapOf("adUUID" to "early"))
        assertTrue(harness.top is LocalRewardActivity)
        harness.waitFor(3000)
        harness.tap("关闭")
        harness.call("showRewardVideoAd", mapOf("adUUID" to "full"))
        harness.waitFor(31000)
        harness.tap("关闭")
        assertEquals(listOf("onInValid"), actions("early"))
        assertEquals(listOf("onReward"), actions("full"))
    }

    @Test
    fun jumpsOpenTheWebPageTheMarketOrTheQuickApp() {
        val app = shadowOf(harness.main.application)
        JumpHelper.jump(harness.main, "1", "https://example.com/a")
        val web = app.nextStartedActivity
        assertEquals(AdWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://example.com/a", web.getStringExtra("url"))
        JumpHelper.jump(harness.main, "2", "com.example.app")
        assertEquals("market://details?id=com.example.app", app.nextStartedActivity.data.toString())
        JumpHelper.jump(harness.main, "3", "com.example.quick/page")
        val quick: Intent = app.nextStartedActivity
        assertEquals("hap://app/com.example.quick/page", quick.data.toString())
        // A device without a quick-app engine
        app.checkActivities(true)
        JumpHelper.jump(harness.main, "3", "com.example.quick/page")
    }

    @Test
    fun templateColoursAndPlatformLogo() {
        assertEquals(0xFFFF9800.toInt(), "FF9800".parseColorInt())
        assertEquals(0xFFFF9800.toInt(), "#FF9800".parseColorInt())
        assertNull("orange".parseColorInt())
        assertNull("".parseColorInt())
        val template = LocalFeedAdTemplate()
        template.createView(LayoutInflater.from(harness.main), R.layout.layout_feed_template_1)
        template.bindTemplate(harness.main, FeedBean(adPlatform = "1", title = "t"))
        assertEquals(View.VISIBLE, template.adnLogo!!.visibility)
        template.bindTemplate(harness.main, FeedBean(adPlatform = "9"))
        assertEquals(View.GONE, template.adnLogo!!.visibility)
        assertEquals("t", template.adOwner!!.text.toString())
    }

    @Test
    fun loopPlaySkipsWithCode200AndOfflineRewardFailsWithMinus99() = runBlocking {
        AdLoopPlayCache.feedInterval = 2
        assertTrue(LocalFeedAdLoader().load(harness.main) is AdLoadState.Success)
        assertEquals(200, (LocalFeedAdLoader().load(harness.main) as AdLoadState.Error).code)
        AdLoopPlayCache.feedInterval = 0
        assertEquals(200, (LocalFeedAdLoader().load(harness.main) as AdLoadState.Error).code)

        val manager = harness.main.getSystemService(ConnectivityManager::class.java)
        val cellular = ShadowNetwork.newInstance(2)
        NetworkUtils.onAvailable(cellular)
        NetworkUtils.onLost(manager.activeNetwork!!)
        assertTrue(NetworkUtils.isNetworkConnected)
        NetworkUtils.onLost(cellular)
        assertEquals(-99, (LocalRewardAdLoader().load(harness.main) as AdLoadState.Error).code)
    }
}
