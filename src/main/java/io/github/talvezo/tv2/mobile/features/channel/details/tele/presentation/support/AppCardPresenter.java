/*
 * Presenter that builds AppCardView cells under the icon card theme and binds each ApplicationInfo
 * into its card. The themed context goes to the base class, and new views get it back through
 * getContext.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import android.content.Context;
import android.view.ContextThemeWrapper;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.unknown.presentation.AbstractCardPresenter;

public class AppCardPresenter extends AbstractCardPresenter<AppCardView, ApplicationInfo> {
    public AppCardPresenter(Context context) {
        super(new ContextThemeWrapper(context, R.style.IconCardTheme));
    }

    @Override
    protected AppCardView onCreateView() {
        return new AppCardView(getContext());
    }

    @Override
    public void onBindViewHolder(ApplicationInfo appInfo, AppCardView cardView) {
        cardView.bindView(appInfo);
    }
}
