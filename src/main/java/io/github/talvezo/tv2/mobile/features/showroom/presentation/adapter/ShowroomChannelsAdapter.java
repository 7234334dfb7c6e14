/*
 * Shows channels in a RecyclerView using one of three row layouts, picked by a view id fixed at
 * construction, and forwards key and focus events through each ShowroomChannelViewHolder. Row ids
 * come from each channel's hashCode, and a one-shot Action fires after the first row is bound. The
 * list can be replaced whole, have one channel's favorite flag updated in place, or lose a
 * channel, each with a matching change notification.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelFocusChangeCallback;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelKeyDownListener;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder.ShowroomChannelViewHolder;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.Action;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;

import java.util.Collections;
import java.util.List;

public class ShowroomChannelsAdapter extends RecyclerView.Adapter<ShowroomChannelViewHolder> {

    /**
     * A value of 1 picks the compact layout, 2 the thin one, and anything else the default. The
     * same value is also passed to each bind.
     */
    private final int mChannelViewId;
    private final String mImageHost;
    /**
     * This flag is cleared on the first bind, so mFirstBound runs once per adapter instance no
     * matter how many rows or data sets follow.
     */
    private boolean mIsFirstBind = true;
    private final OnChannelFocusChangeCallback mOnChannelFocusChangeCallback;
    private final OnChannelKeyDownListener mOnChannelKeyDownListener;
    private final Action mFirstBound;
    private List<Channel> mItems = Collections.emptyList();

    public ShowroomChannelsAdapter(
            int channelViewId,
            @NonNull String imageHost,
            @NonNull OnChannelKeyDownListener onChannelKeyDownListener,
            @NonNull OnChannelFocusChangeCallback onChannelFocusChangeCallback,
            @NonNull Action firstBound) {
        mChannelViewId = channelViewId;
        mImageHost = Preconditions.checkNotNull(imageHost);
        mOnChannelKeyDownListener = Preconditions.checkNotNull(onChannelKeyDownListener);
        mOnChannelFocusChangeCallback = Preconditions.checkNotNull(onChannelFocusChangeCallback);
        mFirstBound = Preconditions.checkNotNull(firstBound);
        // Stable ids let RecyclerView match rows across notifyDataSetChanged, and getItemId
        // supplies them from each channel's hashCode.
        setHasStableIds(true);
    }

    @NonNull
    @Override
    public ShowroomChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        switch (mChannelViewId) {
            case 1:
                layoutId = R.layout.view_tele_channel_compact;
                break;
            case 2:
                layoutId = R.layout.view_tele_channel_thin;
                break;
            default:
                layoutId = R.layout.view_tele_channel_default;
                break;
        }
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layoutId, parent, false);
        return new ShowroomChannelViewHolder(view,
                mOnChannelKeyDownListener,
                mOnChannelFocusChangeCallback,
                mImageHost);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowroomChannelViewHolder holder, int position) {
        final Channel item = mItems.get(position);
        holder.bind(item, mChannelViewId);
        if (mIsFirstBind) {
            mIsFirstBind = false;
            mFirstBound.event();
        }
    }

    @Override
    public long getItemId(int position) {
        // The int hashCode is widened to a long id.
        return mItems.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Gets adapters channel collection
     *
     * @return Channel collection
     */
    @NonNull
    public List<Channel> getItems() {
        // This returns the adapter's own list, so callers see later in-place changes made by this
        // adapter.
        return mItems;
    }

    /**
     * Updates channel in the adapter.
     *
     * @param id         Channel identifier.
     * @param isFavorite Favorite state.
     */
    public void updateChannel(int id, boolean isFavorite) {
        for (int i = 0; i < mItems.size(); i++) {
            Channel channel = mItems.get(i);
            if (channel.getId() == id) {
                // The Channel object itself is changed, so anyone holding that object sees the
                // change. Only the first match is updated and redrawn.
                channel.setFavorite(isFavorite);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Removes channel from adapter list.
     *
     * @param id Channel id.
     */
    public void removeChannel(int id) {
        int removedPosition = -1;
        // The first matching position is kept for notifyItemRemoved. If no channel has the id,
        // nothing changes.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).getId() == id) {
                removedPosition = i;
                break;
            }
        }
        if (removedPosition > -1) {
            // The list is replaced by the filtered result, which omits channels with this id.
            mItems = CollectionUtils.filter(mItems, channel -> channel.getId() != id);
            notifyItemRemoved(removedPosition);
        }
    }

    /**
     * Set new channel collection.
     *
     * @param items Channels.
     */
    public void setItems(@Nullable List<Channel> items) {
        // This replaces the whole list and redraws every row. mIsFirstBind is not reset, so the
        // first-bind action does not fire again.
        mItems = CollectionUtils.wrapListNonNull(items);
        notifyDataSetChanged();
    }
}
