/*
 * Shows a row of days as DateTime items, marking the selected position and the "today" instance,
 * and passes clicks to a listener that takes a Long. Items and today are set together by setItems.
 * Selection is tracked separately by position and is kept when the items are replaced.
 * setSelection redraws only the newly selected and previously selected rows.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.databinding.ListItemDayBinding;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.DayTeleViewHolder;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TimelineShowroomAdapter extends RecyclerView.Adapter<DayTeleViewHolder> {
    private final OnItemClickListener<Long> mOnItemClickListener;
    private List<DateTime> mItems = new ArrayList<>();
    private DateTime mToday;
    /**
     * Null means nothing has been selected yet, which getSelectedPosition reports as -1.
     */
    private Integer mSelectedPosition;

    public TimelineShowroomAdapter(@NonNull OnItemClickListener<Long> onItemClickListener) {
        mOnItemClickListener = Preconditions.checkNotNull(onItemClickListener);
    }

    @NonNull
    @Override
    public DayTeleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListItemDayBinding binding = ListItemDayBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DayTeleViewHolder(binding, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull DayTeleViewHolder holder, int position) {
        final DateTime item = getItem(position);
        // Epoch milliseconds divided by 1000 give whole seconds, truncated; for example, 1699 ms
        // becomes 1.
        final long millis = item.getMillis() / 1000;
        holder.bind(
                millis,
                mSelectedPosition != null && position == mSelectedPosition,
                item == mToday,
                item.getZone());
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Provides data item by position
     *
     * @param position Position
     * @return {@link DateTime} instance.
     */
    public DateTime getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Sets data source to adapter.
     *
     * @param items {@link DateTime} collection.
     * @param today Today {@link DateTime} instance.
     */
    public void setItems(List<DateTime> items, DateTime today) {
        mItems = CollectionUtils.wrapListNonNull(items);
        mToday = today;
        notifyDataSetChanged();
    }

    public void setSelection(int selection) {
        final Integer prevSelection = mSelectedPosition;
        // Reselecting the current position returns early with no redraw.
        if (prevSelection != null && selection == prevSelection) {
            return;
        }
        mSelectedPosition = selection;
        // The new row is redrawn first, then the old one, so the highlight moves between them.
        notifyItemChanged(mSelectedPosition);
        if (prevSelection != null) {
            notifyItemChanged(prevSelection);
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition != null ? mSelectedPosition : -1;
    }
}
