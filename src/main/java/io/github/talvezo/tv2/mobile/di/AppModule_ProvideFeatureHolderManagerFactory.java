/*
 * Dagger factory that turns a provider of the feature-holder map into a FeatureHolderManager by
 * delegating to AppModule.provideFeatureHolderManager. It does no caching itself: each get()
 * resolves the map provider again and builds a new manager. Keeping a single instance is the job
 * of the DoubleCheck wrapper the component puts around it.
 */
package io.github.talvezo.tv2.mobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.base.FeatureHolder;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideFeatureHolderManagerFactory implements Factory<FeatureHolderManager> {
  private final Provider<Map<Class<?>, FeatureHolder>> featureApiHolderMapProvider;

  public AppModule_ProvideFeatureHolderManagerFactory(
      Provider<Map<Class<?>, FeatureHolder>> featureApiHolderMapProvider) {
    this.featureApiHolderMapProvider = featureApiHolderMapProvider;
  }

  @Override
  public FeatureHolderManager get() {
    // The map is fetched at call time, not at construction, so the entries reflect whatever the
    // map provider yields when get() runs.
    return provideFeatureHolderManager(featureApiHolderMapProvider.get());
  }

  public static AppModule_ProvideFeatureHolderManagerFactory create(
      Provider<Map<Class<?>, FeatureHolder>> featureApiHolderMapProvider) {
    return new AppModule_ProvideFeatureHolderManagerFactory(featureApiHolderMapProvider);
  }

  public static FeatureHolderManager provideFeatureHolderManager(
      Map<Class<?>, FeatureHolder> featureApiHolderMap) {
    // Throws NullPointerException if the module method returns null, since a @Provides result may
    // not be null.
    return Preconditions.checkNotNullFromProvides(AppModule.provideFeatureHolderManager(featureApiHolderMap));
  }
}
