/*
 * Builds a RequestRepeater from an ApiManager, a SessionStorage and Android's ConnectivityManager
 * through InnerModule.provideRequestRepeater. The ApiManager and SessionStorage types also feed
 * the Repository factory in this package. Whether the two consumers share instances depends on how
 * those providers are bound, not on these factories.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.ApiManager;
import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;

import javax.inject.Provider;

public final class InnerModule_ProvideRequestRepeaterFactory implements Factory<RequestRepeater> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  /**
   * ConnectivityManager is the Android system service. Here it comes from a provider instead of
   * being fetched from a Context.
   */
  private final Provider<ConnectivityManager> connectivityManagerProvider;

  public InnerModule_ProvideRequestRepeaterFactory(Provider<ApiManager> apiManagerProvider,
      Provider<SessionStorage> sessionStorageProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.sessionStorageProvider = sessionStorageProvider;
    this.connectivityManagerProvider = connectivityManagerProvider;
  }

  @Override
  public RequestRepeater get() {
    // Each get() queries all three providers again in order (API manager, session storage,
    // connectivity) and calls InnerModule again. No result is cached.
    return provideRequestRepeater(apiManagerProvider.get(), sessionStorageProvider.get(), connectivityManagerProvider.get());
  }

  public static InnerModule_ProvideRequestRepeaterFactory create(
      Provider<ApiManager> apiManagerProvider, Provider<SessionStorage> sessionStorageProvider,
      Provider<ConnectivityManager> connectivityManagerProvider) {
    return new InnerModule_ProvideRequestRepeaterFactory(apiManagerProvider, sessionStorageProvider, connectivityManagerProvider);
  }

  public static RequestRepeater provideRequestRepeater(ApiManager apiManager,
      SessionStorage sessionStorage, ConnectivityManager connectivityManager) {
    return Preconditions.checkNotNullFromProvides(InnerModule.provideRequestRepeater(apiManager, sessionStorage, connectivityManager));
  }
}
