/*
 * Connects InnerModule.provideChannelsDataSource to Dagger's Factory interface. It keeps providers
 * for the repository and the error repository and combines one value from each into a new data
 * source on every request.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSource;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;

import javax.inject.Provider;

/**
 * Holds no data source of its own, only the two providers.
 */
public final class InnerModule_ProvideChannelsDataSourceFactory implements Factory<ChannelsDataSource> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<ErrorRepository> errorRepositoryProvider;

  public InnerModule_ProvideChannelsDataSourceFactory(Provider<Repository> repositoryProvider,
      Provider<ErrorRepository> errorRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorRepositoryProvider = errorRepositoryProvider;
  }

  /**
   * Reads the repository first and the error repository second, in the order of the module
   * method's parameters.
   */
  @Override
  public ChannelsDataSource get() {
    return provideChannelsDataSource(repositoryProvider.get(), errorRepositoryProvider.get());
  }

  public static InnerModule_ProvideChannelsDataSourceFactory create(
      Provider<Repository> repositoryProvider, Provider<ErrorRepository> errorRepositoryProvider) {
    return new InnerModule_ProvideChannelsDataSourceFactory(repositoryProvider, errorRepositoryProvider);
  }

  /**
   * Calls the module method without providers; a null result throws NullPointerException.
   */
  public static ChannelsDataSource provideChannelsDataSource(Repository repository,
      ErrorRepository errorRepository) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideChannelsDataSource(repository, errorRepository));
  }
}
