/*
 * Creates the SettingsManager from an Android Context and a DiDependencies. Both are resolved from
 * providers when get() runs and handed to InnerModule.provideSettingsManager. The SessionStorage
 * and ShowRoomRepository factories in this package take a SettingsManager as input, so this
 * binding sits upstream of them.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

public final class InnerModule_ProvideSettingsManagerFactory implements Factory<SettingsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<DiDependencies> diDependenciesProvider;

  public InnerModule_ProvideSettingsManagerFactory(Provider<Context> contextProvider,
      Provider<DiDependencies> diDependenciesProvider) {
    this.contextProvider = contextProvider;
    this.diDependenciesProvider = diDependenciesProvider;
  }

  @Override
  public SettingsManager get() {
    // The Context is requested before DiDependencies because Java evaluates arguments left to
    // right.
    return provideSettingsManager(contextProvider.get(), diDependenciesProvider.get());
  }

  public static InnerModule_ProvideSettingsManagerFactory create(Provider<Context> contextProvider,
      Provider<DiDependencies> diDependenciesProvider) {
    return new InnerModule_ProvideSettingsManagerFactory(contextProvider, diDependenciesProvider);
  }

  public static SettingsManager provideSettingsManager(Context context,
      DiDependencies diDependencies) {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideSettingsManager(context, diDependencies));
  }
}
