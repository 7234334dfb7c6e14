/*
 * Decides where D-pad focus moves on the playback screen when the master layout asks for a focus
 * search. For known views it pins focus on up and down by returning the reference view itself, and
 * steers between the groups, channel and day lists and the refresh and play buttons of the EPG
 * failure container. Any case left unresolved falls back to the framework FocusFinder searching
 * the whole master layout held by the activity. The result can be null when nothing focusable lies
 * in that direction.
 */
package io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.support;

import android.graphics.Rect;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.PlaybackActivity;
import io.github.talvezo.tv2.mobile.utils.Tools;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;

public class PlayerMasterFocusSearchListener implements MasterLinearLayout.OnMasterFocusSearchListener {
    /**
     * Supplies both the master layout that is searched and the views looked up by id.
     */
    private final PlaybackActivity mPlaybackActivity;

    public PlayerMasterFocusSearchListener(PlaybackActivity playbackActivity) {
        mPlaybackActivity = playbackActivity;
    }

    @Nullable
    private <T extends View> T findViewById(int id) {
        return mPlaybackActivity.findViewById(id);
    }

    @Nullable
    @Override
    public View focusSearch(View refView, int direction) {
        // Stays null for cases no branch handles, which sends them to the default search at the
        // end.
        View nextFocusView = null;

        if (R.id.list_view_groups == refView.getId()) {
            if (View.FOCUS_RIGHT == direction) {
                nextFocusView = findNextView(refView, direction);

                // Moving right from the groups list normally lands on a channel item; when it
                // lands anywhere else, the target is replaced below.
                if (nextFocusView != null && nextFocusView.getId() != R.id.list_item_channel) {
                    final RecyclerView channels = findViewById(R.id.channels_recycler_view);
                    // With channels present, the search is repeated from the groups list's visible
                    // rectangle; with no channels, focus stays on the groups list.
                    if (channels.getChildCount() > 0) {
                        Rect r = new Rect();
                        refView.getGlobalVisibleRect(r);
                        nextFocusView = FocusFinder.getInstance().findNextFocusFromRect(getMasterLayout(),
                                r, direction);
                    } else {
                        nextFocusView = refView;
                    }
                }
            } else if (View.FOCUS_DOWN == direction || View.FOCUS_UP == direction) {
                // Returning the reference view keeps focus where it is, so up and down never leave
                // the groups list.
                nextFocusView = refView;
            }
        } else if (R.id.play_on_air_epg_button == refView.getId()) {
            // The refresh button sits above the play button in the failure container: down from
            // play stays put and up goes to refresh, and the next branch mirrors this.
            if (View.FOCUS_DOWN == direction) {
                nextFocusView = refView;
            } else if (View.FOCUS_UP == direction) {
                View container = findViewById(R.id.epg_loading_fail_container);
                nextFocusView = container.findViewById(R.id.refresh_epg_button);
            }
        } else if (R.id.refresh_epg_button == refView.getId()) {
            if (View.FOCUS_UP == direction) {
                nextFocusView = refView;
            } else if (View.FOCUS_DOWN == direction) {
                View container = findViewById(R.id.epg_loading_fail_container);
                nextFocusView = container.findViewById(R.id.play_on_air_epg_button);
            }
        } else if (R.id.list_item_channel == refView.getId()) {
            if (View.FOCUS_DOWN == direction || View.FOCUS_UP == direction) {
                nextFocusView = refView;
            } else if (View.FOCUS_RIGHT == direction) {
                // Right from a channel item goes to the refresh button only while the EPG failure
                // container is visible; otherwise nextFocusView stays null and the default search
                // decides.
                View epgFail = findViewById(R.id.epg_loading_fail_container);
                if (epgFail != null && epgFail.getVisibility() == View.VISIBLE) {
                    nextFocusView = epgFail.findViewById(R.id.refresh_epg_button);
                }
            }
        } else if (R.id.list_item_day == refView.getId()) {
            if (View.FOCUS_DOWN == direction || View.FOCUS_UP == direction) {
                nextFocusView = refView;
            } else if (View.FOCUS_LEFT == direction) {
                // Same rule as for channel items, but for moving left from a day item.
                View epgFail = findViewById(R.id.epg_loading_fail_container);
                if (epgFail != null && epgFail.getVisibility() == View.VISIBLE) {
                    nextFocusView = epgFail.findViewById(R.id.refresh_epg_button);
                }
            }
        } else if (R.id.list_item_epg == refView.getId()) {
            // Left and right from an EPG item are left to the default search.
            if (View.FOCUS_DOWN == direction || View.FOCUS_UP == direction) {
                nextFocusView = refView;
            }
        }

        // Also reached when a branch's lookup returns null, for example when the failure container
        // holds no matching button.
        if (null == nextFocusView) {
            nextFocusView = findNextView(refView, direction);
            // The favorite button is not focused on its own; focus its channel item instead
            if (nextFocusView != null && R.id.ibFavorite == nextFocusView.getId()) {
                nextFocusView = Tools.findOwner(nextFocusView, R.id.list_item_channel);
            }
        }
        return nextFocusView;
    }

    private View findNextView(View refView, int direction) {
        return FocusFinder.getInstance()
                .findNextFocus(getMasterLayout(), refView, direction);
    }

    /**
     * Both the default search and the rectangle-based search are limited to this layout.
     */
    private ViewGroup getMasterLayout() {
        return mPlaybackActivity.getMasterLinearLayout();
    }
}
