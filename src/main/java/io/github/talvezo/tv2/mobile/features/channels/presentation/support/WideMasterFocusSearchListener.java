/*
 * Chooses the next view to focus for D-pad navigation in the wide channels layout, given the
 * focused view and a direction. A chain of checks on the focused view's id, or its parent's type,
 * sets a target in one of three ways: it pins focus by returning the same view, names a view
 * looked up through the activity, or leaves null. Null hands the choice to a FocusFinder search
 * over the master layout. Moving left from the channel list or a channel item opens a closed
 * drawer instead, after storing the current focus on the activity. A last step swaps any
 * ibFavorite target through Tools.findOwner.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation.support;

import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.utils.Tools;
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout;

public class WideMasterFocusSearchListener implements MasterLinearLayout.OnMasterFocusSearchListener {

    private final ChannelsActivity mChannelsActivity;

    public WideMasterFocusSearchListener(ChannelsActivity channelsActivity) {
        mChannelsActivity = channelsActivity;
    }

    @Override
    @Nullable
    public View focusSearch(@NonNull View focused, int direction) {
        View nextFocused = null;
        // The play-on-air and refresh buttons in the EPG failure panel form a pair: up from play
        // goes to refresh and down is pinned; left and right fall through to the default search.
        if (R.id.play_on_air_epg_button == focused.getId()) {
            if (View.FOCUS_DOWN != direction) {
                if (View.FOCUS_UP == direction) {
                    nextFocused = findViewById(R.id.epg_loading_fail_container)
                            .findViewById(R.id.refresh_epg_button);
                }
            } else {
                nextFocused = focused;
            }
        } else if (R.id.refresh_epg_button == focused.getId()) {
            // Mirror of the play button: down goes to play and up is pinned.
            if (View.FOCUS_UP != direction) {
                if (View.FOCUS_DOWN == direction) {
                    nextFocused = findViewById(R.id.epg_loading_fail_container)
                            .findViewById(R.id.play_on_air_epg_button);
                }
            } else {
                nextFocused = focused;
            }
        } else if (focused.getParent() != null && focused.getParent() instanceof Toolbar) {
            if (View.FOCUS_RIGHT == direction) {
                nextFocused = findViewById(R.id.search);
            }
        } else if (focused.getParent() != null && focused.getParent() instanceof ActionMenuView) {
            // search_epg: right is pinned. Down is pinned only when the default search would land
            // on a RecyclerView; otherwise null lets the final fallback run the same query and
            // return its non-list result or null.
            if (R.id.search_epg == focused.getId()) {
                if (View.FOCUS_RIGHT != direction) {
                    if (View.FOCUS_DOWN == direction) {
                        nextFocused = findNextView(focused, direction);
                        if (nextFocused == null || !(nextFocused instanceof RecyclerView)) {
                            nextFocused = null;
                        } else {
                            // keep focus on the menu item instead of moving into the list
                            nextFocused = focused;
                        }
                    }
                } else {
                    nextFocused = focused;
                }
            } else if (R.id.search == focused.getId()) {
                if (View.FOCUS_DOWN == direction) {
                    nextFocused = findNextView(focused, direction);
                    if (nextFocused == null || !(nextFocused instanceof RecyclerView)) {
                        nextFocused = null;
                    } else {
                        // keep focus on the menu item instead of moving into the list
                        nextFocused = focused;
                    }
                }
            } else {
                // Any other menu item uses the default search in every direction.
                nextFocused = null;
            }
        } else if (R.id.channels_recycler_view == focused.getId()) {
            if (View.FOCUS_RIGHT == direction || View.FOCUS_DOWN == direction) {
                nextFocused = focused;
            } else if (View.FOCUS_LEFT == direction) {
                // Opening the drawer returns null at once, so neither the fallback search nor the
                // ibFavorite swap runs. With the drawer already open, left uses the default
                // search.
                if (drawerIsClosed()) {
                    openDrawer();
                    return null;
                }
                nextFocused = null;
            } else if (View.FOCUS_UP == direction) {
                nextFocused = findViewById(R.id.search);
            } else {
                nextFocused = null;
            }
        } else if (R.id.search_input == focused.getId()) {
            if (View.FOCUS_UP == direction) {
                nextFocused = focused;
            } else if (View.FOCUS_DOWN == direction) {
                nextFocused = findNextView(focused, direction);
                if (nextFocused == null || R.id.list_item_channel != nextFocused.getId()) {
                    nextFocused = focused;
                }
            } else if (View.FOCUS_RIGHT == direction) {
                nextFocused = findViewById(R.id.btn_clear);
                if (nextFocused == null || nextFocused.getVisibility() != View.VISIBLE) {
                    nextFocused = focused;
                }
            }
        } else if (R.id.list_item_channel == focused.getId()) {
            if (View.FOCUS_DOWN == direction) {
                nextFocused = focused;
            } else if (View.FOCUS_UP == direction) {
                nextFocused = findNextView(focused, direction);
                if (nextFocused == null || R.id.search_input != nextFocused.getId()) {
                    nextFocused = findViewById(R.id.search);
                }
            } else if (View.FOCUS_LEFT == direction) {
                if (drawerIsClosed()) {
                    openDrawer();
                    return null;
                }
                nextFocused = null;
            } else if (View.FOCUS_RIGHT == direction) {
                // A null or hidden panel leaves the target null, so the default search picks it.
                final View epgContainer = findViewById(R.id.epg_loading_fail_container);
                if (epgContainer != null && epgContainer.getVisibility() == View.VISIBLE) {
                    nextFocused = epgContainer.findViewById(R.id.refresh_epg_button);
                } else {
                    nextFocused = null;
                }
            }
        } else if (R.id.list_item_day == focused.getId()) {
            if (View.FOCUS_DOWN == direction) {
                nextFocused = focused;
            } else if (View.FOCUS_UP == direction) {
                nextFocused = findNextView(focused, direction);
                if (nextFocused == null || R.id.search_input != nextFocused.getId()) {
                    nextFocused = findViewById(R.id.search);
                }
            } else if (View.FOCUS_LEFT == direction) {
                final View epgContainer = findViewById(R.id.epg_loading_fail_container);
                if (epgContainer != null && epgContainer.getVisibility() == View.VISIBLE) {
                    nextFocused = epgContainer.findViewById(R.id.refresh_epg_button);
                } else {
                    nextFocused = null;
                }
            }
        } else if (R.id.list_item_epg == focused.getId()) {
            if (View.FOCUS_DOWN == direction) {
                nextFocused = focused;
            } else if (View.FOCUS_UP == direction) {
                nextFocused = findNextView(focused, direction);
                if (nextFocused == null || R.id.search_input != nextFocused.getId()) {
                    nextFocused = findViewById(R.id.search);
                }
            }
        } else {
            nextFocused = null;
        }

        // Null from any branch except the drawer case, including a named view that was not found,
        // falls back to FocusFinder.
        if (nextFocused == null) {
            nextFocused = findNextView(focused, direction);
        }

        // A target whose id is ibFavorite is replaced by what Tools.findOwner returns for
        // list_item_channel. That result may itself be null.
        if (nextFocused != null && R.id.ibFavorite == nextFocused.getId()) {
            nextFocused = Tools.findOwner(nextFocused, R.id.list_item_channel);
        }

        return nextFocused;
    }

    /**
     * Searches the whole master layout, not only the focused view's parent. FocusFinder returns
     * null when nothing focusable lies in that direction.
     */
    @Nullable
    private View findNextView(@NonNull View focused, int direction) {
        return FocusFinder.getInstance().findNextFocus(getMasterLayout(), focused, direction);
    }

    private <T extends View> T findViewById(int id) {
        return mChannelsActivity.findViewById(id);
    }

    /**
     * Stores the currently focused view on the activity before opening the drawer.
     */
    private void openDrawer() {
        mChannelsActivity.setLastFocusedView(mChannelsActivity.getCurrentFocus());
        mChannelsActivity.getDrawer().openDrawer();
    }

    private boolean drawerIsClosed() {
        return !mChannelsActivity.getDrawer().isDrawerOpen();
    }

    private ViewGroup getMasterLayout() {
        return mChannelsActivity.getMasterLayout();
    }
}
