/*
 * Callback for channel list items: a click with its position and a repeat-selection flag, or a
 * favorite toggle.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation.support

import io.github.talvezo.tv2.mobile.models.Channel

interface OnChannelClickListener {
    fun onClick(channel: Channel, position: Int, selectedAgain: Boolean)
    fun onToggleFavorite(channel: Channel)
}
