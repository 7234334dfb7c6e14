/*
 * Shows a list of day timestamps in milliseconds. Each row is bound with three things: whether it
 * is the selected position, whether it equals the stored today value, and the shared time zone.
 * setItems replaces the data, the zone and today. setSelection moves the highlight by rebinding
 * only the old and new rows. Row clicks go to the listener given at construction, through the view
 * holder.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.databinding.ListItemDayBinding;
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * Adapter for {@link androidx.recyclerview.widget.RecyclerView}.
 */
public class DaysAdapter extends RecyclerView.Adapter<DayMobileViewHolder> {
    private List<Long> mItems = new ArrayList<>();
    private final OnItemClickListener<Long> mOnItemClickListener;
    private DateTimeZone mDateTimeZone;
    private long mToday;
    /**
     * Null until the first setSelection call, meaning no row is highlighted yet.
     */
    private Integer mSelectedPosition;

    public DaysAdapter(OnItemClickListener<Long> onItemClickListener) {
        this.mOnItemClickListener = Preconditions.checkNotNull(onItemClickListener);
    }

    @Override
    public DayMobileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ListItemDayBinding viewDataBinding = ListItemDayBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new DayMobileViewHolder(viewDataBinding, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(DayMobileViewHolder holder, int position) {
        final long millis = getItem(position);
        boolean selected = mSelectedPosition != null && position == mSelectedPosition;
        // This is an exact millisecond match, so today must be the very same instant value as the
        // list entry for that day.
        boolean current = millis == mToday;
        holder.bind(millis, selected, current, mDateTimeZone);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public long getItem(int position) {
        return mItems.get(position);
    }

    /**
     * Copies the caller's list, so later changes to it do not reach the adapter. No change
     * notification is sent here, so rows already on screen keep their old binding until the
     * adapter is notified.
     */
    public void setItems(List<Long> items, String timeZoneID, long today) {
        mItems = new ArrayList<>(items);
        mDateTimeZone = DateTimeZone.forID(timeZoneID);
        mToday = today;
    }

    public void setSelection(int selectedNewPos) {
        // Reselecting the current row returns early, which avoids rebinding the same row twice.
        if (mSelectedPosition != null && selectedNewPos == mSelectedPosition) return;
        final Integer prev = mSelectedPosition;
        mSelectedPosition = selectedNewPos;
        notifyItemChanged(mSelectedPosition);
        if (prev != null) notifyItemChanged(prev);
    }

    public int getSelectedPosition() {
        // -1 stands for no selection.
        return mSelectedPosition != null ? mSelectedPosition : -1;
    }
}
