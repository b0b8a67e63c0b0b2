/*
 * Declares the ad backend's endpoints for Retrofit. Each one is a suspend function that posts the
 * caller's map as URL-encoded form fields to a path under ad/ and returns an ApiResponse around
 * one model bean. Config and local-ad fetches answer with beans whose save methods, where present,
 * fill the local caches, while the report calls answer with an untyped body. The interface adds no
 * shared fields, so each caller builds the full parameter map.
 */
package com.ralterix.android.ad.repository.service

import com.ralterix.android.ad.network.ApiResponse
import com.ralterix.android.ad.repository.model.AdConfigBean
import com.ralterix.android.ad.repository.model.AdLoopPlayBean
import com.ralterix.android.ad.repository.model.BlackBean
import com.ralterix.android.ad.repository.model.FeedBean
import com.ralterix.android.ad.repository.model.InsertBean
import com.ralterix.android.ad.repository.model.ReportBehaviorBean
import com.ralterix.android.ad.repository.model.SplashBean
import com.ralterix.android.ad.repository.model.VideoBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The company's ad backend. Every call posts its params as a form.
 */
interface AdApiService {

    /**
     * Answers with ReportBehaviorBean, whose save fills ReportBehaviorCache.
     */
    @FormUrlEncoded
    @POST("ad/launchApp")
    suspend fun launchApp(@FieldMap params: Map<String, String>): ApiResponse<ReportBehaviorBean>

    @FormUrlEncoded
    @POST("ad/getAdLoopPlayConfig")
    suspend fun getAdLoopPlayConfig(@FieldMap params: Map<String, String>): ApiResponse<AdLoopPlayBean>

    /**
     * V4 and V5 share the AdConfigBean answer shape, so either result can go through the same
     * save.
     */
    @FormUrlEncoded
    @POST("ad/getAdSwitchV4")
    suspend fun getAdSwitchV4(@FieldMap params: Map<String, String>): ApiResponse<AdConfigBean>

    @FormUrlEncoded
    @POST("ad/getAdSwitchV5")
    suspend fun getAdSwitchV5(@FieldMap params: Map<String, String>): ApiResponse<AdConfigBean>

    @FormUrlEncoded
    @POST("ad/getAdFeed")
    suspend fun getAdFeed(@FieldMap params: Map<String, String>): ApiResponse<FeedBean>

    @FormUrlEncoded
    @POST("ad/getAdInsert")
    suspend fun getAdInsert(@FieldMap params: Map<String, String>): ApiResponse<InsertBean>

    /**
     * Same answer type as getAdFeed under a different path; which one to use is up to the caller.
     */
    @FormUrlEncoded
    @POST("ad/randomAdFeed")
    suspend fun randomAdFeed(@FieldMap params: Map<String, String>): ApiResponse<FeedBean>

    @FormUrlEncoded
    @POST("ad/randomAdInsert")
    suspend fun randomAdInsert(@FieldMap params: Map<String, String>): ApiResponse<InsertBean>

    @FormUrlEncoded
    @POST("ad/randomAdSplash")
    suspend fun randomAdSplash(@FieldMap params: Map<String, String>): ApiResponse<SplashBean>

    @FormUrlEncoded
    @POST("ad/randomAdVideo")
    suspend fun randomAdVideo(@FieldMap params: Map<String, String>): ApiResponse<VideoBean>

    /**
     * The report calls return ApiResponse<Any>, so callers can check only the wrapper, not a body
     * model.
     */
    @FormUrlEncoded
    @POST("ad/reportBehavior")
    suspend fun reportBehavior(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportLoadData")
    suspend fun reportLoadData(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportCpm")
    suspend fun reportCpm(@FieldMap params: Map<String, String>): ApiResponse<Any>

    @FormUrlEncoded
    @POST("ad/reportSysInfo")
    suspend fun reportSysInfo(@FieldMap params: Map<String, String>): ApiResponse<Any>

    /**
     * BlackBean keeps isBlack as a raw string; any check for "1" is left to the caller.
     */
    @FormUrlEncoded
    @POST("ad/getBlackId")
    suspend fun getBlackId(@FieldMap params: Map<String, String>): ApiResponse<BlackBean>
}
