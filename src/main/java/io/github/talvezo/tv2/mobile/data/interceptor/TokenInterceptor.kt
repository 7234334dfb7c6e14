/*
 * Adds query parameters to each outgoing request URL before passing the request on: the session
 * token, the locale as lang, a fixed device=android and, when one is known, the device identity.
 */
package io.github.talvezo.tv2.mobile.data.interceptor

import io.github.talvezo.tv2.mobile.data.interceptor.support.DeviceIdentity
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage
import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal class TokenInterceptor(
    private val sessionStorage: SessionStorage,
    private val preferences: Preferences,
    private val deviceIdentity: DeviceIdentity

) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()
        val httpUrlBuilder: HttpUrl.Builder = chain.request().url().newBuilder()

        // Requests made before a session token exists go out without a token parameter.
        this.sessionStorage.token?.also { token ->
            httpUrlBuilder.addQueryParameter("token", token)
        }

        // setQueryParameter replaces any lang already on the URL, but the other parameters use
        // addQueryParameter, so a value already present would appear twice.
        httpUrlBuilder.setQueryParameter("lang", preferences.getLocale())

        httpUrlBuilder.addQueryParameter("device", "android")

        // obtainIdentity may block this call while the identity is resolved on a helper thread.
        deviceIdentity.obtainIdentity().also { identity ->
            if (!StringUtils.isEmpty(identity)) {
                httpUrlBuilder.addQueryParameter("deviceID", identity)
            }
        }

        httpUrlBuilder.build().also { requestBuilder.url(it) }

        return chain.proceed(requestBuilder.build())
    }
}
