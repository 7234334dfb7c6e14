/*
 * Click listener that forwards a click only if at least 500 ms have passed since the last
 * forwarded click; the first click always passes.
 */
package io.github.talvezo.tv2.mobile.utils

import android.view.View

class SafeClickListener(
    private val callback: (View) -> Unit
) : View.OnClickListener {

    private var time: Long? = null

    override fun onClick(view: View) {
        val newTime = System.currentTimeMillis()
        when (val oldTime = time) {
            null -> time = newTime
            else -> {
                // Dropped clicks leave time unchanged, so clicks at 0, 300 and 600 ms forward the
                // ones at 0 and 600.
                if (newTime - oldTime < 500) {
                    return
                }
                time = newTime
            }
        }
        callback.invoke(view)
    }

}
