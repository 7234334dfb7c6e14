/*
 * Derives a SessionStorage from a SettingsManager. On each get() it passes the provider's current
 * SettingsManager to InnerModule.provideSessionStorage.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

public final class InnerModule_ProvideSessionStorageFactory implements Factory<SessionStorage> {
  private final Provider<SettingsManager> settingsManagerProvider;

  public InnerModule_ProvideSessionStorageFactory(Provider<SettingsManager> settingsManagerProvider) {
    this.settingsManagerProvider = settingsManagerProvider;
  }

  @Override
  public SessionStorage get() {
    // Nothing is cached here, so two get() calls query the provider twice and invoke InnerModule
    // twice.
    return provideSessionStorage(settingsManagerProvider.get());
  }

  public static InnerModule_ProvideSessionStorageFactory create(
      Provider<SettingsManager> settingsManagerProvider) {
    return new InnerModule_ProvideSessionStorageFactory(settingsManagerProvider);
  }

  public static SessionStorage provideSessionStorage(SettingsManager settingsManager) {
    // A null from InnerModule becomes NullPointerException at this point, before any caller
    // receives it.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideSessionStorage(settingsManager));
  }
}
