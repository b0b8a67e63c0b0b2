/*
 * Routes all SDK logging through Timber, tagging each call with the root tag or one of its
 * dot-joined sub-tags. The debug tree only prints once init plants it. Its filter holds back
 * untagged, root-tag and MMKV-tag lines unless AdSdk.debug is set, and lets every other tag
 * through. Each helper sets a one-shot tag and forwards to the Timber method of the same level.
 */
package com.ralterix.android.ad.utils

import androidx.annotation.RestrictTo
import com.ralterix.android.ad.core.AdSdk
import org.jetbrains.annotations.NonNls
import timber.log.Timber

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdLog {

    /**
     * Root of every tag below, so a sub-tag reads like "CJAdSdk.AdLoad.Feed".
     */
    const val TAG: String = "CJAdSdk"

    ///广告初始化
    const val AdInitTag: String = "${TAG}.Init"

    ///广告总工作流程日志
    const val AdWorkFlowTag: String = "${TAG}.WorkFlow"

    ///广告自动回收日志
    const val AdAutoRelease: String = "${TAG}.AdAutoRelease"

    ///广告加载日志
    const val AdLoadTag: String = "${TAG}.AdLoad"

    ///信息流广告加载日志
    const val AdFeedLoadTag: String = "${TAG}.AdLoad.Feed"

    ///开屏广告加载日志
    const val AdSplashLoadTag: String = "${TAG}.AdLoad.Splash"

    ///激励广告加载日志
    const val AdRewardLoadTag: String = "${TAG}.AdLoad.Reward"

    ///插屏广告加载日志
    const val AdInsertLoadTag: String = "${TAG}.AdLoad.Insert"

    ///全屏广告加载日志
    const val AdFullLoadTag: String = "${TAG}.AdLoad.Full"

    ///广告上报日志
    const val AdReportTag: String = "${TAG}.AdReport"

    ///MMKV
    const val AdMMKVTag: String = "${TAG}.MMKV"

    ///广告网络
    const val AdHttpTag: String = "${TAG}.AdHttp"

    private val mainLogger = object : Timber.DebugTree() {
        override fun isLoggable(tag: String?, priority: Int): Boolean {
            // Only these tags depend on the debug flag, at any priority. For example, an AdLoadTag
            // line prints with debug off, while an AdLog.TAG line prints only with debug on.
            return if (tag.isNullOrEmpty() || tag == TAG || tag == AdMMKVTag) {
                AdSdk.debug
            } else {
                true
            }
        }

        // The message is returned as written, so placeholders in it are never filled from args.
        override fun formatMessage(message: String, args: Array<out Any?>): String {
            return message
        }
    }

    /**
     * Throwable-only forms log the exception with no message text.
     */
    fun d(tag: String, t: Throwable?) = Timber.tag(tag).d(t)

    fun e(tag: String, t: Throwable?) = Timber.tag(tag).e(t)

    fun i(tag: String, t: Throwable?) = Timber.tag(tag).i(t)

    fun v(tag: String, t: Throwable?) = Timber.tag(tag).v(t)

    fun w(tag: String, t: Throwable?) = Timber.tag(tag).w(t)

    fun wtf(tag: String, t: Throwable?) = Timber.tag(tag).wtf(t)

    /**
     * Timber.tag applies to the next log call on this thread only, so each helper sets it right
     * before logging.
     */
    fun d(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).d(message, args)

    fun e(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).e(message, args)

    fun i(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).i(message, args)

    fun v(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).v(message, args)

    fun w(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).w(message, args)

    fun wtf(tag: String, message: String?, vararg args: Any?) = Timber.tag(tag).wtf(message, args)

    fun d(tag: String, t: Throwable?, message: String?, vararg args: Any?) =
        Timber.tag(tag).d(t, message, args)

    fun e(tag: String, t: Throwable?, message: String?, vararg args: Any?) =
        Timber.tag(tag).e(t, message, args)

    fun i(tag: String, t: Throwable?, message: String?, vararg args: Any?) =
        Timber.tag(tag).i(t, message, args)

    fun v(tag: String, t: Throwable?, @NonNls message: String?, vararg args: Any?) =
        Timber.tag(tag).v(t, message, args)

    fun w(tag: String, t: Throwable?, message: String?, vararg args: Any?) =
        Timber.tag(tag).w(t, message, args)

    fun wtf(tag: String, t: Throwable?, message: String?, vararg args: Any?) =
        Timber.tag(tag).wtf(t, message, args)


    /**
     * Call once at startup; until then the helpers reach no tree of this object.
     */
    fun init() {
        Timber.plant(mainLogger)
    }

}
