/*
 * Turns suspend calls that return ApiResponse into Result values, either once on a chosen
 * dispatcher or as a Flow that emits Loading followed by one Success or Error. When isSuccessful
 * is false, the response's code and msg become a BusinessException. Any thrown exception goes
 * through toErrorResult, which logs it and maps it the same way. The success callback runs only on
 * success, and before the Success result is built.
 */
package com.ralterix.android.ad.network

import com.ralterix.android.ad.utils.AdLog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import retrofit2.HttpException

object ResultTransformer {

    /**
     * A 403 keeps its HTTP status. Other HTTP errors take their code and msg from the error body
     * parsed as ApiResponse, and every other failure gets -100. For example, a 500 whose body
     * parses to code 1002 yields BusinessException(1002, msg).
     */
    fun toErrorResult(exception: Throwable): Result.Error {
        AdLog.e(AdLog.AdHttpTag, exception)

        return when (exception) {
            is HttpException -> {
                // 处理 403 错误：直接使用 HTTP 状态码和异常消息
                if (exception.code() == 403) {
                    return Result.Error( BusinessException(exception.code(), exception.message))
                }

                // 处理其他 HTTP 错误：从响应体中解析错误信息
                val response = exception.response()
                val errBody = response?.errorBody()
                if (errBody != null) {
                    return try {
                        // The body stream is read here, so a malformed body throws into the catch
                        // below.
                        val errorResponse = GsonFactory.gson.fromJson(errBody.charStream(),
                            ApiResponse::class.java)
                        if (errorResponse != null) {
                            Result.Error(BusinessException(errorResponse.code, errorResponse.msg))
                        } else {
                            // Gson returns null when the body holds no JSON, so the HTTP exception
                            // message is used instead.
                            Result.Error(BusinessException(-100,exception.message))
                        }
                    } catch (e: Exception) {
                        // 如果解析错误体失败，则使用解析异常的消息
                        Result.Error(BusinessException(-100,e.message))
                    }
                } else {
                    // 错误体为空，则直接使用 HttpException 的消息
                    Result.Error(BusinessException(-100,exception.message))
                }
            }

            // 处理其他非 HTTP 异常
            else -> Result.Error(BusinessException(-100,exception.message))
        }
    }


    /**
     * Passes an identity transformer. Here action is the last parameter so callers can give it as
     * a trailing lambda, while the full overload takes networkCall first.
     */
    suspend fun <T : Any> asResult(
        onSuccess: suspend (result: ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
        action: suspend () -> ApiResponse<T>,
    ): Result<T> {
        // Default transformer is identity function
        return asResult(action, onSuccess, { it }, dispatcher)
    }

    /**
     * 异步安全网络请求（使用 withContext）
     */
    suspend fun <T: Any, R: Any> asResult(
        networkCall: suspend () -> ApiResponse<T>, // API 调用（非标准 Retrofit 返回类型）
        successCall: suspend (result: ApiResponse<T>) -> Unit = {},
        transformer: (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO // 默认 IO 线程（可改为主线程）
    ): Result<R> = withContext(dispatcher) { // 切换到协程上下文
        try {
            // 执行 API 调用
            val apiResponse = networkCall() // 直接调用挂起函数

            // 检查业务是否成功
            if (apiResponse.isSuccessful) {
                // 成功回调
                successCall(apiResponse)
                // 提取数据并转换
                Result.Success(transformer(apiResponse.data))
            } else {
                // 返回业务错误
                Result.Error(BusinessException(apiResponse.code, apiResponse.msg))
            }
        } catch (e: Throwable) {
            // Exceptions from successCall or transformer are also caught here and turned into an
            // Error, not rethrown.
            toErrorResult(e)
        }
    }
    fun < T : Any, R : Any> asResultFlow(
        networkCall: suspend () -> ApiResponse<T>,
        successCall: suspend (result: ApiResponse<T>) -> Unit = {},
        transform : (T) -> R,
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Flow<Result<R>> = flow {
        // Each collection runs the call again, and collectors always see Loading before any
        // network work starts.
        emit(Result.Loading())
        val apiResponse = networkCall()
        if(apiResponse.isSuccessful){
            // 成功回调
            successCall(apiResponse)
            emit(Result.Success(transform(apiResponse.data)))
        }else{
            //返回服务器错误
            emit(Result.Error(BusinessException(apiResponse.code, apiResponse.msg)))
        }
    }.flowOn(dispatcher).catch {
        // Because catch sits after flowOn, it runs in the collector's context. It catches failures
        // from networkCall, successCall and transform, and emits a single Error after Loading.
        emit(toErrorResult(it))
    }

    /**
     * Same as the overload above, but it emits response data unchanged.
     */
    fun <T : Any> asResultFlow(
        action: suspend () -> ApiResponse<T>,
        onSuccess: suspend (result: ApiResponse<T>) -> Unit = {},
        dispatcher: CoroutineDispatcher = Dispatchers.IO,
    ): Flow<Result<T>> = flow {
        emit(Result.Loading())
        val apiResponse = action()
        if(apiResponse.isSuccessful){
            // 成功回调
            onSuccess(apiResponse)
            emit(Result.Success(apiResponse.data))
        }else{
            //返回服务器错误
            emit(Result.Error(BusinessException(apiResponse.code, apiResponse.msg)))
        }
    }.flowOn(dispatcher).catch {
        emit(toErrorResult(it))
    }
}
