/*
 * Callback for header panel expansion and channel selection changes.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

interface OnNavigationListener {
    fun onHeadersChanged(expanded: Boolean)
    fun onChannelChanged(channelId: Int)
}
