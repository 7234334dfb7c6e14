/*
 * Lists applications in a spinner, each row showing the app title and an icon loaded by Picasso
 * from a URI with the "pname" scheme and the package name as its path. If that load fails, a
 * vector list icon is shown instead. The collapsed view and the dropdown rows use different
 * layouts but are filled the same way. getPosition maps a stored package name back to a row.
 */
package io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.picasso.Picasso;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.unknown.adapter.CoreAdapter;
import io.github.talvezo.tv2.mobile.unknown.adapter.ListHelper;
import io.github.talvezo.tv2.mobile.utils.PixelUtils;

public class PlayersSpinnerAdapter extends CoreAdapter<ApplicationInfo> implements SpinnerAdapter {

    public PlayersSpinnerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.view_app, parent, false);
        }

        ImageView iv = ListHelper.get(convertView, R.id.ivIcon);
        ((TextView) ListHelper.get(convertView, R.id.tvTitle))
                .setText(getItem(position).getTitle());

        // The package name becomes the URI path, so each app gets its own image request.
        Uri uri = new Uri.Builder().scheme("pname")
                .path(getItem(position).getPackageName())
                .build();

        // Loading into a recycled ImageView replaces any earlier request for it, so a previous
        // row's icon does not show up after reuse.
        Picasso.get().load(uri).error(PixelUtils.fromVector(getContext(), R.drawable.ic_list_white_18dp))
                .into(iv);

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.list_item_dropdown_application, parent, false);
        }

        ImageView iv = ListHelper.get(convertView, R.id.ivIcon);
        ((CheckedTextView) ListHelper.get(convertView, R.id.ctvTitle))
                .setText(getItem(position).getTitle());

        // Built the same way as in getView, so both views request the same image for a given app.
        Uri uri = new Uri.Builder().scheme("pname")
                .path(getItem(position).getPackageName())
                .build();

        Picasso.get().load(uri).error(PixelUtils.fromVector(getContext(), R.drawable.ic_list_white_18dp))
                .into(iv);

        return convertView;
    }

    /**
     * Returns the first row whose package name equals value exactly, case-sensitive; with no
     * match, an empty list or a null value it returns 0, so the first row serves as the default
     * selection rather than signalling a miss.
     */
    public int getPosition(String value) {
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).getPackageName().equals(value)) {
                return i;
            }
        }
        return 0;
    }
}
