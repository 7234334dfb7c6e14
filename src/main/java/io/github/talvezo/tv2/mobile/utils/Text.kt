/*
 * Text to show, chosen without a Context: none, a string resource, or a format resource with
 * arguments.
 */
package io.github.talvezo.tv2.mobile.utils

import androidx.annotation.StringRes

sealed class Text {

    object EmptyText : Text()

    data class Resource(
        @StringRes val resId: Int
    ) : Text()

    data class ResourceParams(
        @StringRes val resId: Int,
        val args: List<Any>
    ) : Text()

}
