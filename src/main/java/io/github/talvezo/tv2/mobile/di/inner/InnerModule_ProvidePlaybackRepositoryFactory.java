/*
 * Assembles a PlaybackRepository from an ErrorRepository, a Repository and RxSchedulers. The three
 * providers are held until get() resolves them and passes the instances to
 * InnerModule.providePlaybackRepository. The static providePlaybackRepository lets a caller that
 * already holds the three objects skip the providers and still get the same null check.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;

import javax.inject.Provider;

public final class InnerModule_ProvidePlaybackRepositoryFactory implements Factory<PlaybackRepository> {
  private final Provider<ErrorRepository> errorRepositoryProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<RxSchedulers> rxSchedulersProvider;

  public InnerModule_ProvidePlaybackRepositoryFactory(
      Provider<ErrorRepository> errorRepositoryProvider, Provider<Repository> repositoryProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    this.errorRepositoryProvider = errorRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.rxSchedulersProvider = rxSchedulersProvider;
  }

  @Override
  public PlaybackRepository get() {
    // Providers are queried in the order error repository, repository, schedulers, and each call
    // uses whatever those providers return at that time. Nothing is stored between calls.
    return providePlaybackRepository(errorRepositoryProvider.get(), repositoryProvider.get(), rxSchedulersProvider.get());
  }

  public static InnerModule_ProvidePlaybackRepositoryFactory create(
      Provider<ErrorRepository> errorRepositoryProvider, Provider<Repository> repositoryProvider,
      Provider<RxSchedulers> rxSchedulersProvider) {
    return new InnerModule_ProvidePlaybackRepositoryFactory(errorRepositoryProvider, repositoryProvider, rxSchedulersProvider);
  }

  public static PlaybackRepository providePlaybackRepository(ErrorRepository errorRepository,
      Repository repository, RxSchedulers rxSchedulers) {
    // A null result raises NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(InnerModule.providePlaybackRepository(errorRepository, repository, rxSchedulers));
  }
}
