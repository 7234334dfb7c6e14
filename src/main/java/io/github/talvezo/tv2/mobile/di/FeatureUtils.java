/*
 * Looks up a feature through the application context, which must implement FeatureContainer, or
 * the cast throws ClassCastException.
 */
package io.github.talvezo.tv2.mobile.di;

import android.content.Context;

import io.github.talvezo.tv2.mobile.di.base.FeatureContainer;

public class FeatureUtils {

    public static <T> T getFeature(Context context, Class<T> tClass) {
        return ((FeatureContainer) context.getApplicationContext()).getFeature(tClass);
    }
}
