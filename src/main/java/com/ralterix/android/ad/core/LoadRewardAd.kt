/*
 * Loads a reward ad for this activity and passes a successful result to the renderer with the
 * supplied callback. A load error goes to onReward when its code equals ErrorCode.Success and to
 * onInvalid otherwise.
 */
package com.ralterix.android.ad.core

import android.app.Activity
import com.ralterix.android.ad.core.reward.RewardAd

suspend fun Activity.loadRewardAd(
    loader: AdLoader,
    renderer: AdRenderer<RewardAd, RewardAdRenderCallback>,
    callback: RewardAdRenderCallback,
    onReward: () -> Unit,
    onInvalid: (Int) -> Unit
) {
    when (val result = loader.load(this)) {
        is AdLoadState.Success -> {
            // If the loader returns a different ad type, this cast fails with ClassCastException.
            val ad = result.ad as RewardAd
            renderer.render(ad, callback)
        }
        is AdLoadState.Error -> {
            // Code 200 means empty, which counts as a reward, not failure.
            if (result.code == ErrorCode.Success) onReward() else onInvalid(result.code)
        }
    }
}
