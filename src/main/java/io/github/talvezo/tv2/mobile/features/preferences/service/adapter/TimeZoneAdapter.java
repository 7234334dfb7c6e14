/*
 * Feeds a spinner of time zones from CoreAdapter's list. The closed spinner shows only the GMT
 * text. Each drop-down row shows country code, GMT text and zone id. getPositionById finds a
 * zone's row by id, ignoring case, and returns -1 when none matches.
 */
package io.github.talvezo.tv2.mobile.features.preferences.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.TimeZone;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;

public class TimeZoneAdapter extends CoreAdapter<TimeZone> implements SpinnerAdapter {

    public TimeZoneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.simple_spinner_item, parent, false);
        }

        // Only the GMT text is shown when the spinner is closed; the id appears in the drop-down
        // row.
        final String item = getItem(position).getGmt();
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText(item);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.list_item_dropdown_timezone, parent, false);
        }

        // Each row is inflated from list_item_dropdown_timezone when no view can be reused.
        TextView tvCountryCode = (TextView) ListHelper.get(convertView, R.id.tvCountryCode);
        TextView tvZone = (TextView) ListHelper.get(convertView, R.id.tvZone);
        TextView tvText = (TextView) ListHelper.get(convertView, R.id.tvText);
        final TimeZone item = getItem(position);

        tvCountryCode.setText(item.getCountryCode());
        tvZone.setText(item.getGmt());
        tvText.setText(item.getId());

        return convertView;
    }

    /**
     * timeZoneId must be non-null, since it is lowercased for each row.
     */
    public int getPositionById(String timeZoneId) {
        int position = -1;
        if (0 == getCount()) {
            return position;
        }
        for (int i = 0; i < getCount(); i++) {
            // case-insensitive id match
            if (timeZoneId.toLowerCase().equals(getItem(i).getId().toLowerCase())) {
                position = i;
                // Stops at the first matching row, so a duplicate id later in the list is never
                // returned.
                break;
            }
        }
        return position;
    }
}
