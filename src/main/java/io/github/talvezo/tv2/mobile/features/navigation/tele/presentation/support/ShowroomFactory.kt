/*
 * Adapts Leanback's row-based fragment creation to ShowRoomHeaderItem. The generic override casts
 * the row to Row and its header to ShowRoomHeaderItem, and subclasses build the fragment from that
 * header. Any other row or header type throws ClassCastException.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.Row

import io.github.talvezo.tv2.mobile.features.showroom.presentation.ShowroomTeleFragment
import io.github.talvezo.tv2.mobile.models.ShowRoomHeaderItem

abstract class ShowroomFactory : BrowseSupportFragment.FragmentFactory<ShowroomTeleFragment>() {
    override fun createFragment(row: Any): ShowroomTeleFragment {
        val headerItem = (row as Row).headerItem
        return createFragment(headerItem as ShowRoomHeaderItem)
    }

    abstract fun createFragment(headerItem: ShowRoomHeaderItem): ShowroomTeleFragment
}
