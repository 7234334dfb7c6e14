/*
 * Produces the Repository binding by combining an ApiManager, a RequestRepeater and a
 * SessionStorage in InnerModule.provideRepositoryImpl. The three providers are resolved only
 * inside get(), so building this factory constructs none of them. The declared type is the
 * Repository interface, so consumers see only that type and not the object InnerModule returns.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.data.ApiManager;
import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;

import javax.inject.Provider;

public final class InnerModule_ProvideRepositoryImplFactory implements Factory<Repository> {
  private final Provider<ApiManager> apiManagerProvider;

  private final Provider<RequestRepeater> requestRepeaterProvider;

  private final Provider<SessionStorage> sessionStorageProvider;

  public InnerModule_ProvideRepositoryImplFactory(Provider<ApiManager> apiManagerProvider,
      Provider<RequestRepeater> requestRepeaterProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.requestRepeaterProvider = requestRepeaterProvider;
    this.sessionStorageProvider = sessionStorageProvider;
  }

  @Override
  public Repository get() {
    // The providers are resolved in argument order: API manager, request repeater, then session
    // storage. Each get() repeats all three lookups and the InnerModule call.
    return provideRepositoryImpl(apiManagerProvider.get(), requestRepeaterProvider.get(), sessionStorageProvider.get());
  }

  public static InnerModule_ProvideRepositoryImplFactory create(
      Provider<ApiManager> apiManagerProvider, Provider<RequestRepeater> requestRepeaterProvider,
      Provider<SessionStorage> sessionStorageProvider) {
    return new InnerModule_ProvideRepositoryImplFactory(apiManagerProvider, requestRepeaterProvider, sessionStorageProvider);
  }

  public static Repository provideRepositoryImpl(ApiManager apiManager,
      RequestRepeater requestRepeater, SessionStorage sessionStorage) {
    // Rejects a null result with NullPointerException.
    return Preconditions.checkNotNullFromProvides(InnerModule.provideRepositoryImpl(apiManager, requestRepeater, sessionStorage));
  }
}
