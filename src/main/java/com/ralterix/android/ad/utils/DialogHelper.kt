/*
 * Shows the ad feedback list dialog on the caller's activity with the platform AlertDialog.
 */
package com.ralterix.android.ad.utils

import android.app.Activity
import android.app.AlertDialog

object DialogHelper {

    private val feedbackItems = arrayOf("不感兴趣", "内容质量差", "重复出现", "其他")

    /**
     * 广告反馈弹窗。选中任意一项后关闭弹窗并回调 [onSelected]；取消不回调。
     */
    fun showAdFeedbackDialog(activity: Activity, onSelected: () -> Unit) {
        // Showing a dialog on a finishing or destroyed activity fails for lack of a live window,
        // so the call returns early and onSelected never runs.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle("广告反馈")
            .setItems(feedbackItems) { dialog, _ ->
                dialog.dismiss()
                onSelected()
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
