package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The player's navigation pages: channels at 0 and the programme guide at 1, as PlaybackActivity
 * pages to them. Every page stays resumed while the pager holds it.
 */
@Suppress("DEPRECATION")
class NavigationPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == 0) NavChannelsFragment() else NavEpgFragment()
}
