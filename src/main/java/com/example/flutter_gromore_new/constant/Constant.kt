/*
 * Holds the string tokens for event-channel traffic. The splash activities pass the SEND values in
 * use here to the workflow event sink's success call to report flow steps.
 */
package com.example.flutter_gromore_new.constant

class Constant {
    companion object {
        // EventChannel 通信字段
        // 隐私政策授权
        const val RECEIVE_PRIVACY = "receive-privacy"
        const val SEND_PRIVACY = "privacy"

        // 冷启动开屏广告
        const val RECEIVE_SPLASH_PRIVACY = "receive-splash-privacy"
        const val SEND_SPLASH_PRIVACY = "splash-privacy"
        // 流程结束
        const val SEND_START_OVER = "startover"
        // 进入首页
        const val SEND_START_HOME = "startHome"
        // 会员弹窗
        const val RECEIVE_VIP_DIALOG = "receive-vip"
        const val SEND_VIP_DIALOG = "vipDialog"
    }
}
