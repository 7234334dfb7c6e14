/*
 * Small static helpers: the current Unix time in seconds, recognising http/https prefixes
 * (including partly typed ones), validating a server name as an http(s) URI with a host, and
 * trimming a stream URL.
 */
package io.github.talvezo.tv2.mobile.core.utils

import java.net.URI

object Format {
    const val SCHEME_HTTP: String = "http"
    const val SCHEME_HTTP_WITH_SLASH: String = "$SCHEME_HTTP://"
    const val SCHEME_HTTPS: String = "https"
    const val SCHEME_HTTPS_WITH_SLASH: String = "$SCHEME_HTTPS://"

    /**
     * Gets the milliseconds since the epoch, divides by 1000 and narrows the result to Int.
     */
    @JvmStatic
    fun time(): Int = (System.currentTimeMillis() / 1000).toInt()

    @JvmStatic
    fun isStartsWithScheme(value: String): Boolean {
        return when {
            value.isBlank() -> false
            value.length < SCHEME_HTTP_WITH_SLASH.length -> {
                value.forEachIndexed { index, _ ->
                    val httpIsValid = value[index] == SCHEME_HTTP_WITH_SLASH[index]
                    val httpsIsValid = value[index] == SCHEME_HTTPS_WITH_SLASH[index]
                    if (!httpIsValid && !httpsIsValid)
                        return false
                }
                true
            }
            value.startsWith(SCHEME_HTTP_WITH_SLASH) || value.startsWith(SCHEME_HTTPS_WITH_SLASH) ->
                true
            else -> false
        }
    }

    @JvmStatic
    fun isValidServerName(serverName: String): Boolean =
        try {
            val uri = URI(if (!isStartsWithScheme(serverName)) "$SCHEME_HTTP_WITH_SLASH$serverName" else serverName)
            when {
                uri.scheme == SCHEME_HTTP || uri.scheme == SCHEME_HTTPS -> uri.host.isNotBlank()
                else -> false
            }
        } catch (e: Exception) {
            false
        }

    /**
     * Removes the first "/ts", then keeps the text before the first space: "a/ts/b c" becomes
     * "a/b". Empty or all-space input leaves no element, so [0] throws.
     */
    @JvmStatic
    fun extractStream(url: String): String =
        url.replaceFirst("(/ts)".toRegex(), "").split(" ".toRegex())
            .dropLastWhile { it.isEmpty() }.toTypedArray()[0]
}
