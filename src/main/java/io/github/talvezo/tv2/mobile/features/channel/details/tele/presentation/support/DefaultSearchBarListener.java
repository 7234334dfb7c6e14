package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import androidx.leanback.widget.SearchBar;

/**
 * Default stub of {@link SearchBar.SearchBarListener} with no-op methods
 */
public abstract class DefaultSearchBarListener implements SearchBar.SearchBarListener {

    @Override
    public void onKeyboardDismiss(String query) {
        // ignore
    }

    @Override
    public void onSearchQueryChange(String query) {
        // ignore
    }

    @Override
    public void onSearchQuerySubmit(String query) {
        // ignore
    }
}
