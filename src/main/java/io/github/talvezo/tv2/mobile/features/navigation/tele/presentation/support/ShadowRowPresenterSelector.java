package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support;

import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

/**
 * Presents every row as a list row without shadows under its cards. BrowseSupportFragment shows
 * page rows by itself, but it needs getPresenters.
 */
public class ShadowRowPresenterSelector extends PresenterSelector {
    private final ListRowPresenter mRowPresenter = new ListRowPresenter();

    public ShadowRowPresenterSelector() {
        mRowPresenter.setShadowEnabled(false);
    }

    @Override
    public Presenter getPresenter(Object item) {
        return mRowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        return new Presenter[]{mRowPresenter};
    }
}
