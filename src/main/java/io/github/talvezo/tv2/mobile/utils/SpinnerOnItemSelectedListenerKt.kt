/*
 * Replaces the spinner's selection listener with one that ignores its first selection event.
 */
package io.github.talvezo.tv2.mobile.utils

import android.widget.Spinner

fun Spinner.afterSelected(listener: (Int) -> Unit) {
    onItemSelectedListener = SpinnerOnItemSelectedListener(listener)
}
