/*
 * Builds request parameter maps from cached identifiers and device state, sends them through one
 * lazily created Retrofit service, and returns results wrapped by ResultTransformer, either as a
 * suspend call or as a Flow. Several calls pass an onSuccess block that writes back into
 * AdLocalCache or AdConfigCache, either by calling save() on the returned bean or by setting a
 * reported flag. Later calls then read what earlier ones stored. For example, reportSysInfo sends
 * device details only while sysInfoReported is false, and updateBlackId sends the current isBlack
 * value and then replaces it with the server's answer.
 */
package com.ralterix.android.ad.repository.impl

import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.AdSdk
import com.ralterix.android.ad.network.NetworkFactory
import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.network.ResultTransformer
import com.ralterix.android.ad.repository.AdRepository
import com.ralterix.android.ad.repository.ReportHelper
import com.ralterix.android.ad.repository.localcache.AdConfigCache
import com.ralterix.android.ad.repository.localcache.AdLocalCache
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean
import com.ralterix.android.ad.repository.service.AdApiService
import com.ralterix.android.ad.utils.toNumberString
import com.ralterix.android.ad.utils.tomorrowTime
import com.ralterix.android.sysinfo.BatteryStatusProvider
import com.ralterix.android.sysinfo.CpuDataNativeProvider
import com.ralterix.android.sysinfo.OsDataProvider
import kotlinx.coroutines.flow.Flow

/**
 * Holds no state of its own besides the service; every other value used here is read from the
 * shared caches or device providers at call time.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdRepositoryImpl : AdRepository {

  /**
   * Created on first use, so the Retrofit instance is not built until a repository method actually
   * sends a request.
   */
  val apiService: AdApiService by lazy {
    NetworkFactory.createRetrofit().create(AdApiService::class.java)
  }

  /**
   * The onSuccess block calls save() on the response data, so the returned ReportBehaviorBean is
   * persisted through its own save logic as well as being returned.
   */
  override suspend fun launchApp(oaid: String): Result<ReportBehaviorBean> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>(
        "oaid" to oaid,
        "totalCpm" to AdLocalCache.totalCpm.toString()
      )
      apiService.launchApp(params)
    }, onSuccess = { apiResponse ->
      apiResponse.data.save()
    })


  /**
   * Sends an empty parameter map; the returned loop-play config is persisted through save() in
   * onSuccess.
   */
  override suspend fun loadAdLoopConfig(): Result<AdLoopPlayBean> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>()
      apiService.getAdLoopPlayConfig(params)
    }, onSuccess = { apiResponse ->
      apiResponse.data.save()
    })

  /**
   * Returns a Flow, so the parameters are built and the request is sent only when it is collected.
   * Reads oaid from AdLocalCache, while loadAdSwitchV5 takes it as an argument; the device fields
   * and the save() on success are otherwise the same.
   */
  override fun loadAdSwitchV4(): Flow<Result<AdConfigBean>> =
    ResultTransformer.asResultFlow(action = {
      val params = mutableMapOf<String, String>()
      params["oaid"] = AdLocalCache.oaid
      params["businessId"] = AdConfigCache.businessId
      params["cpuName"] = CpuDataNativeProvider.cpuName
      params["isRooted"] = OsDataProvider.isDeviceRooted().toNumberString()
      val batteryState = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
      params["isCharging"] = batteryState.isCharging.toNumberString()
      params["chargingType"] = batteryState.chargingType.toString()
      params["adbEnabled"] = OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString()
      params["hasSimCard"] = OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString()
      params["hasVpn"] = OsDataProvider.hasVpn(AdSdk.appContext).toNumberString()
      params["hasProxy"] = OsDataProvider.hasProxy(AdSdk.appContext).toNumberString()
      apiService.getAdSwitchV4(params)
    }, onSuccess = { apiResponse ->
      apiResponse.data.save()
    })

  /**
   * Same parameters and save() as loadAdSwitchV4, except that oaid comes from the caller and the
   * request goes to getAdSwitchV5.
   */
  override fun loadAdSwitchV5(oaid: String): Flow<Result<AdConfigBean>> =
    ResultTransformer.asResultFlow(action = {
      val params = mutableMapOf<String, String>()
      params["oaid"] = oaid
      params["businessId"] = AdConfigCache.businessId
      params["cpuName"] = CpuDataNativeProvider.cpuName
      params["isRooted"] = OsDataProvider.isDeviceRooted().toNumberString()
      val batteryState = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
      params["isCharging"] = batteryState.isCharging.toNumberString()
      params["chargingType"] = batteryState.chargingType.toString()
      params["adbEnabled"] = OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString()
      params["hasSimCard"] = OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString()
      params["hasVpn"] = OsDataProvider.hasVpn(AdSdk.appContext).toNumberString()
      params["hasProxy"] = OsDataProvider.hasProxy(AdSdk.appContext).toNumberString()
      apiService.getAdSwitchV5(params)
    }, onSuccess = { apiResponse ->
      apiResponse.data.save()
    })

  /**
   * No onSuccess block, so the fetched feed is only returned and nothing is cached; loadInsertAd
   * below works the same way.
   */
  override suspend fun loadFeedAd(id: String): Result<FeedBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>("id" to id)
      apiService.getAdFeed(params)
    }

  override suspend fun loadInsertAd(id: String): Result<InsertBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>("id" to id)
      apiService.getAdInsert(params)
    }

  /**
   * The four random loaders below send empty parameter maps and store nothing, differing only in
   * the endpoint and the result type.
   */
  override suspend fun loadRandomFeed(): Result<FeedBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>()
      apiService.randomAdFeed(params)
    }

  override suspend fun loadRandomInsert(): Result<InsertBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>()
      apiService.randomAdInsert(params)
    }

  override suspend fun loadRandomSplash(): Result<SplashBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>()
      apiService.randomAdSplash(params)
    }

  override suspend fun loadRandomVideo(): Result<VideoBean> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>()
      apiService.randomAdVideo(params)
    }

  /**
   * reportAccessCpm, reportActive and reportReactive all call reportBehavior with oaid and
   * totalCpm. They differ only in the eventType string ("4", "2", "3") and in the cache flags set
   * on success; here success sets accessCpmReported.
   */
  override suspend fun reportAccessCpm(): Result<Any> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>(
        "oaid" to AdLocalCache.oaid,
        "eventType" to "4",
        "totalCpm" to AdLocalCache.totalCpm.toString()
      )
      apiService.reportBehavior(params)
    }, onSuccess = {
      AdLocalCache.accessCpmReported = true
    })

  /**
   * Besides marking activeReported, success stores tomorrowTime() as reActiveReportTime;
   * reportReactive below only marks reActiveReported and does not touch this time.
   */
  override suspend fun reportActive(): Result<Any> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>(
        "oaid" to AdLocalCache.oaid,
        "eventType" to "2",
        "totalCpm" to AdLocalCache.totalCpm.toString()
      )
      apiService.reportBehavior(params)
    }, onSuccess = {
      AdLocalCache.activeReported = true
      AdLocalCache.reActiveReportTime = tomorrowTime()
    })

  /**
   * Always sends customerId "0"; position and event type come from the enums' posId and eventType
   * fields, and errorCode is passed through as given. Nothing is stored on success.
   */
  override suspend fun reportAdEvent(
    requestId: String,
    adEventType: ReportHelper.AdEventType,
    adNetworkPlatformId: String,
    adPosition: ReportHelper.AdPositionType,
    cpm: Int,
    errorCode: String
  ): Result<Any> =
    ResultTransformer.asResult {
      val params = hashMapOf<String, String>(
        "oaid" to AdLocalCache.oaid,
        "customerId" to "0",
        "cpm" to cpm.toString(),
        "adNetworkPlatformId" to adNetworkPlatformId,
        "adPosition" to adPosition.posId,
        "eventType" to adEventType.eventType.toString(),
        "requestId" to requestId,
        "errorCode" to errorCode
      )
      // Goes to reportLoadData rather than reportCpm, although it carries the same oaid,
      // customerId, cpm, platform and position fields plus the event fields.
      apiService.reportLoadData(params)
    }

  /**
   * Passes an empty onSuccess block, so a successful CPM report changes no cached state.
   */
  override suspend fun reportCpm(
    adNetworkPlatformId: String,
    cpm: Int,
    adPosition: ReportHelper.AdPositionType
  ): Result<Any> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>(
        "oaid" to AdLocalCache.oaid,
        "customerId" to "0",
        "cpm" to cpm.toString(),
        "adNetworkPlatformId" to adNetworkPlatformId,
        "adPosition" to adPosition.posId
      )
      apiService.reportCpm(params)
    }, onSuccess = {})

  /**
   * Uses eventType "3" and marks reActiveReported on success.
   */
  override suspend fun reportReactive(): Result<Any> =
    ResultTransformer.asResult(action = {
      val params = hashMapOf<String, String>(
        "oaid" to AdLocalCache.oaid,
        "eventType" to "3",
        "totalCpm" to AdLocalCache.totalCpm.toString()
      )
      apiService.reportBehavior(params)
    }, onSuccess = {
      AdLocalCache.reActiveReported = true
    })

  /**
   * oaid and businessId are sent on every call. onSuccess sets the flag the guard below reads, so
   * a failed report leaves it unset and the next call includes the device fields again.
   */
  override suspend fun reportSysInfo(): Result<Any> =
    ResultTransformer.asResult(action = {
      val params = mutableMapOf<String, String>()
      params["oaid"] = AdLocalCache.oaid
      params["businessId"] = AdConfigCache.businessId
      // Device details are only sent until one report has succeeded
      if (!AdLocalCache.sysInfoReported) {
        // One battery status read per call feeds both isCharging and chargingType.
        params["cpuName"] = CpuDataNativeProvider.cpuName
        params["isRooted"] = OsDataProvider.isDeviceRooted().toNumberString()
        val batteryState = BatteryStatusProvider.getBatteryStatus(AdSdk.appContext)
        params["isCharging"] = batteryState.isCharging.toNumberString()
        params["chargingType"] = batteryState.chargingType.toString()
        params["adbEnabled"] = OsDataProvider.isAdbEnabled(AdSdk.appContext).toNumberString()
        params["hasSimCard"] = OsDataProvider.hasSimCard(AdSdk.appContext).toNumberString()
        params["hasVpn"] = OsDataProvider.hasVpn(AdSdk.appContext).toNumberString()
        params["hasProxy"] = OsDataProvider.hasProxy(AdSdk.appContext).toNumberString()
      }
      apiService.reportSysInfo(params)
    }, onSuccess = {
      AdLocalCache.sysInfoReported = true
    })

  /**
   * Sends the cached isBlack as "1" or "0". On success it overwrites AdConfigCache.isBlack with
   * whether the response's isBlack equals "1", so any other returned value sets it to false.
   */
  override suspend fun updateBlackId(): Result<BlackBean> =
    ResultTransformer.asResult(
      action = {
        val params = hashMapOf<String, String>(
          "oaid" to AdLocalCache.oaid,
          "businessId" to AdConfigCache.businessId,
          "blackType" to AdConfigCache.blackType,
          "isBlack" to if (AdConfigCache.isBlack) "1" else "0"
        )
        apiService.getBlackId(params)
      }, onSuccess = {
        AdConfigCache.isBlack = it.data.isBlack == "1"
      }
    )
}
