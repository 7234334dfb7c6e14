/*
 * Presents groups in a spinner using each group's name, and maps a stored group id back to its row
 * so the spinner can preselect it.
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
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;

public class StartGroupAdapter extends CoreAdapter<Group> implements SpinnerAdapter {

    public StartGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_item, parent, false);
        }

        // The same Group lookup is done for collapsed and dropdown rows, which differ only in
        // layout and text view type.
        Group item = getItem(position);

        TextView itemView = convertView.findViewById(android.R.id.text1);
        itemView.setText(item.getName());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.simple_spinner_dropdown_item, parent, false);
        }

        Group item = getItem(position);

        CheckedTextView itemView = convertView.findViewById(android.R.id.text1);
        itemView.setText(item.getName());

        return convertView;
    }

    /**
     * Compares ids numerically and returns the first match, so with duplicate ids the earliest row
     * wins; returns -1 when the id is absent or the list is empty, for example id 7 against rows
     * with ids 3 and 5.
     */
    public int getPositionByValue(int value) {
        if (getCount() == 0) {
            return -1;
        }
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getId() == value) {
                return i;
            }
        }
        return -1;
    }
}
