/*
 * Callback contract for pressing a possibly-null channel, short or long.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.support

import io.github.talvezo.tv2.mobile.models.Channel

interface OnChannelKeyDownListener {

    fun onPressed(channel: Channel?, position: Int, isLongClick: Boolean)
}
