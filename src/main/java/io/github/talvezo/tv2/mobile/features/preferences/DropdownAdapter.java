/*
 * Feeds a spinner with key/value string pairs, showing either the key or the value as each row's
 * text depending on a flag fixed at construction. The two position methods map a stored setting
 * back to a row index by matching the key or the value without regard to case.
 */
package io.github.talvezo.tv2.mobile.features.preferences;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;

public class DropdownAdapter extends CoreAdapter<Pair<String, String>> implements SpinnerAdapter {
    /**
     * When true, rows show the pair's first element (the key); otherwise its second.
     */
    private final boolean mTitleEqualsKey;

    public DropdownAdapter(Context context, boolean titleIsKey) {
        super(context);

        mTitleEqualsKey = titleIsKey;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled view is reused as it is, and only its text is replaced for the new position.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_item, parent, false);
        }

        String title = mTitleEqualsKey ? getItem(position).first : getItem(position).second;
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(title);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_dropdown_item, parent, false);
        }
        String title = mTitleEqualsKey ? getItem(position).first : getItem(position).second;
        ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(title);

        return convertView;
    }

    /**
     * Returns the index of the first pair whose key equals value ignoring case, or -1 if none
     * matches or the adapter is empty; for example "EN" matches a pair whose key is "en". value
     * must not be null.
     */
    public int getPositionByKey(String value) {
        if (getCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (value.toLowerCase().equals(getItem(i).first.toLowerCase())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same as getPositionByKey, but matches against the pair's second element.
     */
    public int getPositionByValue(String value) {
        if (getCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (value.toLowerCase().equals(getItem(i).second.toLowerCase())) {
                return i;
            }
        }
        return -1;
    }
}
