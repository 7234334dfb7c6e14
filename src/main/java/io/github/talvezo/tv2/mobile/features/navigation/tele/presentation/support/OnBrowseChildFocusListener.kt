/*
 * Takes over focus handling for a BrowseSupportFragment's frame. Incoming focus goes first to the
 * main fragment's view and then to the title view. The headers panel closes when focus enters the
 * content dock and opens when it enters the headers dock. Opening is allowed only while the
 * externally set isApplicationRow flag is true.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

import android.graphics.Rect
import android.view.View

import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.BrowseFrameLayout

import us.vallerel.R

class OnBrowseChildFocusListener(
    private val browseSupportFragment: BrowseSupportFragment
) : BrowseFrameLayout.OnChildFocusListener {
    /**
     * While this is false, focus reaching the headers dock leaves the panel collapsed.
     */
    var isApplicationRow = false

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        if (browseSupportFragment.childFragmentManager.isDestroyed) {
            // Reporting true claims the focus as handled, so no view of a destroyed fragment
            // manager is asked to take it.
            return true
        }

        return browseSupportFragment.mainFragment != null
                && browseSupportFragment.mainFragment.view != null
                && browseSupportFragment.mainFragment.requireView().requestFocus(direction, previouslyFocusedRect) ||
                browseSupportFragment.titleView != null
                        && browseSupportFragment.titleView.requestFocus(direction, previouslyFocusedRect)
    }

    override fun onRequestChildFocus(child: View, focused: View) {
        if (browseSupportFragment.childFragmentManager.isDestroyed) {
            return
        }

        // Ignoring focus changes mid-transition stops focus moved by the animation from starting
        // another transition.
        if (browseSupportFragment.isInHeadersTransition) {
            return
        }

        val showingHeaders = browseSupportFragment.isShowingHeaders

        // if a fragment has been set and a child of the fragment has requested focus
        if (child.id == R.id.browse_container_dock) {
            // Close headers
            if (showingHeaders) {
                browseSupportFragment.startHeadersTransition(false)
            }
        } else if (child.id == R.id.browse_headers_dock) {
            if (isApplicationRow && !showingHeaders) {
                browseSupportFragment.startHeadersTransition(true)
            }
        }
    }
}
