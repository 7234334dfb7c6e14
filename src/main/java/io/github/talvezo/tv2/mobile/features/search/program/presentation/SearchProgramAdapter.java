/*
 * Backs the search result list, rendering each FoundProgram as a time range, a date, a coloured
 * "channel  name" line, a description and a marker icon. A preference read once in the constructor
 * decides whether descriptions are hidden, shown in full, or cut short with an expand/collapse
 * button. Per-row expanded flags live in a Boolean list that each rewrite rebuilds to one false
 * entry per item, so getView can index it by position. The fragment feeds new results through the
 * two-argument rewrite, which also stores the timezone used to format times.
 */
package io.github.talvezo.tv2.mobile.features.search.program.presentation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SearchProgramAdapter extends CoreAdapter<FoundProgram> {

    /**
     * Read once per adapter. 1 hides descriptions, 2 enables the expand/collapse button for long
     * text, and any other value shows full text.
     */
    private final int mShowDescriptionMode;
    private final int mColorTime;
    private final int mColorDefault;
    private final int mLongTextLength;
    /**
     * Indexed by list position; rebuilt by rewrite so it has exactly getCount() entries, all
     * false.
     */
    private List<Boolean> mExpandedItems = new ArrayList<>();
    /**
     * Null until the first two-argument rewrite; passed unchanged to the time and date formatters.
     */
    private String mTimeZone;

    SearchProgramAdapter(Context context, int longTextLength) {
        super(context);
        mShowDescriptionMode = new Preferences(context).getEpgDescriptionVisible();
        mColorTime = ContextCompat.getColor(context, R.color.text_epg_time);
        mColorDefault = ContextCompat.getColor(context, R.color.white);
        mLongTextLength = longTextLength;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_item_search_epg, parent, false);
        }

        ImageView markerImageView = (ImageView) ListHelper.get(convertView, R.id.marker_image_view);
        TextView timeRangeTextView = (TextView) ListHelper.get(convertView, R.id.time_range_text_view);
        TextView dateTextView = (TextView) ListHelper.get(convertView, R.id.date_text_view);
        TextView epgTextView = (TextView) ListHelper.get(convertView, R.id.epg_text_view);
        TextView descriptionTextView = (TextView) ListHelper.get(convertView, R.id.description_text_view);
        Button expandButton = (Button) ListHelper.get(convertView, R.id.expand_button);

        FoundProgram foundProgram = getItem(position);

        timeRangeTextView.setText(ApplicationUtils.formatTimeRange(getContext(), mTimeZone, foundProgram.getStart(), foundProgram.getEnd()));
        dateTextView.setText(ApplicationUtils.formatEpgDate(getContext(), mTimeZone, foundProgram.getStart()));

        // The channel span covers [0, channel length) and the name span starts two characters
        // later to skip the separator. For example, channel "News" (4) and name "Film" (4) give
        // spans 0–4 and 6–10.
        SpannableStringBuilder builder = new SpannableStringBuilder(foundProgram.getChannelName());
        builder.setSpan(new ForegroundColorSpan(mColorTime), 0, foundProgram.getChannelName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        builder.append("  ").append(foundProgram.getName());
        builder.setSpan(new ForegroundColorSpan(mColorDefault), foundProgram.getChannelName().length() + 2, foundProgram.getChannelName().length() + 2 + foundProgram.getName().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        epgTextView.setText(builder);

        String description = Tools.formatEpgDescription(foundProgram.getDescription());
        // Hidden rows get zero height rather than GONE, and the height is set back to WRAP_CONTENT
        // in the other branch because recycled views keep the last value.
        if (TextUtils.isEmpty(description) || mShowDescriptionMode == 1) {
            descriptionTextView.setText("");
            descriptionTextView.getLayoutParams().height = 0;
            expandButton.setVisibility(View.GONE);
        } else {
            descriptionTextView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The button appears only in mode 2 with a description longer than mLongTextLength.
            // Equal length, or any mode other than 1 or 2, shows the full text.
            if (description.length() <= mLongTextLength || mShowDescriptionMode != 2) {
                expandButton.setVisibility(View.GONE);
                descriptionTextView.setText(description);
            } else {
                expandButton.setVisibility(View.VISIBLE);
                // Reads the flag kept by the click listener, so a recycled row shows the state the
                // user last chose for this position.
                if (mExpandedItems.get(position)) {
                    expandButton.setText(getContext().getString(R.string.collapse_text));
                    expand(position, descriptionTextView);
                } else {
                    expandButton.setText(getContext().getString(R.string.expand_text));
                    collapse(position, descriptionTextView);
                }
            }
        }

        switch (foundProgram.getType()) {
            case 1:
                markerImageView.setImageResource(R.drawable.ic_play_arrow);
                markerImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                markerImageView.setImageResource(R.drawable.ic_fiber_manual_record);
                markerImageView.setVisibility(View.VISIBLE);
                break;
            case 0:
                markerImageView.setVisibility(View.INVISIBLE);
                break;
        }

        // Replaced on every bind, so the listener always captures the current position and views.
        // It flips the flag, redraws the text and updates the button label.
        expandButton.setOnClickListener(view -> {
            mExpandedItems.set(position, !mExpandedItems.get(position));
            if (mExpandedItems.get(position)) {
                expand(position, descriptionTextView);
            } else {
                collapse(position, descriptionTextView);
            }
            expandButton.setText(getContext().getString(mExpandedItems.get(position) ? R.string.collapse_text : R.string.expand_text));
        });

        return convertView;
    }

    @Override
    public void rewrite(List<FoundProgram> items, boolean clear) {
        super.rewrite(items, clear);
        // Runs after super.rewrite so getCount() already reflects the new items. Every row starts
        // collapsed again.
        mExpandedItems = new ArrayList<>(getCount());
        for (int i = 0; i < getCount(); i++) {
            mExpandedItems.add(false);
        }
    }

    /**
     * Stores the timezone before rewriting so the following notifyDataSetChanged formats rows with
     * it. Passes clear=false to the base rewrite.
     */
    void rewrite(List<FoundProgram> programList, String timeZone) {
        mTimeZone = timeZone;
        rewrite(programList, false);
        notifyDataSetChanged();
    }

    private void collapse(int pos, TextView textView) {
        String text = Tools.formatEpgDescription(getItem(pos).getDescription());
        // Keeps mLongTextLength - 1 characters plus an ellipsis, so the shown text is exactly
        // mLongTextLength long. For example, a 150-character text with limit 100 becomes 99
        // characters plus "…".
        if (text.length() > mLongTextLength) {
            textView.setText(String.format("%s\u2026", text.substring(0, mLongTextLength - 1)));
        } else {
            textView.setText(text);
        }
    }

    private void expand(int pos, TextView textView) {
        String text = Tools.formatEpgDescription(getItem(pos).getDescription());
        textView.setText(text);
    }
}
