/*
 * Renders programs as timeline rows. Each row gets a two-color time and name caption, an optional
 * description that may be truncated behind an expand toggle, and a background and marker chosen by
 * program type. rewrite installs the programs and time zone and resets a parallel list of expanded
 * flags to false. notifyPreferencesChanged rereads the time format, description mode and text
 * size, then rebinds every row. The inner view holder owns the expand toggle and forwards clicks
 * on programs of type other than 0 to the listener.
 */
package io.github.talvezo.tv2.mobile.features.epg.presentation.support;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Adapter for {@link androidx.recyclerview.widget.RecyclerView}.
 */
public class EpgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Program> mItems = new ArrayList<>();
    /**
     * Holds one flag per entry of mItems at the same index. rewrite and clear keep both lists the
     * same length, which onBindViewHolder and the toggle rely on.
     */
    private List<Boolean> mExpandedItems = new ArrayList<>();
    private final OnItemClickListener<Program> mOnItemClickListener;
    private DateTimeFormatter mDateTimeFormatter;
    private DateTimeZone mDateTimeZone;
    private final int mColorTime;
    private final int mColorDefault;
    private final int mShortPadding;
    private final int mLongPadding;
    private final int mOnAirPadding;
    /**
     * Top margins of the marker icon, set from the text size setting. They stay 0 if the first
     * setting read is outside 0 to 2.
     */
    private int mMarkerOnAirTopMargin;
    private int mMarkerRecordTopMargin;
    /**
     * Description display mode from preferences: 1 hides descriptions, 2 truncates long ones
     * behind an expand button, and other values show the full text.
     */
    private int mShowDescriptionMode;
    /**
     * Character count above which a description counts as long, read from resources.
     */
    private final int mLongTextLength;

    public EpgAdapter(Context context,
                      SettingsReader settingsReader,
                      OnItemClickListener<Program> onItemClickListener) {
        this.mOnItemClickListener = Preconditions.checkNotNull(onItemClickListener);
        this.mColorTime = ContextCompat.getColor(context, R.color.text_epg_time);
        this.mColorDefault = ContextCompat.getColor(context, R.color.white);
        this.mShortPadding = PixelUtils.getPixelsFromDp(context, 6);
        this.mLongPadding = PixelUtils.getPixelsFromDp(context, 10);
        this.mOnAirPadding = PixelUtils.getPixelsFromDp(context, 4);
        this.mLongTextLength = context.getResources().getInteger(R.integer.long_text_length);
        // Fills the formatter, description mode and marker margins, which every bind reads.
        notifyPreferencesChanged(context, settingsReader);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_timeline_new, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Program program = getItem(position);
        final ItemViewHolder c = (ItemViewHolder) holder;
        final Context context = c.itemView.getContext();
        // Program start is in seconds; multiplying by 1000 gives the milliseconds Joda expects.
        final DateTime dateTime = new DateTime(program.getStart() * 1000L, mDateTimeZone);
        final String time = mDateTimeFormatter.print(dateTime);
        SpannableStringBuilder captionBuilder = new SpannableStringBuilder(time);
        // Colors the time with one span and the name with another. For the caption "09:30  News",
        // the time covers 0 to 5 and the name starts at 7, after the two spaces.
        captionBuilder.setSpan(new ForegroundColorSpan(mColorTime), 0, time.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        captionBuilder.append("  ").append(program.getName());
        captionBuilder.setSpan(new ForegroundColorSpan(mColorDefault), time.length() + 2, time.length() + 2 + program.getName().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        c.tvCaption.setText(captionBuilder);

        final String descriptionSrc = Tools.formatEpgDescription(program.getDescription());

        // On-air programs (type 1) use the short padding
        final int padding = 1 == program.getType() ? mShortPadding : mLongPadding;

        // A hidden description gets height 0, and the caption takes the bottom padding itself.
        if (TextUtils.isEmpty(descriptionSrc) || mShowDescriptionMode == 1) {
            c.tvDescription.setText("");
            c.tvDescription.getLayoutParams().height = 0;
            c.mExpandButton.setVisibility(View.GONE);
            c.tvCaption.setPadding(padding, padding, c.tvCaption.getPaddingRight(), padding);
        } else {
            // The caption's bottom padding is dropped so the description sits directly beneath it
            // and supplies its own padding.
            c.tvCaption.setPadding(padding, padding, c.tvCaption.getPaddingRight(), 0);
            c.tvDescription.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // Only mode 2 adds the toggle for long text. The description text is then set by
            // expand or collapse from the stored flag, not by setText here.
            if (descriptionSrc.length() > mLongTextLength && mShowDescriptionMode == 2) {
                c.mExpandButton.setVisibility(View.VISIBLE);
                c.tvDescription.setPadding(padding, padding, padding, 0);
                // Needs rewrite to have filled mExpandedItems up to this position, otherwise get
                // throws.
                if (mExpandedItems.get(position)) {
                    c.mExpandButton.setText(context.getString(R.string.collapse_text));
                    c.expand();
                } else {
                    c.mExpandButton.setText(context.getString(R.string.expand_text));
                    c.collapse();
                }
            } else {
                c.mExpandButton.setVisibility(View.GONE);
                c.tvDescription.setPadding(padding, padding, padding, padding);
                c.tvDescription.setText(descriptionSrc);
            }
        }

        c.body.setBackgroundDrawable(1 == program.getType()
                ? ContextCompat.getDrawable(context, R.drawable.list_item_on_air)
                : ContextCompat.getDrawable(context, R.drawable.list_item_default));

        RelativeLayout.LayoutParams markerParams = (RelativeLayout.LayoutParams) c.ivMarker.getLayoutParams();
        // Type 1 gets a play marker and padding around the whole row. Type 2 gets a record marker
        // and no row padding, and type 0 gets no marker. The marker margin follows the current
        // text size.
        switch (program.getType()) {
            case 1:
                markerParams.topMargin = mMarkerOnAirTopMargin;
                c.ivMarker.setImageResource(R.drawable.ic_av_play);
                c.ivMarker.setVisibility(View.VISIBLE);
                c.itemView.setPadding(mOnAirPadding, mOnAirPadding, mOnAirPadding, mOnAirPadding);
                break;
            case 2:
                markerParams.topMargin = mMarkerRecordTopMargin;
                c.ivMarker.setImageResource(R.drawable.marker_channel_records);
                c.ivMarker.setVisibility(View.VISIBLE);
                c.itemView.setPadding(0, 0, 0, 0);
                break;
            case 0:
                c.ivMarker.setVisibility(View.GONE);
                c.itemView.setPadding(0, 0, 0, 0);
                break;
        }
        c.ivMarker.setLayoutParams(markerParams);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public void notifyPreferencesChanged(Context context, SettingsReader settingsReader) {
        final Preferences preferences = new Preferences(context);
        // Only the exact string "24" selects the 24-hour pattern in the stored locale. Any other
        // value gives 12-hour text with an English AM/PM marker.
        if ("24".equals(preferences.getTimeFormat())) {
            Locale locale = new Locale(preferences.getLocale());
            mDateTimeFormatter = DateTimeFormat.forPattern("HH:mm")
                    .withLocale(locale);
        } else {
            mDateTimeFormatter = DateTimeFormat.forPattern("h:mm a")
                    .withLocale(Locale.ENGLISH);
        }

        mShowDescriptionMode = preferences.getEpgDescriptionVisible();

        switch (settingsReader.getTextSize()) {
            case 0:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(context, 9);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(context, 13);
                break;
            case 1:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(context, 10);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(context, 14);
                break;
            case 2:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(context, 11);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(context, 15);
                break;
            // Unknown sizes keep the margins from the previous call.
            default:
                break;
        }

        // Rebinds every row so new formats, modes and margins take effect.
        notifyDataSetChanged();
    }

    public Program getItem(int position) {
        return mItems.get(position);
    }

    public void rewrite(List<Program> items, String timeZoneID) {
        // Every expanded flag starts false, so each long description starts collapsed after new
        // data arrives.
        mItems = CollectionUtils.wrapListNonNull(items);
        mDateTimeZone = DateTimeZone.forID(timeZoneID);
        mExpandedItems = new ArrayList<>(mItems.size());
        for (int i = 0; i < mItems.size(); i++) {
            mExpandedItems.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties both lists together to keep them index-aligned.
     */
    public void clear() {
        mItems.clear();
        mExpandedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class that reads the adapter's lists, settings and listener directly.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView tvCaption;
        private final TextView tvDescription;
        private final ImageView ivMarker;
        private final View body;
        private final Button mExpandButton;

        ItemViewHolder(View v) {
            super(v);
            tvCaption = v.findViewById(R.id.tvCaption);
            tvDescription = v.findViewById(R.id.tvDescription);
            ivMarker = v.findViewById(R.id.ivMarker);
            body = v.findViewById(R.id.list_item_epg);
            mExpandButton = v.findViewById(R.id.expand_button);
            // Flips the stored flag for this row and applies it at once without a rebind. The
            // label then names the action the next tap will perform.
            mExpandButton.setOnClickListener(view -> {
                final int position = getAdapterPosition();

                // -1 means the holder is no longer tied to an adapter position, so the tap is
                // ignored.
                if (position > -1) {
                    mExpandedItems.set(position, !mExpandedItems.get(position));
                    if (mExpandedItems.get(position)) {
                        expand();
                    } else {
                        collapse();
                    }
                    mExpandButton.setText(v.getContext().getString(mExpandedItems.get(position)
                            ? R.string.collapse_text
                            : R.string.expand_text));

                }
            });
            body.setFocusable(true);
            body.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            final int pos = getAdapterPosition();
            if (-1 < pos) {
                final Program program = getItem(pos);
                // Programs of type 0 are not clickable, so only the other types reach the
                // listener.
                if (program != null && program.getType() != 0) {
                    mOnItemClickListener.onItemClick(program, pos);
                }
            }
        }

        /**
         * Keeps mLongTextLength - 1 characters and appends an ellipsis. With a length of 100, the
         * row shows 99 characters plus "…", 100 in all.
         */
        private void collapse() {
            final int position = getAdapterPosition();
            if (position > -1) {
                final String description = Tools.formatEpgDescription(getItem(position).getDescription());
                if (description.length() > mLongTextLength) {
                    tvDescription.setText(String.format("%s…", description.substring(0, mLongTextLength - 1)));
                } else {
                    tvDescription.setText(description);
                }
            }
        }

        /**
         * Shows the formatted description in full, with no truncation.
         */
        private void expand() {
            final int position = getAdapterPosition();
            if (position > -1) {
                final String description = Tools.formatEpgDescription(getItem(position).getDescription());
                tvDescription.setText(description);
            }
        }
    }
}
