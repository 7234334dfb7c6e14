/*
 * Read required values from a possibly null Bundle, throwing IllegalStateException through error()
 * when the bundle or the fetched value is null.
 */
package io.github.talvezo.tv2.mobile.utils

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun Bundle?.requiredString(extraKey: String): String =
    this
        ?.getString(extraKey)
        ?: error("Unexpected behavior")

/**
 * getInt returns 0 for a missing key, so only a null bundle throws here; requiredBoolean likewise
 * yields false.
 */
fun Bundle?.requiredInt(extraKey: String): Int =
    this
        ?.getInt(extraKey)
        ?: error("Unexpected behavior")

/**
 * T is erased, so this cast is not checked here.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Bundle?.requiredParcelable(extraKey: String): T =
    this
        ?.getParcelable<Parcelable>(extraKey) as T?
        ?: error("Unexpected behavior")

inline fun <reified T : Serializable> Bundle?.requiredSerializable(extraKey: String): T =
    this
        ?.getSerializable(extraKey) as? T
        ?: error("Unexpected behavior")

fun Bundle?.requiredBundle(extraKey: String): Bundle =
    this
        ?.getBundle(extraKey)
        ?: error("Unexpected behavior")

fun Bundle?.requiredBoolean(extraKey: String): Boolean =
    this
        ?.getBoolean(extraKey)
        ?: error("Unexpected behavior")
