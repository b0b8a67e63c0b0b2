/*
 * isSuccessful compares only code against 200; msg and data play no part in it.
 */
package com.ralterix.android.ad.network

/**
 * The backend's reply: code 200 is success, anything else a business error with msg.
 */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T) {
    val isSuccessful: Boolean
        get() = code == 200
}
