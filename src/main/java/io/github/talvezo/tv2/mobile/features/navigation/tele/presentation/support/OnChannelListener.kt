/*
 * Callback notified with the id of a newly selected channel.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

interface OnChannelListener {
    fun onChannelChanged(channelId: Int)
}
