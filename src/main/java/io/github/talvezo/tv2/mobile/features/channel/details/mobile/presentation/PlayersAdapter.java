/*
 * Backs the player-app list with ApplicationInfo rows, keeping the selection as a flag on each
 * item rather than as a stored index. select sets that flag on one item and clears it on every
 * other, and getSelectedPosition finds the flagged item by scanning. Each row shows the title, a
 * marker for the selected item and an icon loaded by Picasso.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.mobile.presentation;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ISelectableAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;

public class PlayersAdapter extends CoreAdapter<ApplicationInfo> implements ISelectableAdapter {

    public PlayersAdapter(Context context) {
        super(context);
    }

    /**
     * Returns true when the position was already selected. For example, with item 2 selected,
     * select(2) returns true, while select(3) returns false and clears item 2.
     */
    @Override
    public boolean select(int newPosition) {
        boolean sameItem = (newPosition == getSelectedPosition());
        for (int i = 0; i < getCount(); i++)
            getItem(i).setSelected(i == newPosition);
        notifyDataSetChanged();
        return sameItem;
    }

    @Override
    public int getSelectedPosition() {
        for (int i = 0; i < getCount(); i++)
            if (getItems().get(i).isSelected())
                return i;
        // -1 means no item is flagged, which is also the result for an empty list.
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = getInflater().inflate(R.layout.view_video_application, parent, false);

        ImageView ivIcon = (ImageView) ListHelper.get(convertView, R.id.ivIcon);
        TextView tvTitle = (TextView) ListHelper.get(convertView, R.id.tvTitle);
        View marker = (View) ListHelper.get(convertView, R.id.marker);

        marker.setVisibility(getItem(position).isSelected() ? View.VISIBLE : View.INVISIBLE);
        tvTitle.setText(getItem(position).getTitle());

        // The icon is requested through a "pname" URI built from the package name; if loading
        // fails, Picasso shows ic_app_list instead.
        Uri uri = new Uri.Builder().scheme("pname").path(getItem(position).getPackageName()).build();
        Picasso.get()
                .load(uri)
                .error(R.mipmap.ic_app_list)
                .into(ivIcon);

        return convertView;
    }
}
