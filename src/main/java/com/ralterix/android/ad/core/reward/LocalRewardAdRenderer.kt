/*
 * Shows a LocalRewardAd by starting LocalRewardActivity with its VideoBean after a connectivity
 * check, and routes callbacks through the shared LocalRewardRenderCallbackDelegate object.
 */
package com.ralterix.android.ad.core.reward

import android.app.Activity
import com.ralterix.android.ad.activity.LocalRewardActivity
import com.ralterix.android.ad.core.AdLoaders
import com.ralterix.android.ad.core.AdRenderer
import com.ralterix.android.ad.core.ErrorCode
import com.ralterix.android.ad.core.RewardAdRenderCallback
import com.ralterix.android.ad.utils.NetworkUtils

class LocalRewardAdRenderer(private val activity: Activity) :
    AdRenderer<LocalRewardAd, RewardAdRenderCallback> {

    override fun render(ad: LocalRewardAd, renderCallback: RewardAdRenderCallback) {
        if (!NetworkUtils.isNetworkConnected) {
            AdLoaders.toast(activity, "当前网络状态不佳")
            renderCallback.onInvalid(ErrorCode.ErrorNetworkInvalid)
            return
        } else {
            // 更新 renderCallback，setter/getter 未加 synchronized
            LocalRewardRenderCallbackDelegate.renderCallback = renderCallback
            LocalRewardActivity.launch(activity, ad.adBean)
        }
    }
}
