/*
 * Leanback row adapter holding ApplicationInfo items that AppCardPresenter draws as cards. Callers
 * replace the whole list with setItems and mark one entry as selected with setChecked, which
 * redraws only the positions that changed.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import io.github.talvezo.tv2.mobile.models.ApplicationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppAdapter extends ArrayObjectAdapter {

    public AppAdapter(Context context) {
        super(new AppCardPresenter(context));
        addAll(0, Collections.emptyList());
    }

    @Override
    public ApplicationInfo get(final int index) {
        return (ApplicationInfo) super.get(index);
    }

    public void setItems(List<ApplicationInfo> items) {
        clear();
        addAll(0, new ArrayList<ApplicationInfo>() {{
            addAll(items);
        }});
    }

    /**
     * Clears every selected flag and sets the flag on each item whose package name matches,
     * ignoring case. Each change notifies a one-item range, so an already selected match is
     * notified twice.
     */
    public void setChecked(ApplicationInfo appInfo) {
        for (int i = 0; i < size(); i++) {
            ApplicationInfo current = get(i);
            if (current.isSelected()) {
                current.setSelected(false);
                notifyItemRangeChanged(i, 1);
            }
            if (appInfo.getPackageName().equalsIgnoreCase(current.getPackageName())) {
                current.setSelected(true);
                notifyItemRangeChanged(i, 1);
            }
        }
    }
}
