/*
 * Builds a channel logo URL from the host and the channel id; host "h" with id 42 gives
 * "h/logo/200_115_0/42.png".
 */
package io.github.talvezo.tv2.mobile.utils

import io.github.talvezo.tv2.mobile.models.Channel
import java.util.Locale

object CommonUtils {

    @JvmStatic
    fun getURL(host: String, instance: Channel): String {
        // Any exception while formatting yields the fixed original/0.png logo instead.
        return try {
            String.format(
                Locale.ENGLISH,
                "%s/logo/200_115_0/%d.png",
                host, instance.id
            )
        } catch (e: Exception) {
            "${host}/logo/original/0.png"
        }
    }

}
