/*
 * Adapts InnerModule.provideInteractor to Dagger's Factory interface. It keeps providers for
 * Repository and SettingsManager and, on every request, reads both and builds a new InteractorImpl
 * from them, checking that the result is not null.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

/**
 * Caches no Interactor; only the two providers are stored.
 */
public final class InnerModule_ProvideInteractorFactory implements Factory<Interactor> {
  private final Provider<Repository> repositoryProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  public InnerModule_ProvideInteractorFactory(Provider<Repository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsManagerProvider = settingsManagerProvider;
  }

  /**
   * Reads the repository first and the settings manager second, matching the module method's
   * parameters.
   */
  @Override
  public Interactor get() {
    return provideInteractor(repositoryProvider.get(), settingsManagerProvider.get());
  }

  /**
   * Same result as the constructor, with the same parameter order.
   */
  public static InnerModule_ProvideInteractorFactory create(
      Provider<Repository> repositoryProvider,
      Provider<SettingsManager> settingsManagerProvider) {
    return new InnerModule_ProvideInteractorFactory(repositoryProvider, settingsManagerProvider);
  }

  /**
   * Direct path without providers; a null result throws NullPointerException.
   */
  public static Interactor provideInteractor(Repository repository,
      SettingsManager settingsManager) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideInteractor(repository, settingsManager));
  }
}
