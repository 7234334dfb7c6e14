/*
 * Exposes InnerModule.provideDrawerAppearance as a Dagger Factory. Its only dependency is
 * DiDependencies, so get() returns whatever appearance object DiDependencies holds at the moment
 * of the call.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance;

import javax.inject.Provider;

/**
 * Keeps no DrawerAppearance itself, only the provider.
 */
public final class InnerModule_ProvideDrawerAppearanceFactory implements Factory<DrawerAppearance> {
  private final Provider<DiDependencies> diDependenciesProvider;

  public InnerModule_ProvideDrawerAppearanceFactory(
      Provider<DiDependencies> diDependenciesProvider) {
    this.diDependenciesProvider = diDependenciesProvider;
  }

  /**
   * Fetches DiDependencies again on every call and then reads the appearance from it.
   */
  @Override
  public DrawerAppearance get() {
    return provideDrawerAppearance(diDependenciesProvider.get());
  }

  public static InnerModule_ProvideDrawerAppearanceFactory create(
      Provider<DiDependencies> diDependenciesProvider) {
    return new InnerModule_ProvideDrawerAppearanceFactory(diDependenciesProvider);
  }

  /**
   * Skips the provider; checkNotNullFromProvides throws NullPointerException if DiDependencies
   * returns no appearance.
   */
  public static DrawerAppearance provideDrawerAppearance(DiDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideDrawerAppearance(dependencies));
  }
}
