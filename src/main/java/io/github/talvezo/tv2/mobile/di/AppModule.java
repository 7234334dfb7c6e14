/*
 * Wires the application graph. The App instance is bound both as the Android Context and as the
 * FeatureContainer, which Dagger accepts only because App is a subtype of each. An
 * InnerFeatureHolder built from those and DiDependencies is contributed into a map under
 * InnerApi.class, and that map feeds a single FeatureHolderManager.
 */
package io.github.talvezo.tv2.mobile.di;

import android.content.Context;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import io.github.talvezo.tv2.mobile.App;
import io.github.talvezo.tv2.mobile.di.base.FeatureContainer;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolder;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.di.inner.InnerFeatureHolder;

import java.util.Map;

import javax.inject.Singleton;

@Module
abstract class AppModule {

    @Provides
    @Singleton
    static FeatureHolderManager provideFeatureHolderManager(
            Map<Class<?>, FeatureHolder> featureApiHolderMap) {
        return new FeatureHolderManager(featureApiHolderMap);
    }

    @Singleton
    @Binds
    abstract Context provideContext(App app);

    @Singleton
    @Binds
    abstract FeatureContainer provideFeatureContainer(App app);

    @Provides
    @Singleton
    @IntoMap
    @ClassKey(InnerApi.class)
    static FeatureHolder provideLegacyDomain(
            FeatureContainer featureContainer, Context context, DiDependencies diDependencies) {
        return new InnerFeatureHolder(featureContainer, context, diDependencies);
    }
}
