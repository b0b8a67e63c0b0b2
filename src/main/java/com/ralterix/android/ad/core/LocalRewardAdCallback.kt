package com.ralterix.android.ad.core

class LocalRewardAdCallback(
    private val onEmpty: () -> Unit,
    private val onFailed: (Int) -> Unit
) : RewardAdRenderCallback {

    /**
     * A granted reward is also reported through onEmpty.
     */
    override fun onReward() = onEmpty()

    override fun onInvalid(code: Int) {
        if (code == 200) onEmpty() else onFailed(code)
    }

    override fun onAdClosed(ad: Ad) {
    }
}
