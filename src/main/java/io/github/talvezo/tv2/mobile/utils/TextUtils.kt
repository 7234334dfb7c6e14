/*
 * Puts a Text into a TextView; ResourceParams spreads args into getString's format, and Java
 * callers reach this as TextUtils.setText(view, text).
 */
@file:JvmName("TextUtils")

package io.github.talvezo.tv2.mobile.utils

import android.widget.TextView

fun TextView.setText(text: Text) {
    when (text) {
        is Text.Resource -> {
            setText(text.resId)
        }
        is Text.ResourceParams -> {
            setText(context.getString(text.resId, *text.args.toTypedArray()))
        }
        is Text.EmptyText -> {
            setText("")
        }
    }
}
