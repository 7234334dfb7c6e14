/*
 * Button whose focusability in touch mode follows the app's D-pad navigation setting, read once in
 * each constructor through the InnerApi feature. In the layout editor the superclass attach
 * callback is skipped.
 */
package io.github.talvezo.tv2.mobile.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;

public class SmartButton extends AppCompatButton {

    public SmartButton(Context context) {
        super(context);
        init();
    }

    public SmartButton(Context context,
                       AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        if(!isInEditMode()) {
            super.onAttachedToWindow();
        }
    }

    private void init() {
        InnerApi api = FeatureUtils.getFeature(getContext(), InnerApi.class);
        // Buttons that already exist are not updated when the setting changes later.
        setFocusableInTouchMode(api.getSettingsManager().getAppSettings().isDpadNavigation());
    }
}
