/*
 * Shows Program items in a RecyclerView, binding each through ProgramViewHolder with a shared time
 * formatter, text size and click listener fixed at construction. The formatter is chosen once from
 * the stored time-format preference, and the description mode also comes from preferences. The
 * time zone and the item list can change later: setDateTimeZone and setItems replace that state
 * and rebind every row.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder.ProgramViewHolder;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * {@link RecyclerView.Adapter} custom implementation.
 */
public class EpgShowroomAdapter extends RecyclerView.Adapter<ProgramViewHolder> {

    /**
     * This preference value selects the 24-hour pattern. Any other value, including null, falls
     * back to the 12-hour pattern.
     */
    private static final String TIME_FORMAT_24 = "24";
    private static final String DATE_TIME_FORMAT_24 = "HH:mm";
    private static final String DATE_TIME_FORMAT_12 = "h:mm a";

    private final DateTimeFormatter mDateTimeFormatter;
    private final OnItemClickListener<Program> mOnItemClickListener;
    private final int mShowDescriptionMode;
    private final int mTextSize;

    /**
     * The zone is null until setDateTimeZone is first called, so rows bound before that receive a
     * null zone.
     */
    private DateTimeZone mDateTimeZone;
    private List<Program> mItems = new ArrayList<>();

    /**
     * Creates adapter instance.
     *
     * @param context             Activity context.
     * @param settings            Application settings.
     * @param onItemClickListener Listener on item clicks.
     */
    public EpgShowroomAdapter(
            @NonNull Context context,
            @NonNull SettingsReader settings,
            @NonNull OnItemClickListener<Program> onItemClickListener) {
        mOnItemClickListener = Preconditions.checkNotNull(onItemClickListener);
        mTextSize = settings.getTextSize();
        Preferences preferences = new Preferences(context);
        String timeFormat = preferences.getTimeFormat();
        if (TIME_FORMAT_24.equals(timeFormat)) {
            Locale locale = new Locale(preferences.getLocale());
            // 24-hour times use the locale from preferences. 12-hour times use English, so the
            // marker reads AM or PM; for example, 21:05 becomes 9:05 PM.
            mDateTimeFormatter = DateTimeFormat.forPattern(DATE_TIME_FORMAT_24).withLocale(locale);
        } else {
            mDateTimeFormatter = DateTimeFormat.forPattern(DATE_TIME_FORMAT_12).withLocale(Locale.ENGLISH);
        }
        mShowDescriptionMode = preferences.getEpgDescriptionVisible();
    }

    @NonNull
    @Override
    public ProgramViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_tele_epg, parent, false);
        return new ProgramViewHolder(layout, mOnItemClickListener, mDateTimeFormatter, mTextSize);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramViewHolder holder, int position) {
        final Program item = mItems.get(position);
        // A stored description mode of 0 means descriptions are shown.
        holder.bind(item, mDateTimeZone, mShowDescriptionMode == 0);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Sets new time zone to adapter
     *
     * @param dateTimeZone {@link DateTimeZone#forID(String)}
     *                     Format: [Continent/City].
     */
    public void setDateTimeZone(final String dateTimeZone) {
        // Joda's forID returns the default zone for null and throws IllegalArgumentException for
        // an unknown ID.
        DateTimeZone zone = DateTimeZone.forID(dateTimeZone);
        // Rows are redrawn only on an actual change. The first call always redraws, because the
        // stored zone starts as null.
        if (!zone.equals(mDateTimeZone)) {
            mDateTimeZone = zone;
            notifyDataSetChanged();
        }
    }

    /**
     * Set new data in adapter.
     * @param items Data collection.
     */
    public void setItems(@Nullable List<Program> items) {
        // Every row is rebound on each call, even if the items are unchanged.
        mItems = CollectionUtils.wrapListNonNull(items);
        notifyDataSetChanged();
    }
}
