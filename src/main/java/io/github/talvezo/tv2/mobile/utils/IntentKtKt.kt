/*
 * Returns a string extra, throwing IllegalStateException if the intent or the extra is null.
 */
package io.github.talvezo.tv2.mobile.utils

import android.content.Intent

fun Intent?.requiredString(name: String): String =
    this
        ?.getStringExtra(name)
        ?: error("Unexpected behavior")
