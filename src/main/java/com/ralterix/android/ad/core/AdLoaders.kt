/*
 * Entry points for loading and showing interstitial, splash, feed and reward ads, plus local
 * variants used when the SDK reports that network ads should not be shown. Most start methods
 * follow one path: check that the SDK is initialised, then the VIP flag, then showAd(), then build
 * a loader, a renderer and a render callback. Next they take the most recent matching ad from
 * adPool and render it at once, or launch a load-and-render coroutine on the shared scope. Feed
 * ads shown for an activity are registered with that activity's AdAutoRelease so that
 * removeCurrentFeedAd can release them later.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.LifecycleCoroutineScope
import com.ralterix.android.ad.core.feed.FeedAd
import com.ralterix.android.ad.core.feed.FeedAdLoader
import com.ralterix.android.ad.core.feed.FeedAdRenderer
import com.ralterix.android.ad.core.feed.LocalFeedAd
import com.ralterix.android.ad.core.feed.LocalFeedAdLoader
import com.ralterix.android.ad.core.feed.LocalFeedAdRenderer
import com.ralterix.android.ad.core.feed.TestLocalFeedAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAd
import com.ralterix.android.ad.core.interstitial.InterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.InterstitialAdRenderer
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAd
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdLoader
import com.ralterix.android.ad.core.interstitial.LocalInterstitialAdRenderer
import com.ralterix.android.ad.core.interstitial.TestLocalInterstitialAdLoader
import com.ralterix.android.ad.core.reward.LocalRewardAd
import com.ralterix.android.ad.core.reward.LocalRewardAdLoader
import com.ralterix.android.ad.core.reward.LocalRewardAdRenderer
import com.ralterix.android.ad.core.reward.RewardAd
import com.ralterix.android.ad.core.reward.RewardAdLoader
import com.ralterix.android.ad.core.reward.RewardAdRenderer
import com.ralterix.android.ad.core.splash.LocalSplashAd
import com.ralterix.android.ad.core.splash.LocalSplashAdLoader
import com.ralterix.android.ad.core.splash.LocalSplashRender
import com.ralterix.android.ad.core.splash.SplashAd
import com.ralterix.android.ad.core.splash.SplashAdLoader
import com.ralterix.android.ad.core.splash.SplashRender
import com.ralterix.android.ad.utils.AdLog
import com.ralterix.android.ad.utils.DisplayHelper
import java.util.WeakHashMap
import kotlinx.coroutines.launch

internal object AdLoaders {

    /**
     * Log tag for every message in this object except the width trace in startFeedAd, which logs
     * under AdLog.AdFeedLoadTag.
     */
    const val TAG = "CJAdSdk.AdLoad"

    //预加载的广告,开屏与模版信息流不进行预加载
    val adPool = mutableListOf<Ad>()

    //广告视图由activity主动销毁，即调用removeCurrentFeedAd(activity)
    val autoReleaseMap = WeakHashMap<Activity, AdAutoRelease>()

    /**
     * Gives each activity a single AdAutoRelease, created on first use by getOrPut and reused by
     * every feed method after that. Because WeakHashMap holds its keys weakly, an entry goes away
     * once its activity is garbage collected, so the map does not keep a finished activity alive.
     */
    private fun getAutoRelease(activity: Activity): AdAutoRelease {
        return autoReleaseMap.getOrPut(activity) {
            AdAutoRelease(activity, AutoReleaseRemover)
        }
    }

    /**
     * Built on first access by ProcessLifecycleScopeProvider. Every asynchronous load in this
     * object runs here rather than in a scope owned by the calling activity.
     */
    val scope: LifecycleCoroutineScope by lazy(ProcessLifecycleScopeProvider)

    /**
     * Runs only when the SDK is initialised and showAd() is true. Unlike the start methods it has
     * no VIP check and no callback, so a skipped preload is silent.
     */
    fun preloadInterstitialAd(activity: Activity) {
        if (!AdSdk.isSdkInit()) {
            return
        }

        if (!AdSdk.showAd()) {
            return
        }

        AdLog.d(TAG, "start to preload InterstitialAd")

        scope.launch {
            PreloadInterstitialTask(activity).invoke()
        }

    }

    /**
     * Each early exit still calls onAdFinished, so a caller waiting to continue, for example to
     * navigate, is never left hanging. The order matters: a VIP user gets no ad even in black
     * mode, and only non-VIP users reach the local fallback.
     */
    fun startInterstitialAd(
        activity: Activity,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
    ) {
        if (!AdSdk.isSdkInit()) {
            AdLog.d(TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(TAG, "load interstitial ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if(!AdSdk.showAd()){
            AdLog.d(TAG, "in black mode, start to load local InterstitialAd")
            startLocalInterstitialAd(activity, onAdLoaded, onAdShow, onAdFinished)
            return
        }


        val adLoader = InterstitialAdLoader(false)
        val renderer = InterstitialAdRenderer(activity)
        val renderCallback = InterstitialRenderCallback(activity, onAdShow, onAdFinished)

        // lastOrNull takes the last matching entry in list order. The ad is rendered synchronously
        // and only then removed from the pool, so the next call cannot render the same pooled ad
        // again.
        val ad = adPool.lastOrNull { it is InterstitialAd } as? InterstitialAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)

        } else {
            AdLog.d(TAG, "start to load ad . ")
            // On a pool miss, loading and rendering happen together inside the coroutine, and
            // onAdLoaded and onAdFinished are handed on to the helper.
            scope.launch {
                loadAndRenderInterstitialAd(
                    adLoader,
                    activity,
                    onAdLoaded,
                    renderer,
                    renderCallback,
                    onAdFinished
                )
            }
        }
    }

    /**
     * isColdLaunch and adContainer go only to SplashAdLoader, and the renderer draws into the same
     * container. The gating order and the early onAdFinished calls match startInterstitialAd.
     */
    fun startSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        isColdLaunch: Boolean = true,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
    ) {
        if (!AdSdk.isSdkInit()) {
            AdLog.d(TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(TAG, "load splash ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if(!AdSdk.showAd()){
            AdLog.d(TAG, "in black mode, start to load local SplashAd")
            startLocalSplashAd(activity, adContainer, onAdLoaded, onAdShow, onAdFinished)
            return
        }

        val adLoader = SplashAdLoader(isColdLaunch, adContainer)
        val renderer = SplashRender(adContainer)
        val renderCallback = SplashAdCallback(activity, onAdShow, onAdFinished)

        // onAdLoaded fires before render, so a caller sees the ad before it is drawn into
        // adContainer.
        val ad = adPool.lastOrNull { it is SplashAd } as? SplashAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                // This helper takes onAdFinished before onAdLoaded, the reverse of the
                // interstitial helper's order. Keep it that way when changing arguments.
                activity.loadSplashAd(
                    adLoader,
                    renderer,
                    renderCallback,
                    onAdFinished,
                    onAdLoaded
                )
            }
        }
    }

    /**
     * Loads without rendering; pass the ad to renderFeedAd to show it. Both "not initialised" and
     * VIP report errorCode -1 and differ only in the message.
     */
    @JvmStatic
    fun loadFeedAd(
        activity: Activity,
        width: Int = 0,
        onAdLoaded: (Ad?) -> Unit = {},
        onAdLoadFailed: (errorCode: Int, msg: String?) -> Unit = { _, _ -> },
    ) {
        if (!AdSdk.isSdkInit()) {
            AdLog.d(TAG, "Sdk is not init, just return. ")
            onAdLoadFailed(-1, "sdk is not init")
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(TAG, "load feed ad , isVip true , skip load ad.}")
            onAdLoadFailed(-1, "isVip , skip ad load.")
            return
        }

        // showAd() is read when the coroutine runs, not when loadFeedAd is called. Black mode
        // picks LocalFeedAdLoader here instead of switching to startLocalFeedAd.
        scope.launch {
            // 创建广告加载器
            val adLoader = if (AdSdk.showAd()) {
                // Any width of zero or less, including the default 0, falls back to the screen
                // width. For example, width = -5 on a 1080 px screen loads at 1080, while width =
                // 600 loads at 600.
                val adWidthPx = width.takeIf { it > 0 } ?: DisplayHelper.getScreenWidth(activity)
                FeedAdLoader(adWidthPx)
            } else LocalFeedAdLoader()

            // Only Success and Error reach the caller. Any other state ends the call without
            // calling either callback.
            when (val state = adLoader.load(activity)) {
                is AdLoadState.Success -> onAdLoaded(state.ad)
                is AdLoadState.Error -> onAdLoadFailed(state.code, state.message)
                else -> {}
            }
        }
    }

    /**
     * Has no SDK, VIP or showAd check of its own and trusts that the ad came from loadFeedAd.
     */
    @JvmStatic
    fun renderFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        ad: Ad,
        onAdShown: (Ad, width: Int, height: Int) -> Unit = { _, _, _ -> },
        onAdFinished: () -> Unit = {},
    ) {

        val autoRelease = getAutoRelease(activity)

        // Adds the ad to the activity's AdAutoRelease when it is shown and removes it when it is
        // closed. The tracked set therefore holds ads that were shown and not yet closed.
        val renderCallback = object : AdRenderCallback {
            override fun onAdShow(ad: Ad, width: Int, height: Int) {
                onAdShown(ad, width, height)
                //广告显示后，将广告加入自动回收管理器
                autoRelease.addAd(ad)
            }

            override fun onAdClosed(ad: Ad) {
                onAdFinished()
                autoRelease.removeAd(ad)
            }
        }

        // An ad that is neither FeedAd nor LocalFeedAd falls through: nothing is rendered and
        // neither onAdShown nor onAdFinished fires.
        when (ad) {
            is FeedAd -> {
                FeedAdRenderer(activity, adContainer).render(ad, renderCallback)
            }

            is LocalFeedAd -> {
                LocalFeedAdRenderer(activity, adContainer).render(ad, renderCallback)
            }
        }

    }

    /**
     * Reads the map directly instead of calling getAutoRelease. For an activity that never
     * rendered a feed ad, nothing is created and the call does nothing.
     */
    fun removeCurrentFeedAd(activity: Activity) {
        autoReleaseMap[activity]?.release()
    }

    /**
     * Same gating as the other start methods. The width used for loading comes from the container,
     * so the actual work is deferred until the container has been laid out.
     */
    @JvmStatic
    fun startFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShown: (Ad, width: Int, height: Int) -> Unit = { _, _, _ -> },
        onAdFinished: () -> Unit = {},
    ) {
        if (!AdSdk.isSdkInit()) {
            AdLog.d(TAG, "Sdk is not init, just return. ")
            onAdFinished()
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(TAG, "load feed ad , isVip true , skip load ad.}")
            onAdFinished()
            return
        }

        if(!AdSdk.showAd()){
            AdLog.d(TAG, "load local feed ad , isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            startLocalFeedAd(activity, adContainer, onAdLoaded, onAdShown, onAdFinished)
            return
        }

        // A local function so that it can capture the caller's callbacks. It runs either at once
        // or from a posted Runnable.
        fun showFeedAd(activity: Activity, adContainer: ViewGroup) {
            // Uses the container's inner width. For example, width 1080 with 24 px padding on each
            // side gives 1032. An unmeasured container reports 0, which fails the check below and
            // falls back to the screen width.
            var actualWidth = adContainer.width - adContainer.paddingLeft - adContainer.paddingRight
            if (actualWidth <= 0) {
                actualWidth = DisplayHelper.getScreenWidth(activity)
            }
            AdLog.d(
                AdLog.AdFeedLoadTag,
                "startFeedAd calculated width $actualWidth, screenWidth = ${
                    DisplayHelper.getScreenWidth(
                        activity
                    )
                }"
            )


            // Fetched inside showFeedAd, so when the call is deferred the activity's AdAutoRelease
            // is created at run time.
            val autoRelease = getAutoRelease(activity)

            val adLoader = FeedAdLoader(actualWidth)
            val renderer = FeedAdRenderer(activity, adContainer)
            val renderCallback = FeedAdCallback(onAdShown, autoRelease, onAdFinished)

            // Pool use matches startInterstitialAd: render the last pooled FeedAd, then remove it.
            // Otherwise load at actualWidth on scope.
            val ad = adPool.lastOrNull { it is FeedAd } as? FeedAd
            if (ad != null) {
                AdLog.d(TAG, "load ad success from adPool. ")
                onAdLoaded(ad)
                renderer.render(ad, renderCallback)
                adPool.remove(ad)
            } else {
                AdLog.d(TAG, "start to load ad . ")
                scope.launch {
                    loadAndRenderFeedAd(
                        adLoader,
                        activity,
                        onAdLoaded,
                        renderer,
                        renderCallback,
                        onAdFinished
                    )
                }
            }
        }
        // A container that is already laid out has a valid width now. Otherwise post queues the
        // work on the container's message queue, so it runs after layout instead of measuring 0.
        if (adContainer.isLaidOut) {
            showFeedAd(activity, adContainer)
        } else {
            adContainer.post {
                showFeedAd(activity, adContainer)
            }
        }
    }

    /**
     * Does no SDK or VIP check itself. startFeedAd calls it only after those checks pass and
     * showAd() is false.
     */
    fun startLocalFeedAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShown: (Ad, width: Int, height: Int) -> Unit = { _: Ad, _: Int, _: Int -> },
        onAdFinished: () -> Unit = {},
    ) {

        val autoRelease = getAutoRelease(activity)

        val adLoader = LocalFeedAdLoader()
        val renderer = LocalFeedAdRenderer(activity, adContainer)
        val renderCallback = LocalFeedRenderCallback(onAdShown, autoRelease, onAdFinished)

        // A pooled LocalFeedAd is used ahead of a fresh local load, in the same render-then-remove
        // order.
        val ad = adPool.lastOrNull { it is LocalFeedAd } as? LocalFeedAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                loadAndRenderLocalFeedAd(
                    adLoader,
                    activity,
                    onAdLoaded,
                    renderer,
                    renderCallback,
                    onAdFinished
                )
            }
        }
    }

    /**
     * Callers must not read onReward as "an ad was watched": VIP users get onReward straight away
     * without any ad. An uninitialised SDK reports through onInvalid with
     * ErrorCode.ErrorRewardAdInvalid.
     */
    fun startRewardAd(
        activity: Activity,
        onAdShow: () -> Unit = {},
        onReward: () -> Unit = {},
        onInvalid: (rewardComplete: Int?) -> Unit = {},
    ) {
        if (!AdSdk.isSdkInit()) {
            AdLog.d(TAG, "Sdk is not init, just return. ")
            onInvalid(ErrorCode.ErrorRewardAdInvalid)
            return
        }

        if (AdSdk.isVip()) {
            AdLog.d(TAG, "load reward ad , isVip true , skip load ad.}")
            onReward()
            return
        }

        // The local path receives only onReward and onInvalid, so onAdShow never fires in black
        // mode.
        if(!AdSdk.showAd()){
            AdLog.d(TAG, "Ad will not load, isVip ${AdSdk.isVip()}, isBlack ${AdSdk.isBlack()}")
            startLocalRewardAd(activity, onReward, onInvalid)
            return
        }

        val adLoader = RewardAdLoader()
        val renderer = RewardAdRenderer(activity)
        val renderCallback = RewardAdCallback(activity, onAdShow, onReward, onInvalid)

        // Reward ads have no onAdLoaded callback, so a pooled ad goes straight to render and is
        // then removed.
        val ad = adPool.lastOrNull { it is RewardAd } as? RewardAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                // The Activity extension helper receives onReward and onInvalid directly, as well
                // as inside renderCallback.
                activity.loadRewardAd(
                    adLoader,
                    renderer,
                    renderCallback,
                    onReward,
                    onInvalid
                )
            }
        }
    }

    //测试方法
    fun startTestLocalFeedId(
        activity: Activity,
        templateId: String,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShown: (Ad, width: Int, height: Int) -> Unit = { _: Ad, _: Int, _: Int -> },
        onAdFinished: () -> Unit = {},
    ) {

        // Tracks the shown ad in the activity's AdAutoRelease like startLocalFeedAd, so
        // removeCurrentFeedAd also releases test ads.
        val autoRelease = getAutoRelease(activity)

        // templateId reaches only the loader. The renderer and callback are the same ones the
        // regular local feed path uses.
        val adLoader = TestLocalFeedAdLoader(templateId)
        val renderer = LocalFeedAdRenderer(activity, adContainer)
        val renderCallback = LocalFeedRenderCallback(onAdShown, autoRelease, onAdFinished)

        // Any pooled LocalFeedAd is used before templateId is consulted. With a matching ad in the
        // pool, the requested template is not loaded.
        val ad = adPool.lastOrNull { it is LocalFeedAd } as? LocalFeedAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                loadAndRenderLocalFeedAd(
                    adLoader,
                    activity,
                    onAdLoaded,
                    renderer,
                    renderCallback,
                    onAdFinished
                )
            }
        }
    }


    //测试方法
    fun startTestLocalInterstitialAd(
        activity: Activity,
        templateId: String,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
    ) {
        // No SDK, VIP or showAd gating. templateId reaches only TestLocalInterstitialAdLoader.
        val adLoader = TestLocalInterstitialAdLoader(templateId)
        val renderer = LocalInterstitialAdRenderer(activity)
        val renderCallback = LocalInterstitialRenderCallback(onAdShow, onAdFinished)

        // As in the feed test, a pooled LocalInterstitialAd takes priority over the requested
        // templateId.
        val ad = adPool.lastOrNull { it is LocalInterstitialAd } as? LocalInterstitialAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                loadAndRenderLocalInterstitialAd(
                    adLoader,
                    activity,
                    onAdLoaded,
                    renderer,
                    renderCallback,
                    onAdFinished
                )
            }
        }
    }

    /**
     * Black-mode fallback for startInterstitialAd. It has no gating of its own, and its callback
     * takes no activity, unlike InterstitialRenderCallback.
     */
    fun startLocalInterstitialAd(
        activity: Activity,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
    ) {
        val adLoader = LocalInterstitialAdLoader()
        val renderer = LocalInterstitialAdRenderer(activity)
        val renderCallback = LocalInterstitialRenderCallback(onAdShow, onAdFinished)

        // Render-then-remove pool handling, the same as every other start method.
        val ad = adPool.lastOrNull { it is LocalInterstitialAd } as? LocalInterstitialAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                loadAndRenderLocalInterstitialAd(
                    adLoader,
                    activity,
                    onAdLoaded,
                    renderer,
                    renderCallback,
                    onAdFinished
                )
            }
        }
    }

    /**
     * Black-mode fallback for startRewardAd. It has no onAdShow parameter, so a local reward ad
     * only reports reward or invalid.
     */
    internal fun startLocalRewardAd(
        activity: Activity,
        onReward: () -> Unit = {},
        onInvalid: (rewardComplete: Int?) -> Unit = {}
    ) {
        val adLoader = LocalRewardAdLoader()
        val renderer = LocalRewardAdRenderer(activity)
        val renderCallback = LocalRewardAdCallback(onReward, onInvalid)

        // A pooled LocalRewardAd is rendered without any loaded notification, as in startRewardAd.
        val ad = adPool.lastOrNull { it is LocalRewardAd } as? LocalRewardAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                activity.loadLocalRewardAd(
                    adLoader,
                    renderer,
                    renderCallback,
                    onReward,
                    onInvalid
                )
            }
        }
    }

    /**
     * Black-mode fallback for startSplashAd. It has no cold-launch flag, and LocalSplashRender,
     * unlike SplashRender, also receives the activity.
     */
    internal fun startLocalSplashAd(
        activity: Activity,
        adContainer: ViewGroup,
        onAdLoaded: (Ad) -> Unit = {},
        onAdShow: () -> Unit = {},
        onAdFinished: () -> Unit = {},
    ) {
        val adLoader = LocalSplashAdLoader()
        val renderer = LocalSplashRender(activity, adContainer)
        val renderCallback = LocalSplashAdCallback(activity, onAdShow, onAdFinished)

        val ad = adPool.lastOrNull { it is LocalSplashAd } as? LocalSplashAd
        if (ad != null) {
            AdLog.d(TAG, "load ad success from adPool. ")
            onAdLoaded(ad)
            renderer.render(ad, renderCallback)
            adPool.remove(ad)
        } else {
            AdLog.d(TAG, "start to load ad . ")
            scope.launch {
                // Argument order matches loadSplashAd: onAdFinished comes before onAdLoaded.
                activity.loadLocalSplashAd(
                    adLoader,
                    renderer,
                    renderCallback,
                    onAdFinished,
                    onAdLoaded
                )
            }
        }
    }

    /**
     * runOnUiThread lets callers, including coroutines on scope, show a toast from any thread.
     */
    internal fun toast(activity: Activity, msg: String) {
        activity.runOnUiThread { Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show() }
    }
}
