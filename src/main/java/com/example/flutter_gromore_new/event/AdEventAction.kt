/*
 * Defines the action names for AdEvent.action, one per ad callback such as loaded, closed or
 * rewarded.
 */
package com.example.flutter_gromore_new.event

object AdEventAction {
    const val onLoaded = "onLoaded"
    const val onShow = "onShow"
    const val onClose = "onClose"
    const val onReward = "onReward"
    const val onInValid = "onInValid"
    const val onFinished = "onFinished"
}
