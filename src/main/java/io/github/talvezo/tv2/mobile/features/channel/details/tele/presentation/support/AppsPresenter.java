/*
 * ListRowPresenter variant whose constructors all forward their arguments and then call init to
 * turn shadows off. Any new constructor must call init too.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support;

import androidx.leanback.widget.ListRowPresenter;

public class AppsPresenter extends ListRowPresenter {

    public AppsPresenter() {
        init();
    }

    public AppsPresenter(int focusZoomFactor) {
        super(focusZoomFactor);
        init();
    }

    public AppsPresenter(int focusZoomFactor, boolean useFocusDimmer) {
        super(focusZoomFactor, useFocusDimmer);
        init();
    }

    private void init() {
        setShadowEnabled(false);
    }
}
