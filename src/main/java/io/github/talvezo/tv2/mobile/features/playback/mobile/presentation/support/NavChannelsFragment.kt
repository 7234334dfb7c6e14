/*
 * Fragment that inflates the channel navigation layout and forwards EPG button clicks to the
 * hosting context. The listener is set in onAttach and cleared in onDetach, so clicks are only
 * handled while attached.
 */
package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment

class NavChannelsFragment : BaseFragment() {

    private var navigationListener: MobilePlaybackNavigationListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context does not implement the listener.
        navigationListener = context as MobilePlaybackNavigationListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_nav_channels, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.open_epg_button).setOnClickListener {
            // The !! relies on the click arriving between onAttach and onDetach.
            navigationListener!!.onShowEpgUserClicked()
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding the detached context.
        navigationListener = null
    }
}
