/*
 * Adapts InnerModule.provideLauncherRouter to Dagger's Factory interface. It holds a
 * DiDependencies provider, and on each request it reads that provider and returns the router that
 * DiDependencies exposes.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.router.LauncherRouter;

import javax.inject.Provider;

/**
 * Stores only the provider, never a router.
 */
public final class InnerModule_ProvideLauncherRouterFactory implements Factory<LauncherRouter> {
  private final Provider<DiDependencies> diDependenciesProvider;

  public InnerModule_ProvideLauncherRouterFactory(
      Provider<DiDependencies> diDependenciesProvider) {
    this.diDependenciesProvider = diDependenciesProvider;
  }

  /**
   * Fetches DiDependencies again on every call and does not cache the router it gets back.
   */
  @Override
  public LauncherRouter get() {
    return provideLauncherRouter(diDependenciesProvider.get());
  }

  public static InnerModule_ProvideLauncherRouterFactory create(
      Provider<DiDependencies> diDependenciesProvider) {
    return new InnerModule_ProvideLauncherRouterFactory(diDependenciesProvider);
  }

  /**
   * Direct path; checkNotNullFromProvides throws NullPointerException when DiDependencies returns
   * no router.
   */
  public static LauncherRouter provideLauncherRouter(DiDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideLauncherRouter(dependencies));
  }
}
