/*
 * Turns server error signals into exceptions once the call has proceeded. A missing or zero-length
 * body raises IOException, and a positive error_id header raises BaseException; any other response
 * passes through unchanged.
 */
package io.github.talvezo.tv2.mobile.data.interceptor

import io.github.talvezo.tv2.mobile.unknown.BaseException
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ErrorInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request
                .newBuilder()
                .build()
        val response = chain.proceed(newRequest)

        // An absent header defaults to "0", which means no error; a non-numeric value makes
        // parseInt throw NumberFormatException.
        val errorId = response.header("error_id", "0")!!
        val errorCode = Integer.parseInt(errorId)

        // A body of unknown length reports -1 here, so it is not treated as empty.
        if (response.body() == null || 0L == response.body()!!.contentLength()) {
            response.body()?.close()
            throw IOException()
        }

        if (errorCode > 0) {
            response.body()?.close()
            throw BaseException(errorCode)
        }

        return response
    }
}
