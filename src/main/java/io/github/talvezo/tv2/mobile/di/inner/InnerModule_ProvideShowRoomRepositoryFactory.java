/*
 * Builds a ShowRoomRepository from four inputs (a Repository, an ErrorRepository, a
 * RequestRepeater and a SettingsManager) and hands them to InnerModule.provideShowRoomRepository.
 * The factory only stores the four providers. Each get() resolves all of them and calls
 * InnerModule again, so nothing is cached. Three of its inputs match bindings produced by other
 * factories in this package: Repository, RequestRepeater and SettingsManager.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

public final class InnerModule_ProvideShowRoomRepositoryFactory implements Factory<ShowRoomRepository> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<ErrorRepository> errorRepositoryProvider;

  /**
   * Holds the RequestRepeater provider. Its value is passed third to InnerModule, after the two
   * repositories and before SettingsManager.
   */
  private final Provider<RequestRepeater> legacyRequestRepeaterProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public InnerModule_ProvideShowRoomRepositoryFactory(Provider<Repository> repositoryProvider,
      Provider<ErrorRepository> errorRepositoryProvider,
      Provider<RequestRepeater> legacyRequestRepeaterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorRepositoryProvider = errorRepositoryProvider;
    this.legacyRequestRepeaterProvider = legacyRequestRepeaterProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public ShowRoomRepository get() {
    // Providers are queried in the order repository, error repository, request repeater, settings
    // manager. An exception from any of them stops the remaining ones from being queried.
    return provideShowRoomRepository(repositoryProvider.get(), errorRepositoryProvider.get(), legacyRequestRepeaterProvider.get(), settingsManagerProvider.get());
  }

  public static InnerModule_ProvideShowRoomRepositoryFactory create(
      Provider<Repository> repositoryProvider, Provider<ErrorRepository> errorRepositoryProvider,
      Provider<RequestRepeater> legacyRequestRepeaterProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new InnerModule_ProvideShowRoomRepositoryFactory(repositoryProvider, errorRepositoryProvider, legacyRequestRepeaterProvider, settingsManagerProvider);
  }

  public static ShowRoomRepository provideShowRoomRepository(Repository repository,
      ErrorRepository errorRepository, RequestRepeater legacyRequestRepeater,
      SettingsManager settingsManager) {
    // A null return throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideShowRoomRepository(repository, errorRepository, legacyRequestRepeater, settingsManager));
  }
}
