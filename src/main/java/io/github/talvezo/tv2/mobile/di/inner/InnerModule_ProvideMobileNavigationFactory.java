/*
 * Supplies a MobileNavigation to the injection graph. It takes a DiDependencies from its provider
 * and hands it to InnerModule.provideMobileNavigation.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation;

import javax.inject.Provider;

public final class InnerModule_ProvideMobileNavigationFactory implements Factory<MobileNavigation> {
  private final Provider<DiDependencies> diDependenciesProvider;

  public InnerModule_ProvideMobileNavigationFactory(
      Provider<DiDependencies> diDependenciesProvider) {
    this.diDependenciesProvider = diDependenciesProvider;
  }

  @Override
  public MobileNavigation get() {
    // The dependency is looked up again on every call and the result is built through the static
    // method below. This factory keeps nothing between calls.
    return provideMobileNavigation(diDependenciesProvider.get());
  }

  public static InnerModule_ProvideMobileNavigationFactory create(
      Provider<DiDependencies> diDependenciesProvider) {
    return new InnerModule_ProvideMobileNavigationFactory(diDependenciesProvider);
  }

  public static MobileNavigation provideMobileNavigation(DiDependencies diDependencies) {
    // Throws NullPointerException if InnerModule returns null, so a missing navigation fails here
    // rather than at its first use.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideMobileNavigation(diDependencies));
  }
}
