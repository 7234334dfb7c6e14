/*
 * Callbacks a hosting context implements to open the channel list or EPG.
 */
package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support

interface MobilePlaybackNavigationListener {

    fun onShowChannelsUserClicked()
    fun onShowEpgUserClicked()
}
