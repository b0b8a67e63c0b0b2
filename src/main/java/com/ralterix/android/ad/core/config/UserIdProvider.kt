/*
 * A single-method interface yields the user id; AdConfig defaults to its empty instance.
 */
package com.ralterix.android.ad.core.config

/**
 * 用户ID提供者接口
 * 用于获取用户相关标识信息
 */
fun interface UserIdProvider {
    /**
     * 用户唯一标识
     */
    fun getUserId(): String

    companion object {
        val empty = UserIdProvider { "" }
    }
}
