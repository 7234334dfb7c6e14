package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment

/**
 * The programme guide page of the player's navigation; its button turns back to the channels page.
 */
class NavEpgFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_nav_epg, container, false).apply {
            findViewById<View>(R.id.open_channels_button).setOnClickListener {
                (requireActivity() as MobilePlaybackNavigationListener).onShowChannelsUserClicked()
            }
        }
}
