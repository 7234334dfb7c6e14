/*
 * Feature holder for InnerApi that keeps the context and DiDependencies, passes the container to
 * its base class, and creates a new inner component from those values each time buildFeature is
 * invoked.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.di.base.BaseFeatureHolder;
import io.github.talvezo.tv2.mobile.di.base.FeatureContainer;

public class InnerFeatureHolder extends BaseFeatureHolder<InnerApi> {

    private final Context mContext;
    private final DiDependencies mDiDependencies;

    public InnerFeatureHolder(FeatureContainer featureContainer, Context context, DiDependencies diDependencies) {
        super(featureContainer);
        mContext = context;
        mDiDependencies = diDependencies;
    }

    @Override
    protected InnerApi buildFeature() {
        // Every call returns a fresh component with its own singletons.
        return DaggerInnerComponent.factory()
                .create(mContext, mDiDependencies);
    }
}
