/*
 * Keeps its own copy of a class-to-holder map and resolves features by exact class key, failing
 * fast on an empty map or an unknown key.
 */
package io.github.talvezo.tv2.mobile.di.base;

import java.util.HashMap;
import java.util.Map;

public final class FeatureHolderManager {

    private final Map<Class<?>, FeatureHolder> mPreloginFeatureHolders;

    public FeatureHolderManager(Map<Class<?>, FeatureHolder> featureHolderMap) {
        if (featureHolderMap.isEmpty()) {
            throw new IllegalArgumentException("Prelogin feature holders should be provided!");
        }

        mPreloginFeatureHolders = new HashMap<>(featureHolderMap);
    }

    @SuppressWarnings("unchecked")
    public <T> T getFeature(Class<T> key) {
        // A missing key throws IllegalStateException. Because the cast is unchecked, a holder
        // filed under the wrong class surfaces as a ClassCastException at the caller.
        FeatureHolder featureHolder = mPreloginFeatureHolders.get(key);

        if (featureHolder != null) {
            return (T) featureHolder.getFeature();
        }

        throw new IllegalStateException("Failed to get feature with key = " + key);
    }
}
