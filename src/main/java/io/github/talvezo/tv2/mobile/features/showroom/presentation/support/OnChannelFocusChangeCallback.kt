/*
 * Callback contract reporting focus changes of a channel position, returning Boolean.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.support

interface OnChannelFocusChangeCallback {

    fun onFocusChange(position: Int, hasFocus: Boolean): Boolean
}
