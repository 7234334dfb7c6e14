package io.github.talvezo.tv2.mobile.di.base;

/**
 * Builds its feature on the first request and returns that same instance afterwards, so the
 * scoped objects of the built graph exist once.
 */
public abstract class BaseFeatureHolder<T> implements FeatureHolder<T> {

    protected final FeatureContainer mFeatureContainer;

    private T mFeature;

    public BaseFeatureHolder(FeatureContainer featureContainer) {
        mFeatureContainer = featureContainer;
    }

    @Override
    public synchronized T getFeature() {
        if (mFeature == null) {
            mFeature = buildFeature();
        }
        return mFeature;
    }

    protected abstract T buildFeature();
}
