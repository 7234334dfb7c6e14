/*
 * Reacts when a browse fragment starts showing or hiding its headers panel. It switches the custom
 * focus search listener on or off, and tells the navigation fragment's listeners whether the
 * headers are shown. All three collaborators must be non-null and are fixed at construction.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support;

import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.widget.BrowseFrameLayout;

import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleFragment;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;

public class TransitionListener extends BrowseSupportFragment.BrowseTransitionListener {

    private final NavigationTeleFragment mNavigationTeleFragment;
    private final BrowseFrameLayout mBrowseFrameLayout;
    private final BrowseFrameLayout.OnFocusSearchListener mOnFocusSearchListener;

    public TransitionListener(NavigationTeleFragment NavigationTeleFragment,
                              BrowseFrameLayout browseFrameLayout,
                              BrowseFrameLayout.OnFocusSearchListener onFocusSearchListener) {
        mNavigationTeleFragment = Preconditions.checkNotNull(NavigationTeleFragment);
        mBrowseFrameLayout = Preconditions.checkNotNull(browseFrameLayout);
        mOnFocusSearchListener = Preconditions.checkNotNull(onFocusSearchListener);
    }

    @Override
    public void onHeadersTransitionStart(boolean withHeaders) {
        // The superclass handler runs first, before the focus listener changes.
        super.onHeadersTransitionStart(withHeaders);

        // While the headers are shown, no custom listener is set, so focus search in the frame is
        // left to the layout again.
        if (withHeaders) {
            mBrowseFrameLayout.setOnFocusSearchListener(null);
            mNavigationTeleFragment.notifyNavigationListeners(true);
        } else {
            // The listener is installed only when the selected header is past position 0. With the
            // first header selected, the listener is not set here.
            if (mNavigationTeleFragment.getHeadersSupportFragment().getSelectedPosition() > 0) {
                mBrowseFrameLayout.setOnFocusSearchListener(mOnFocusSearchListener);
            }

            mNavigationTeleFragment.notifyNavigationListeners(false);
        }
    }
}
