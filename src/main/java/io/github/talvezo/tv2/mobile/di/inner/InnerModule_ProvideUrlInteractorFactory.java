/*
 * Supplies a UrlInteractor built by InnerModule.provideUrlInteractor from the Repository binding.
 * The PlaybackInteractor factory in this package in turn takes a UrlInteractor as one of its
 * inputs.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;

import javax.inject.Provider;

public final class InnerModule_ProvideUrlInteractorFactory implements Factory<UrlInteractor> {
  private final Provider<Repository> repositoryProvider;

  public InnerModule_ProvideUrlInteractorFactory(Provider<Repository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UrlInteractor get() {
    // The Repository provider is asked on each call, so the interactor is built around whatever
    // Repository that provider currently yields.
    return provideUrlInteractor(repositoryProvider.get());
  }

  public static InnerModule_ProvideUrlInteractorFactory create(
      Provider<Repository> repositoryProvider) {
    return new InnerModule_ProvideUrlInteractorFactory(repositoryProvider);
  }

  public static UrlInteractor provideUrlInteractor(Repository repository) {
    // A null from InnerModule surfaces as NullPointerException.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideUrlInteractor(repository));
  }
}
