/*
 * Throttles a callback: unsafeCallback forwards a value unless it comes within 500 ms of the last
 * forwarded one, and the first call always passes.
 */
package io.github.talvezo.tv2.mobile.utils

internal class SafeEventListener<T>(
    private val callback: (T) -> Unit
) {

    val unsafeCallback: (T) -> Unit = unsafeCallback@{
        val newTime = System.currentTimeMillis()
        when (val oldTime = time) {
            null -> time = newTime
            else -> {
                if (newTime - oldTime < 500) {
                    return@unsafeCallback
                }
                time = newTime
            }
        }
        callback.invoke(it)
    }

    /**
     * Only read when unsafeCallback runs, after construction has set it to null.
     */
    private var time: Long? = null

}
