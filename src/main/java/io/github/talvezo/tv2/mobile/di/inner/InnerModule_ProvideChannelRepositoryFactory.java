/*
 * Bridges InnerModule.provideChannelRepository to Dagger's Factory interface. It stores four
 * providers and, each time a value is requested, reads all four and hands the values to the module
 * method, which passes them to RemoteChannelRepository in its own order.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSource;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;

import javax.inject.Provider;

/**
 * Stateless apart from its providers; it caches no ChannelRepository itself.
 */
public final class InnerModule_ProvideChannelRepositoryFactory implements Factory<ChannelRepository> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<ErrorRepository> errorRepositoryProvider;

  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  /**
   * Named after the module method's parameter, but it supplies the same RequestRepeater type that
   * every other factory here uses.
   */
  private final Provider<RequestRepeater> legacyRequestRepeaterProvider;

  public InnerModule_ProvideChannelRepositoryFactory(Provider<Repository> repositoryProvider,
      Provider<ErrorRepository> errorRepositoryProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<RequestRepeater> legacyRequestRepeaterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorRepositoryProvider = errorRepositoryProvider;
    this.channelsDataSourceProvider = channelsDataSourceProvider;
    this.legacyRequestRepeaterProvider = legacyRequestRepeaterProvider;
  }

  /**
   * Every call asks each provider for a value and then builds a new RemoteChannelRepository, so
   * how often the dependencies are shared depends on what those providers return.
   */
  @Override
  public ChannelRepository get() {
    return provideChannelRepository(repositoryProvider.get(), errorRepositoryProvider.get(), channelsDataSourceProvider.get(), legacyRequestRepeaterProvider.get());
  }

  /**
   * Gives the same result as the constructor and keeps its parameter order.
   */
  public static InnerModule_ProvideChannelRepositoryFactory create(
      Provider<Repository> repositoryProvider, Provider<ErrorRepository> errorRepositoryProvider,
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<RequestRepeater> legacyRequestRepeaterProvider) {
    return new InnerModule_ProvideChannelRepositoryFactory(repositoryProvider, errorRepositoryProvider, channelsDataSourceProvider, legacyRequestRepeaterProvider);
  }

  /**
   * Static path that skips the providers; a null returned by the module method is turned into a
   * NullPointerException here.
   */
  public static ChannelRepository provideChannelRepository(Repository repository,
      ErrorRepository errorRepository, ChannelsDataSource channelsDataSource,
      RequestRepeater legacyRequestRepeater) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideChannelRepository(repository, errorRepository, channelsDataSource, legacyRequestRepeater));
  }
}
