package com.ralterix.android.ad.core.config

import android.view.LayoutInflater
import android.view.View

/**
 * 广告视频播放自定义浮窗视图
 */
interface RewardCustomFloatView {

    /**
     * 布局
     */
    fun onCreateView(layoutInflater: LayoutInflater): View

    /**
     * 布局初始化
     */
    fun onViewCreated(view: View)

}
