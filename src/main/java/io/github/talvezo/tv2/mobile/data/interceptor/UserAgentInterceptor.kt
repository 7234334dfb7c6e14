/*
 * OkHttp interceptor that sends every request made through its client with the User-Agent string
 * given at construction.
 */
package io.github.talvezo.tv2.mobile.data.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class UserAgentInterceptor(private val userAgent: String) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // header replaces the User-Agent that OkHttp would send by default.
        val request = chain.request()
            .newBuilder()
            .header("User-Agent", userAgent)
            .build()
        // Only the rebuilt copy carrying the new header goes on down the chain.
        return chain.proceed(request)
    }
}
