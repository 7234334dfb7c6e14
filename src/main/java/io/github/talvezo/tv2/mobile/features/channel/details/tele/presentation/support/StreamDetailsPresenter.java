/*
 * Details overview row presenter for a StreamInfo item. Its nested description presenter fills the
 * title with the channel name, and the subtitle and body with the current program's name and
 * description.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.app.Activity;
import android.text.TextUtils;

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter;
import androidx.leanback.widget.DetailsOverviewRowPresenter;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.StreamInfo;

public class StreamDetailsPresenter extends DetailsOverviewRowPresenter {

    private static final String TRANSITION_NAME = "StreamDetailsPresenterTransition";

    /**
     * Builds a large-style presenter with the primary dark background
     * and a shared element enter transition
     */
    public StreamDetailsPresenter(Activity activity) {
        super(new OldDetailsDescriptionPresenter());

        setBackgroundColor(activity.getResources().getColor(R.color.app_primary_dark));
        setStyleLarge(true);
        // The activity's shared element must use this same transition name for the enter
        // transition to match it.
        setSharedElementEnterTransition(activity, TRANSITION_NAME);
    }

    private static class OldDetailsDescriptionPresenter extends
            AbstractDetailsDescriptionPresenter {

        @Override
        protected void onBindDescription(ViewHolder vh, Object item) {
            // A null item leaves the text views as they were. The subtitle is capped at two lines
            // and the body at three, both ending in an ellipsis.
            StreamInfo channel = (StreamInfo) item;

            if (channel != null) {
                vh.getTitle().setText(channel.getChannel().getName());
                vh.getSubtitle().setMaxLines(2);
                vh.getSubtitle().setEllipsize(TextUtils.TruncateAt.END);
                vh.getSubtitle().setText(channel.getChannel().obtainProgramName());
                vh.getBody().setMaxLines(3);
                vh.getBody().setEllipsize(TextUtils.TruncateAt.END);
                vh.getBody().setText(channel.getChannel().obtainProgramDescription());
            }
        }
    }
}
