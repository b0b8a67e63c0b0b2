package com.alrafen.screencasting

import com.ralterix.android.ad.core.AdLoadState
import com.ralterix.android.ad.core.feed.TestLocalFeedAdLoader
import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.network.ResultTransformer
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.cpmReport
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.localcache.ReportBehaviorCache
import com.ralterix.android.ad.utils.tomorrowTime
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/**
 * Reports to the backend and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class ReportRulesTest {

    private val harness = AppHarness().start().apply { initAd() }
    private val backend = AppHarness.backend

    private fun behaviors(eventType: String) =
        backend.reports("reportBehavior").filter { (it["params"] as Map<*, *>)["eventType"] == eventType }

    @Test
    fun launchBringsConfigAndBlackListingTurnsAdsOffAfterTheNextUpdate() {
        assertEquals("B20481", harness.call("getBusinessId")!!.value)
        assertEquals(AppHarness.DEVICE_ID, (backend.reports("launchApp")[0]["params"] as Map<*, *>)["oaid"])
        assertTrue(harness.until { backend.reports("getBlackId").isNotEmpty() })
        assertEquals(true, harness.call("isShowAd")!!.value)
        harness.black(true)
        ReportHelper.afterLaunchReport()
        assertTrue(harness.until { backend.reports("getBlackId").size == 2 })
        harness.settle()
        assertEquals(false, harness.call("isShowAd")!!.value)
    }

    @Test
    fun shownAdReportsItsCpmAndEvents() {
        backend.clearReports()
        harness.call("showInterstitialAd", mapOf("adUUID" to "i"))
        assertTrue(harness.until { backend.reports("reportCpm").isNotEmpty() })
        harness.settle()
        val cpm = backend.reports("reportCpm")[0]["params"] as Map<*, *>
        val events = backend.reports("reportLoadData").map { it["params"] as Map<*, *> }
        assertEquals(listOf("1", "2"), events.map { it["eventType"] as String }.sorted())
        assertEquals(1, events.map { it["requestId"] }.toSet().size)
        for (event in events) {
            assertEquals(cpm["cpm"], event["cpm"])
            assertEquals("4", event["adPosition"])
            assertEquals("pangle", event["adNetworkPlatformId"])
        }
    }

    @Test
    fun backendErrorReachesTheLoaderAsItsErrorPath() = runBlocking {
        val state = TestLocalFeedAdLoader("nope").load(harness.main) as AdLoadState.Error
        assertEquals(-5, state.code)
        assertEquals("ad not found", state.message)
    }

    @Test
    fun cpmTotalTriggersAccessCpmOnceAtTheThreshold() = runBlocking {
        ReportBehaviorCache.cpmComplete = 50
        AdLocalCache.totalCpm = 30
        AdLocalCache.accessCpmReported = false
        backend.clearReports()
        cpmReport(10, "pangle", ReportHelper.AdPositionType.Feed)
        harness.settle()
        assertTrue(behaviors("4").isEmpty())
        cpmReport(15, "pangle", ReportHelper.AdPositionType.Feed)
        assertTrue(harness.until { AdLocalCache.accessCpmReported })
        assertEquals(55, AdLocalCache.totalCpm)
        assertEquals("55", (behaviors("4")[0]["params"] as Map<*, *>)["totalCpm"])
        cpmReport(15, "pangle", ReportHelper.AdPositionType.Feed)
        harness.settle()
        assertEquals(1, behaviors("4").size)
    }

    @Test
    fun activatePlanTwoActivatesAfterACpmReportAndOnlyOnce() = runBlocking {
        AdLocalCache.activeReported = false
        ReportBehaviorCache.activatePlan = 1
        backend.clearReports()
        cpmReport(1, "pangle", ReportHelper.AdPositionType.Splash)
        harness.settle()
        assertTrue(behaviors("2").isEmpty())
        ReportBehaviorCache.activatePlan = 2
        cpmReport(1, "pangle", ReportHelper.AdPositionType.Splash)
        assertTrue(harness.until { AdLocalCache.activeReported })
        cpmReport(1, "pangle", ReportHelper.AdPositionType.Splash)
        harness.settle()
        assertEquals(1, behaviors("2").size)
    }

    @Test
    fun nextDayReportIsSentOnlyOnTheDayAfterActivation() {
        AdLocalCache.activeReported = true
        AdLocalCache.reActiveReported = false
        AdLocalCache.reActiveReportTime = tomorrowTime()
        backend.clearReports()
        ReportHelper.afterLaunchReport()
        assertTrue(harness.until { backend.reports("getBlackId").isNotEmpty() })
        assertTrue(behaviors("3").isEmpty())
        AdLocalCache.reActiveReportTime = System.currentTimeMillis()
        ReportHelper.afterLaunchReport()
        assertTrue(harness.until { AdLocalCache.reActiveReported })
        assertEquals(1, behaviors("3").size)
    }

    @Test
    fun resultTransformerMapsErrors() = runBlocking {
        fun http(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody()))
        assertEquals(403, ResultTransformer.toErrorResult(http(403, "")).error.errorCode)
        val business = ResultTransformer.toErrorResult(http(500, """{"code":1001,"msg":"bad"}""")).error
        assertEquals(1001 to "bad", business.errorCode to business.errorMessage)
        assertEquals(-100, ResultTransformer.toErrorResult(http(500, "oops")).error.errorCode)
        assertEquals(-100, ResultTransformer.toErrorResult(IOException("down")).error.errorCode)
        val failed = ResultTransformer.asResult { ApiResponse<Any>(7, "nope", "") } as Result.Error
        assertEquals(7, failed.error.errorCode)
        val ok = ResultTransformer.asResult { ApiResponse<Any>(200, "ok", "x") } as Result.Success
        assertEquals("x", ok.data)
    }
}
