/*
 * Adds reward-ad outcomes to AdRenderCallback: onReward for a valid watch and onInvalid with an
 * error code, for library-internal use.
 */
package com.ralterix.android.ad.core

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface RewardAdRenderCallback : AdRenderCallback {
    /**
     * 激励视频广告获得有效观看
     */
    fun onReward()

    /**
     * 激励视频广告校验无效！
     * @param code 错误码
     *
     */
    fun onInvalid(code: Int)
}
