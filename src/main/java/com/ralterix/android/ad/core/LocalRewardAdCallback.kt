/*
 * Adapts two lambdas to RewardAdRenderCallback and calls them directly on the reporting thread,
 * while closing the ad does nothing.
 */
package com.ralterix.android.ad.core

class LocalRewardAdCallback(
    private val onReward: () -> Unit,
    private val onInvalid: (Int) -> Unit
) : RewardAdRenderCallback {

    override fun onReward() = onReward.invoke()

    override fun onInvalid(code: Int) {
        // An invalid report carrying ErrorCode.Success is handled as a reward.
        if (code == ErrorCode.Success) onReward.invoke() else onInvalid.invoke(code)
    }

    override fun onAdClosed(ad: Ad) {
    }
}
