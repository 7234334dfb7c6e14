/*
 * Adapts InnerModule.provideApiManager to Dagger's Factory interface. It keeps one Provider for
 * each parameter of the module method and, whenever a value is requested, reads every provider and
 * passes the results on, with a null check on the way out.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.ApiManager;
import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

public final class InnerModule_ProvideApiManagerFactory implements Factory<ApiManager> {
  private final Provider<Context> contextProvider;

  private final Provider<SettingsManager> settingsManagerProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  private final Provider<Preferences> preferencesProvider;

  private final Provider<DiDependencies> diDependenciesProvider;

  private final Provider<Gson> gsonProvider;

  public InnerModule_ProvideApiManagerFactory(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DiDependencies> diDependenciesProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.settingsManagerProvider = settingsManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.preferencesProvider = preferencesProvider;
    this.diDependenciesProvider = diDependenciesProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Reads the six providers in the order of the module method's parameters. Each call builds a new
   * OkHttp client and ApiManager from the current values.
   */
  @Override
  public ApiManager get() {
    return provideApiManager(contextProvider.get(), settingsManagerProvider.get(), sessionStorageProvider.get(), preferencesProvider.get(), diDependenciesProvider.get(), gsonProvider.get());
  }

  /**
   * Static alternative to the constructor, with the same arguments in the same order.
   */
  public static InnerModule_ProvideApiManagerFactory create(Provider<Context> contextProvider,
      Provider<SettingsManager> settingsManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<Preferences> preferencesProvider,
      Provider<DiDependencies> diDependenciesProvider, Provider<Gson> gsonProvider) {
    return new InnerModule_ProvideApiManagerFactory(contextProvider, settingsManagerProvider, sessionStorageProvider, preferencesProvider, diDependenciesProvider, gsonProvider);
  }

  /**
   * Calls the module method directly and skips the providers. checkNotNullFromProvides throws
   * NullPointerException if the result is null, so callers never receive a null ApiManager.
   */
  public static ApiManager provideApiManager(Context context, SettingsManager settingsManager,
      SessionStorage sessionStorage, Preferences preferences, DiDependencies dependencies,
      Gson gson) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideApiManager(context, settingsManager, sessionStorage, preferences, dependencies, gson));
  }
}
