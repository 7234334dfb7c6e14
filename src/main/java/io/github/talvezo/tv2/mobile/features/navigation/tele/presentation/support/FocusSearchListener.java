/*
 * Decides where focus goes next inside a browse frame layout. Moving up keeps focus on the current
 * view, and so does moving down from a channel, EPG or day item. Every other move is found by the
 * platform FocusFinder, searching only within the layout given at construction.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support;

import android.view.FocusFinder;
import android.view.View;

import androidx.leanback.widget.BrowseFrameLayout;

import io.github.talvezo.tv2.mobile.R;

public class FocusSearchListener implements BrowseFrameLayout.OnFocusSearchListener {
    private final BrowseFrameLayout mBrowseFrameLayout;

    public FocusSearchListener(BrowseFrameLayout browseFrameLayout) {
        mBrowseFrameLayout = browseFrameLayout;
    }

    @Override
    public View onFocusSearch(View focused, int direction) {
        // Focus stays in place when moving up, or moving down from a channel, EPG or day item
        if (View.FOCUS_UP != direction &&
                (View.FOCUS_DOWN != direction || (R.id.list_item_channel != focused.getId() &&
                        R.id.list_item_epg != focused.getId() && R.id.list_item_day != focused.getId()))) {
            // FocusFinder searches with the browse frame layout as the root, so the next view it
            // finds is one of that layout's descendants.
            return FocusFinder.getInstance()
                    .findNextFocus(mBrowseFrameLayout, focused, direction);
        } else {
            return focused;
        }
    }
}
