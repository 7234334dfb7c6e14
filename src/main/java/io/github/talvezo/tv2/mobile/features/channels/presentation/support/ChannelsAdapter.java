/*
 * Binds channel rows to a RecyclerView and tracks one selected position, drawing a marker on that
 * row. Row clicks go to an OnChannelClickListener along with whether the row was already selected.
 * Favorite clicks also flip the channel's flag locally. The row layout is read from preferences
 * once, in the constructor. After a new item list is set, an optional OnConflictRegulator is told
 * when the selected position no longer points at the same channel. On television devices the
 * favorite button is inert and rows can get a focus listener.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation.support;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.presentation.transformaion.RoundCornersTransformation;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.utils.CommonUtils;
import io.github.talvezo.tv2.mobile.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;

public class ChannelsAdapter extends RecyclerView.Adapter<ChannelsAdapter.ChannelViewHolder>
        implements SelectableAdapter {

    private final RecyclerView mRecyclerView;
    private final View.OnFocusChangeListener mChannelsFocusChangeListener;
    private final String mImageHost;
    private final OnChannelClickListener mOnChannelClickListener;
    /**
     * Fixed when the adapter is built, so the year and day values in image URLs do not change
     * while this adapter lives.
     */
    private final DateTime mDateTime;
    /**
     * True only in television UI mode on versions that VersionUtils.isLollipop accepts.
     */
    private final boolean mIsTv;

    private List<Channel> mItems = new ArrayList<>();

    /**
     * 1 picks the compact layout, 2 the thin one, and any other value the default layout.
     */
    private int mChannelViewId = 0;

    /**
     * null means no selection; getSelectedPosition reports that as -1.
     */
    private Integer mSelectedPosition;
    private OnConflictRegulator mConflictRegulator;

    public ChannelsAdapter(Context context, RecyclerView rvChannels,
                           OnChannelClickListener onChannelClickListener, String imageHost,
                           View.OnFocusChangeListener channelFocusChangeListener) {
        mRecyclerView = Preconditions.checkNotNull(rvChannels);
        mOnChannelClickListener = Preconditions.checkNotNull(onChannelClickListener);
        mDateTime = new DateTime();
        mImageHost = imageHost;
        mChannelsFocusChangeListener = channelFocusChangeListener;
        mIsTv = ((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).getCurrentModeType()
                == Configuration.UI_MODE_TYPE_TELEVISION && VersionUtils.isLollipop();

        // Must run before any view holder is built, since onCreateViewHolder reads mChannelViewId.
        notifyPreferencesChanged(context);

        // Item ids come from getItemId, so they must stay stable for a given channel while it is
        // in the list.
        setHasStableIds(true);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;

        switch (mChannelViewId) {
            case 1:
                layout = R.layout.view_channel_compact;
                break;
            case 2:
                layout = R.layout.view_channel_thin;
                break;
            default:
                layout = R.layout.view_channel_default;
        }

        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layout, parent, false);

        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, int position) {
        final Channel channel = getItem(position);

        // The marker is recomputed on every bind, so rows scrolled off screen during a selection
        // change still show it correctly later.
        holder.updateMarker();
        holder.tvTitle.setText(channel.getName());
        holder.tvProgramTitle.setText(channel.obtainProgramName());
        holder.ibFavorite.setImageResource(channel.isFavorite()
                ? R.drawable.marker_channel_favorite
                : R.drawable.marker_channel_no_favorite);
        holder.ivRecords.setVisibility(channel.getRecords() > 0 ? View.VISIBLE : View.INVISIBLE);

        // Adds the year and day-of-year of mDateTime as query parameters to the channel image URL.
        final String url = String.format(Locale.ENGLISH, "%s?year=%d&daypos=%d",
                CommonUtils.getURL(mImageHost, channel),
                mDateTime.year().get(),
                mDateTime.dayOfYear().get());

        // Only the compact and default layouts load an image; the thin layout leaves ivThumb as it
        // is.
        if (1 == mChannelViewId) {
            Picasso.get()
                    .load(url)
                    .transform(new RoundCornersTransformation(4, 0))
                    .error(R.drawable.blank_image)
                    .into(holder.ivThumb);
        } else if (0 == mChannelViewId) {
            Picasso.get()
                    .load(url)
                    .fit()
                    .centerInside()
                    .error(R.drawable.blank_image)
                    .into(holder.ivThumb);
        }

        holder.itemView.setTag(channel.getId());
    }

    @Override
    public long getItemId(int position) {
        // Derived from the channel's hashCode, so two channels that hash the same get the same id.
        return mItems.get(position).hashCode();
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * A repeat of the current position only refocuses its row when asked. Otherwise the new
     * position is stored and both markers are redrawn. Example: selected 2, setSelection(5, true)
     * stores 5, shows and focuses row 5's marker, then hides row 2's. Rows without a bound holder
     * are updated when next bound.
     */
    @Override
    public void setSelection(final int position, boolean requestFocus) {
        final int lastActivatedPosition = getSelectedPosition();

        if (position == lastActivatedPosition) {
            if (requestFocus) {
                final RecyclerView.ViewHolder holder
                        = mRecyclerView.findViewHolderForAdapterPosition(position);

                if (holder != null) {
                    final View view = holder.itemView;
                    if (!view.isFocused()) {
                        view.requestFocus();
                    }
                }
            }

            return;
        }

        mSelectedPosition = position;

        updateViewHolderMarker(mSelectedPosition, requestFocus);

        if (-1 != lastActivatedPosition) {
            updateViewHolderMarker(lastActivatedPosition, false);
        }
    }

    public Channel getItem(Integer position) {
        // Out-of-range, negative or null positions give null, so getItem(getSelectedPosition()) is
        // null while nothing is selected.
        if (mItems == null || position == null || position < 0 || mItems.size() <= position) {
            return null;
        }

        return mItems.get(position);
    }

    public void setConflictRegulator(OnConflictRegulator conflictRegulator) {
        mConflictRegulator = conflictRegulator;
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final View marker;
        private final ImageView ivThumb;
        private final ImageButton ibFavorite;
        private final ImageView ivRecords;
        private final TextView tvTitle;
        private final TextView tvProgramTitle;

        ChannelViewHolder(View itemView) {
            super(itemView);

            marker = itemView.findViewById(R.id.marker);
            ivThumb = itemView.findViewById(R.id.ivThumb);
            ibFavorite = itemView.findViewById(R.id.ibFavorite);
            ivRecords = itemView.findViewById(R.id.ivRecords);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvProgramTitle = itemView.findViewById(R.id.tvProgramTitle);

            itemView.setOnClickListener(this);

            // Touch devices route favorite clicks through onClick; on TV the button can be neither
            // focused nor clicked, so only the whole row reacts.
            if (!mIsTv) {
                ibFavorite.setOnClickListener(this);
            } else {
                ibFavorite.setFocusable(false);
                ibFavorite.setClickable(false);

                if (mChannelsFocusChangeListener != null) {
                    itemView.setOnFocusChangeListener(mChannelsFocusChangeListener);
                }
            }
        }

        @Override
        public void onClick(View v) {
            final int adapterPosition = getAdapterPosition();

            // getAdapterPosition is -1 while the holder has no current adapter position, and such
            // clicks are dropped.
            if (-1 < adapterPosition) {
                final Channel channel = getItem(adapterPosition);
                if (channel != null) {
                    final int id = v.getId();
                    // The listener is told first, then the local flag is flipped and the row
                    // rebound, so the listener still sees the old favorite state.
                    if (R.id.ibFavorite == id) {
                        mOnChannelClickListener.onToggleFavorite(channel);
                        channel.setFavorite(!channel.isFavorite());
                        notifyItemChanged(adapterPosition);
                    } else {
                        // Row clicks are ignored until some selection exists; the third argument
                        // is true only when the clicked row is the selected one.
                        if (mSelectedPosition != null) {
                            mOnChannelClickListener.onClick(channel, adapterPosition,
                                    adapterPosition != mSelectedPosition ? false : true);
                        }
                    }
                }
            }
        }

        private void updateMarker() {
            marker.setVisibility(getAdapterPosition() == getSelectedPosition()
                    ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * -1 stands for no selection and is skipped; rows that are not bound have no holder and are
     * left alone.
     */
    private void updateViewHolderMarker(final int position, boolean requestFocus) {
        if (position == -1) {
            return;
        }

        final ChannelViewHolder holder
                = (ChannelViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);

        if (holder != null) {
            holder.updateMarker();
            if (requestFocus) {
                final View view = holder.itemView;
                if (!view.isFocused()) {
                    view.requestFocus();
                }
            }
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition != null ? mSelectedPosition : -1;
    }

    private void notifyPreferencesChanged(Context context) {
        final Preferences preferences = new Preferences(context);
        mChannelViewId = preferences.getChannelView();
    }

    public List<Channel> getItems() {
        return mItems;
    }

    public void setItems(List<Channel> items) {
        // The channel at the selected index is read before and after the swap to see whether that
        // index still points at the same channel.
        final Channel selected = getItem(getSelectedPosition());
        mItems = new ArrayList<>(items);
        final Channel fromServer = getItem(getSelectedPosition());

        if (mConflictRegulator != null) {
            // Example: selection 4 with a new list of 3 items is a conflict, and so is a new list
            // of 6 whose item 4 has a different id. With no selection (-1), any non-empty list
            // counts as a conflict because fromServer is null. The selection itself is not changed
            // here; the regulator decides what to do.
            final boolean listBecameSmaller = mItems.size() <= getSelectedPosition();
            final boolean diff = selected != null
                    && fromServer != null
                    && selected.getId() != fromServer.getId();
            final boolean serverNotContainsSelectedChannel
                    = fromServer == null && mItems.size() > 0;

            if (listBecameSmaller || diff || serverNotContainsSelectedChannel) {
                mConflictRegulator.onSelectItemConflict(this);
            }
        }
    }
}
