/*
 * The contract for every ad backend call: loads of the ad switch, loop config and local ad
 * contents, and reports of launch, activation, ad events, cpm and device info, each wrapped in
 * Result. The two switch loads return flows; everything else is a single suspend call.
 */
package com.ralterix.android.ad.repository

import com.ralterix.android.ad.network.Result
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean
import kotlinx.coroutines.flow.Flow

interface AdRepository {
    suspend fun launchApp(oaid: String): Result<ReportBehaviorBean>
    suspend fun loadAdLoopConfig(): Result<AdLoopPlayBean>
    fun loadAdSwitchV4(): Flow<Result<AdConfigBean>>
    /**
     * AdSdk.init collects this flow to completion before it sets Success.
     */
    fun loadAdSwitchV5(oaid: String): Flow<Result<AdConfigBean>>
    suspend fun loadFeedAd(id: String): Result<FeedBean>
    suspend fun loadInsertAd(id: String): Result<InsertBean>
    suspend fun loadRandomFeed(): Result<FeedBean>
    suspend fun loadRandomInsert(): Result<InsertBean>
    suspend fun loadRandomSplash(): Result<SplashBean>
    suspend fun loadRandomVideo(): Result<VideoBean>
    suspend fun reportAccessCpm(): Result<Any>
    suspend fun reportActive(): Result<Any>
    /**
     * Takes the event and position enums from ReportHelper; cpm is the whole number produced by
     * ReportHelper.toCpmInt.
     */
    suspend fun reportAdEvent(
        requestId: String,
        adEventType: ReportHelper.AdEventType,
        adNetworkPlatformId: String,
        adPosition: ReportHelper.AdPositionType,
        cpm: Int,
        errorCode: String
    ): Result<Any>
    suspend fun reportCpm(adNetworkPlatformId: String, cpm: Int, adPosition: ReportHelper.AdPositionType): Result<Any>
    suspend fun reportReactive(): Result<Any>
    suspend fun reportSysInfo(): Result<Any>
    /**
     * Its BlackBean result feeds the black-list flags kept in AdConfigCache.
     */
    suspend fun updateBlackId(): Result<BlackBean>
}
