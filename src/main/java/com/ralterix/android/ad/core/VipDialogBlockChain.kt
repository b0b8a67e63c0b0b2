package com.ralterix.android.ad.core

/**
 * deniedWithAd has an empty default body, so implementers may skip it. exitFlow defaults to true.
 */
interface VipDialogBlockChain {
    /**
     * 接受回调
     * @param afterCall 激励视频后续回调
     * @param exitFlow 是否退出当前流程，默认退出，如果是连续内页广告流，建议返回false
     */
    fun onAccept(afterCall: (Int) -> Unit, exitFlow: Boolean = true)

    /**
     * 拒绝回调
     */
    fun onDenied()

    /**
     * 拒绝回调, 弹出激励视频广告,
     * @param onReward 激励视频广告获得有效观看后续回调
     * @param exitFlow 是否退出当前流程，默认退出，如果是连续内页广告流，建议返回false
     */
    fun deniedWithAd(onReward: (Int) -> Unit, exitFlow: Boolean = true){}
}
