/*
 * Dagger factory that creates the InnerFeatureHolder contributed under InnerApi.class by passing
 * the feature container, context and DiDependencies to AppModule.provideLegacyDomain. Like the
 * other factory, it builds a new holder on every get(); the component keeps one by wrapping it in
 * DoubleCheck.
 */
package io.github.talvezo.tv2.mobile.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.base.FeatureContainer;
import io.github.talvezo.tv2.mobile.di.base.FeatureHolder;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AppModule_ProvideLegacyDomainFactory implements Factory<FeatureHolder> {
  private final Provider<FeatureContainer> featureContainerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<DiDependencies> diDependenciesProvider;

  public AppModule_ProvideLegacyDomainFactory(Provider<FeatureContainer> featureContainerProvider,
      Provider<Context> contextProvider, Provider<DiDependencies> diDependenciesProvider) {
    this.featureContainerProvider = featureContainerProvider;
    this.contextProvider = contextProvider;
    this.diDependenciesProvider = diDependenciesProvider;
  }

  @Override
  public FeatureHolder get() {
    // The three providers are resolved in the module method's parameter order, and only when get()
    // runs, so nothing is read at construction time.
    return provideLegacyDomain(featureContainerProvider.get(), contextProvider.get(), diDependenciesProvider.get());
  }

  public static AppModule_ProvideLegacyDomainFactory create(
      Provider<FeatureContainer> featureContainerProvider, Provider<Context> contextProvider,
      Provider<DiDependencies> diDependenciesProvider) {
    return new AppModule_ProvideLegacyDomainFactory(featureContainerProvider, contextProvider, diDependenciesProvider);
  }

  public static FeatureHolder provideLegacyDomain(FeatureContainer featureContainer,
      Context context, DiDependencies diDependencies) {
    // The static form lets callers that already hold the three values skip the providers; a null
    // result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.provideLegacyDomain(featureContainer, context, diDependencies));
  }
}
