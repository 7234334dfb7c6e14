/*
 * Binds found program items onto ProgramCardView cards. The start/end time and the date are
 * formatted in the given time zone using the card's activity, and the card shows the channel name,
 * program name, type and a formatted description.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation.support;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.presentation.AbstractCardPresenter;
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils;
import io.github.talvezo.tv2.mobile.utils.Tools;

public class ProgramPresenter extends AbstractCardPresenter<ProgramCardView, FoundProgram> {
    private final String mTimeZone;
    private final boolean mShowDescription;

    public ProgramPresenter(Context context, String timeZone) {
        super(context);
        mTimeZone = timeZone;
        // The preference is read once at construction: a stored value of 0 enables descriptions,
        // and any other value hides them for this presenter's lifetime.
        mShowDescription = new Preferences(context).getEpgDescriptionVisible() == 0;
    }

    @Override
    protected ProgramCardView onCreateView() {
        return new ProgramCardView(
                getContext());
    }

    @Override
    public void onBindViewHolder(final FoundProgram item, final ProgramCardView cardView) {
        final Activity activity = Tools.findActivity(cardView);
        cardView.setTime(ApplicationUtils.formatTimeRange(activity, mTimeZone, item.getStart(), item.getEnd()));
        cardView.setDate(ApplicationUtils.formatEpgDate(activity, mTimeZone, item.getStart()));
        cardView.setEpg(item.getChannelName(), item.getName());
        final String description = Tools.formatEpgDescription(item.getDescription());
        cardView.setDescription(description);

        // The description row is shown only when the formatted text is non-empty and the
        // preference allows it.
        cardView.setDescriptionVisible(!TextUtils.isEmpty(description) && mShowDescription);
        cardView.setType(item.getType());
    }
}
