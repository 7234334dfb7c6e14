/*
 * Sets a SafeClickListener, so clicks within 500 ms of the last forwarded one are dropped.
 */
package io.github.talvezo.tv2.mobile.utils

import android.view.View

fun View.setOnSafeClickListener(listener: (view: View) -> Unit) {
    setOnClickListener(
        SafeClickListener {
            listener(it)
        }
    )
}
