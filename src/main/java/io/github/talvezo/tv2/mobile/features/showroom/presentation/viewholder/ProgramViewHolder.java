/*
 * Recycler row for one program in a schedule list. The constructor resolves colours and dp sizes
 * once, with marker margins chosen by theme, and installs a key listener. bind fills the row: a
 * two-colour title of start time and name, a description that collapses when empty or when
 * showRecords is false, and a background, marker and padding chosen by the program type. The key
 * listener reads the program stored by bind, so bind must run before a key press is handled.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;

public class ProgramViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTitleTextView;
    private final TextView mDescriptionTextView;
    private final ImageView mMarkerImageView;
    /**
     * Set by bind and read by the key listener; it stays null until the first bind.
     */
    private Program mProgram;
    private final int mColorTime;
    private final int mColorDefault;
    private final int mMarkerOnAirTopMargin;
    private final int mMarkerRecordTopMargin;
    private final int mShortPadding;
    private final int mLongPadding;
    private final int mOnAirPadding;
    private final OnItemClickListener<Program> mOnItemClickListener;
    private final DateTimeFormatter mDateTimeFormatter;

    public ProgramViewHolder(View itemView,
                             OnItemClickListener<Program> onItemClickListener,
                             DateTimeFormatter dateTimeFormatter,
                             int theme) {
        super(itemView);
        mTitleTextView = itemView.findViewById(R.id.title_text_view);
        mDescriptionTextView = itemView.findViewById(R.id.description_text_view);
        mMarkerImageView = itemView.findViewById(R.id.marker_image_view);
        mColorTime = ContextCompat.getColor(itemView.getContext(), R.color.text_epg_time);
        mColorDefault = ContextCompat.getColor(itemView.getContext(), R.color.white);
        // Theme 1 gives marker margins of 10 and 14 dp, theme 2 gives 11 and 15 dp, and any other
        // value gives 9 and 13 dp.
        switch (theme) {
            case 1:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 10);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 14);
                break;
            case 2:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 11);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 15);
                break;
            default:
                mMarkerOnAirTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 9);
                mMarkerRecordTopMargin = PixelUtils.getPixelsFromDp(itemView.getContext(), 13);
                break;
        }
        mShortPadding = PixelUtils.getPixelsFromDp(itemView.getContext(), 6);
        mLongPadding = PixelUtils.getPixelsFromDp(itemView.getContext(), 10);
        mOnAirPadding = PixelUtils.getPixelsFromDp(itemView.getContext(), 4);
        mOnItemClickListener = Preconditions.checkNotNull(onItemClickListener);
        mDateTimeFormatter = Preconditions.checkNotNull(dateTimeFormatter);

        itemView.setFocusable(true);
        itemView.setOnKeyListener(
                new OnPressListener(
                        event -> {
                            int position = getBindingAdapterPosition();
                            // getBindingAdapterPosition returns -1 (RecyclerView.NO_POSITION)
                            // while the holder has no adapter position, so such presses are
                            // dropped.
                            if (position > -1) {
                                // Type 0 rows are never reported; any other type reaches the click
                                // listener.
                                if (mProgram.getType() != 0) {
                                    mOnItemClickListener.onItemClick(mProgram, position);
                                }
                            }
                            return null;
                        }
                )
        );
    }

    public void bind(Program program, DateTimeZone dateTimeZone,
                     boolean showRecords) {
        mProgram = Preconditions.checkNotNull(program);

        Context c = itemView.getContext();

        // getStart is in seconds; the 1000L literal keeps the product in long arithmetic, giving
        // epoch milliseconds.
        DateTime dateTime = new DateTime(mProgram.getStart() * 1000L, dateTimeZone);
        String formatTime = mDateTimeFormatter.print(dateTime);
        SpannableStringBuilder s = new SpannableStringBuilder(formatTime);
        // span of time
        s.setSpan(new ForegroundColorSpan(mColorTime), 0, formatTime.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // span of name
        s.append("  ").append(mProgram.getName());
        // The name span starts after the time and the two spaces; for a five-character time such
        // as "20:15" and the name "News", it covers indices 7 to 11.
        s.setSpan(new ForegroundColorSpan(mColorDefault), formatTime.length() + 2, formatTime.length() + 2 + mProgram.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mTitleTextView.setText(s);

        // description
        String description = Tools.formatEpgDescription(mProgram.getDescription());

        // Type 1 rows use 6 dp padding; all other types use 10 dp.
        int padding = 1 == mProgram.getType() ? mShortPadding : mLongPadding;

        // The description is hidden by setting its height to 0 rather than GONE, and the title
        // then takes the bottom padding itself.
        if (TextUtils.isEmpty(description) || !showRecords) {
            mDescriptionTextView.setText("");
            mDescriptionTextView.getLayoutParams().height = 0;
            mTitleTextView.setPadding(padding, padding, mTitleTextView.getPaddingRight(), padding);
        } else {
            // The title's bottom padding is removed so that the description text follows it
            // directly.
            mTitleTextView.setPadding(padding, padding, mTitleTextView.getPaddingRight(), 0);
            mDescriptionTextView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mDescriptionTextView.setPadding(padding, padding, padding, padding);
            mDescriptionTextView.setText(description);
        }

        // background
        itemView.setBackgroundDrawable(
                1 == mProgram.getType() ?
                        ContextCompat.getDrawable(c, R.drawable.list_item_on_air) :
                        ContextCompat.getDrawable(c, R.drawable.list_item_default)
        );
        // marker
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) mMarkerImageView.getLayoutParams());
        switch (mProgram.getType()) {
            case 1:
                // Type 1 uses the play icon with the on-air margin and pads the whole row by 4 dp.
                layoutParams.topMargin = mMarkerOnAirTopMargin;
                mMarkerImageView.setImageResource(R.drawable.ic_av_play);
                mMarkerImageView.setVisibility(View.VISIBLE);
                itemView.setPadding(
                        mOnAirPadding,
                        mOnAirPadding,
                        mOnAirPadding,
                        mOnAirPadding
                );
                break;
            case 0:
                // Type 0 hides the marker and clears the row padding, since a recycled view may
                // have had type 1 padding.
                mMarkerImageView.setVisibility(View.GONE);
                itemView.setPadding(0, 0, 0, 0);
                break;
            case 2:
                layoutParams.topMargin = mMarkerRecordTopMargin;
                mMarkerImageView.setImageResource(R.drawable.marker_channel_records);
                mMarkerImageView.setVisibility(View.VISIBLE);
                itemView.setPadding(0, 0, 0, 0);
                break;
        }
        // Setting the params again applies the changed top margin through a new layout request.
        mMarkerImageView.setLayoutParams(layoutParams);
    }
}
