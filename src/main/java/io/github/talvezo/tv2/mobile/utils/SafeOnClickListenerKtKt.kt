/*
 * Wraps a function in a new SafeEventListener, so each returned function keeps its own 500 ms
 * throttle.
 */
package io.github.talvezo.tv2.mobile.utils

private const val DELAY = 500

fun <T> ((T) -> Unit).makeClickSafe(): (T) -> Unit {
    return SafeEventListener(this).unsafeCallback
}
