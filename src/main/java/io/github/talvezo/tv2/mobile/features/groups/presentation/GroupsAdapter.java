/*
 * Shows a list of groups, each row showing its group name and a marker. Only the row at the
 * selected position shows the marker and asks for focus.
 */
package io.github.talvezo.tv2.mobile.features.groups.presentation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;

/**
 * The selected position starts at 0, so the first row is marked until setSelection is called.
 */
public class GroupsAdapter extends CoreAdapter<Group> {
    private int mSelectedPosition;

    GroupsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a view that is passed in is reused and only its name and marker
        // are reset below.
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.view_group, parent, false);
        }

        final TextView group = (TextView) ListHelper.get(convertView, R.id.tvGroupName);
        final View marker = ListHelper.get(convertView, R.id.marker);

        group.setText(getItem(position).getName());

        // Both branches set the marker, because a recycled row may still show a marker from its
        // earlier position. INVISIBLE keeps the marker's space in the layout, so the name does not
        // shift between rows.
        if (position == mSelectedPosition) {
            marker.setVisibility(View.VISIBLE);
            convertView.requestFocus();
        } else {
            marker.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * This only stores the index. The marker moves when getView runs again for the affected rows.
     */
    public void setSelection(int position) {
        mSelectedPosition = position;
    }
}
