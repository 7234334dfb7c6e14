/*
 * Turns a list of groups into the rows of a leanback browse screen. The first row is a ListRow of
 * three preference cards drawn by GridItemPresenter. It is followed by one PageRow per group, in
 * the order of the list.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Row;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.ShowRoomHeaderItem;
import io.github.talvezo.tv2.mobile.unknown.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class GroupsConverter {
    private final Context mContext;
    private final List<Group> mGroups;

    public GroupsConverter(Context context, List<Group> groups) {
        mContext = Preconditions.checkNotNull(context);
        mGroups = Preconditions.checkNotNull(groups);
    }

    /**
     * A new list and a new presenter are built on each call. With an empty group list the result
     * holds only the preference row.
     */
    public List<Row> convert() {
        final List<Row> rows = new ArrayList<>();

        HeaderItem gridHeader = new HeaderItem(mContext.getString(R.string.tv_sidebar_caption));

        GridItemPresenter mGridPresenter = new GridItemPresenter(mContext);
        ArrayObjectAdapter gridRowAdapter = new ArrayObjectAdapter(mGridPresenter);
        // The ids 10, 12 and 11 choose the drawables in GridItemPresenter: profile, subscriptions
        // and settings. The cards appear in the order they are added, so subscriptions comes
        // before settings.
        gridRowAdapter.add(new HeaderItem(10L, mContext.getString(R.string.pref_name_profile)));
        gridRowAdapter.add(new HeaderItem(12L, mContext.getString(R.string.pref_name_subscriptions)));
        gridRowAdapter.add(new HeaderItem(11L, mContext.getString(R.string.pref_name_settings)));
        rows.add(new ListRow(12L, gridHeader, gridRowAdapter));

        // Each group gets its own header item and page row, so the header list shows the groups
        // after the preference row.
        for (final Group group : mGroups) {

            final ShowRoomHeaderItem showRoomHeaderItem = new ShowRoomHeaderItem(group);
            final PageRow showRoom = new PageRow(showRoomHeaderItem);
            rows.add(showRoom);
        }

        return rows;
    }

}
