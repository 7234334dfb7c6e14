/*
 * Feeds a spinner of stream servers from CoreAdapter's list. The closed spinner shows only the
 * server name. Each drop-down row shows the name, a power text, and a load percentage whose
 * background colour grades the load. getPositionById maps a server id to its row index, or -1.
 */
package io.github.talvezo.tv2.mobile.features.preferences.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.StreamServer;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;

import java.util.Locale;

public class StreamerAdapter extends CoreAdapter<StreamServer> implements SpinnerAdapter {

    public StreamerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is no recycled view to reuse.
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.simple_spinner_item, parent, false);
        }

        TextView textView = convertView.findViewById(android.R.id.text1);
        final StreamServer item = getItem(position);
        textView.setText(item.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = getInflater().inflate(R.layout.list_item_dropdown_streamer, parent, false);
        }

        TextView tvName = (TextView) ListHelper.get(convertView, R.id.tvName);
        TextView tvPower = (TextView) ListHelper.get(convertView, R.id.tvPower);
        TextView tvLoad = (TextView) ListHelper.get(convertView, R.id.tvLoad);
        final StreamServer item = getItem(position);

        // Since %d needs an integer, the load is whole: 71 and above is red, 61 to 70 is yellow,
        // and 60 or less is green. A load of exactly 70 is therefore yellow.
        if (item.getLoad() > 70) {
            tvLoad.setBackgroundResource(R.drawable.bg_streamer_load_red);
        } else if (item.getLoad() > 60) {
            tvLoad.setBackgroundResource(R.drawable.bg_streamer_load_yellow);
        } else {
            tvLoad.setBackgroundResource(R.drawable.bg_streamer_load_green);
        }

        // %% prints a literal percent sign, so a load of 65 shows as "65%".
        tvLoad.setText(String.format(Locale.ENGLISH, "%d%%", item.getLoad()));
        tvName.setText(item.getName());
        // The power value is formatted into the pref_name_text_power resource string using the
        // device's default locale.
        tvPower.setText(
                String.format(
                        convertView.getContext().getResources().getString(R.string.pref_name_text_power), item.getPower()));

        return convertView;
    }

    public int getPositionById(int id) {
        int position = -1;
        // Returns -1 for an empty list; the same -1 means no server has that id.
        if (0 == getCount()) {
            return position;
        }
        for (int i = 0; i < getCount(); i++) {
            // The first row with a matching id wins if ids repeat.
            if (id == getItem(i).getId()) {
                position = i;
                break;
            }
        }
        return position;
    }
}
