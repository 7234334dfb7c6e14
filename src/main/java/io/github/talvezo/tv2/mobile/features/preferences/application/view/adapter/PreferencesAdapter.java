/*
 * Shows preference items in a spinner by their name and finds a row from a stored value. Names are
 * what the user sees; values are what getPositionByValue compares, ignoring case.
 */
package io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;

public class PreferencesAdapter extends CoreAdapter<PreferencesSource.PreferencesItem> implements SpinnerAdapter {

    public PreferencesAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates only when no recycled view is offered; either way the text is reset for this
        // position.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_item, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_dropdown_item, parent, false);
        }
        ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getName());

        return convertView;
    }

    /**
     * Returns the first item whose value equals the given one ignoring case, for example "HIGH"
     * matching "high", or -1 when none matches or the list is empty; value must not be null.
     */
    public int getPositionByValue(String value) {
        if (getCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (value.toLowerCase().equals(getItem(i).getValue().toLowerCase())) {
                return i;
            }
        }
        return -1;
    }
}
