/*
 * Carries the backend's error code and message; the message also becomes the exception's own
 * message.
 */
package com.ralterix.android.ad.network

class BusinessException(val errorCode: Int, val errorMessage: String?) : Exception(errorMessage)
