/*
 * Provides TeleNavigation by passing the DiDependencies from its provider to
 * InnerModule.provideTeleNavigation. It takes the same input as the MobileNavigation factory in
 * this package.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation;

import javax.inject.Provider;

public final class InnerModule_ProvideTeleNavigationFactory implements Factory<TeleNavigation> {
  private final Provider<DiDependencies> diDependenciesProvider;

  public InnerModule_ProvideTeleNavigationFactory(Provider<DiDependencies> diDependenciesProvider) {
    this.diDependenciesProvider = diDependenciesProvider;
  }

  @Override
  public TeleNavigation get() {
    // The dependency is resolved on every call, and nothing is held between calls.
    return provideTeleNavigation(diDependenciesProvider.get());
  }

  public static InnerModule_ProvideTeleNavigationFactory create(
      Provider<DiDependencies> diDependenciesProvider) {
    return new InnerModule_ProvideTeleNavigationFactory(diDependenciesProvider);
  }

  public static TeleNavigation provideTeleNavigation(DiDependencies diDependencies) {
    // Fails with NullPointerException when InnerModule returns null.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideTeleNavigation(diDependencies));
  }
}
