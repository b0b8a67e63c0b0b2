/*
 * Error and Loading extend Result<Nothing>, and because T is covariant, they fit wherever any
 * Result<T> is expected.
 */
package com.ralterix.android.ad.network

/**
 * Outcome of a backend call. Open to Loading, so callers that only care about Success and Error
 * match those two.
 */
abstract class Result<out T> {
    class Success<out T>(val data: T) : Result<T>()
    class Error(val error: BusinessException) : Result<Nothing>()
    class Loading : Result<Nothing>()
}
