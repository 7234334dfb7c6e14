/*
 * Generated implementation of InnerComponent. The factory null-checks a Context and a
 * DiDependencies and builds InnerComponentImpl. Its initialize method wraps every module factory
 * in DoubleCheck, so each binding is created on first request and then shared for the life of that
 * component. Values flow from the context and DiDependencies through settings, session storage and
 * the ApiManager to the request repeater and repository. These in turn back the channel,
 * show-room, playback and URL bindings, while the drawer, router and navigation bindings depend
 * only on DiDependencies.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway;
import io.github.talvezo.tv2.mobile.data.ApiManager;
import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSource;
import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.playback.domain.PlaybackInteractor;
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation;
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.router.LauncherRouter;
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerInnerComponent {
  private DaggerInnerComponent() {
  }

  public static InnerComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements InnerComponent.Factory {
    @Override
    public InnerComponent create(Context context, DiDependencies diDependencies) {
      // Rejects null inputs with NullPointerException before any provider is wired.
      Preconditions.checkNotNull(context);
      Preconditions.checkNotNull(diDependencies);
      return new InnerComponentImpl(context, diDependencies);
    }
  }

  private static final class InnerComponentImpl implements InnerComponent {
    /**
     * Kept as a plain field so getContext can return it without going through a provider.
     */
    private final Context contextParam;

    private final InnerComponentImpl innerComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<DiDependencies> diDependenciesProvider;

    private Provider<RxSchedulers> provideRxSchedulersProvider;

    private Provider<SettingsManager> provideSettingsManagerProvider;

    private Provider<Preferences> providePreferencesProvider;

    private Provider<ErrorRepository> provideErrorRepositoryProvider;

    private Provider<SessionStorage> provideSessionStorageProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<ApiManager> provideApiManagerProvider;

    /**
     * Only the request repeater takes this binding, and it has no getter of its own.
     */
    private Provider<ConnectivityManager> provideConnectivityManagerProvider;

    private Provider<RequestRepeater> provideRequestRepeaterProvider;

    /**
     * Has no getter; in this graph, ChannelRepository is the only binding that consumes it.
     */
    private Provider<ChannelsDataSource> provideChannelsDataSourceProvider;

    private Provider<Repository> provideRepositoryImplProvider;

    private Provider<ChannelRepository> provideChannelRepositoryProvider;

    private Provider<UrlInteractor> provideUrlInteractorProvider;

    private Provider<PlaybackRepository> providePlaybackRepositoryProvider;

    private Provider<ShowRoomRepository> provideShowRoomRepositoryProvider;

    private Provider<Interactor> provideInteractorProvider;

    private Provider<CrashlyticsGateway> provideCrashlyticsGatewayProvider;

    private Provider<DrawerAppearance> provideDrawerAppearanceProvider;

    private Provider<LauncherRouter> provideLauncherRouterProvider;

    private Provider<MobileNavigation> provideMobileNavigationProvider;

    private Provider<TeleNavigation> provideTeleNavigationProvider;

    private Provider<PlaybackInteractor> providePlaybackInteractorProvider;

    private InnerComponentImpl(Context contextParam, DiDependencies diDependenciesParam) {
      this.contextParam = contextParam;
      // initialize runs inside the constructor, so every provider exists before any getter can be
      // called, yet no bound object is built at this point because DoubleCheck defers creation.
      initialize(contextParam, diDependenciesParam);
    }

    private void initialize(final Context contextParam,
        final DiDependencies diDependenciesParam) {
      // Takes no inputs, so it can come first; its position among the no-argument bindings does
      // not matter.
      this.provideRxSchedulersProvider = DoubleCheck.provider(InnerModule_ProvideRxSchedulersFactory.create());
      this.contextProvider = InstanceFactory.create(contextParam);
      this.diDependenciesProvider = InstanceFactory.create(diDependenciesParam);
      // Depends on both bound instances, so it must follow the two InstanceFactory lines; swapping
      // them would pass null providers into the factory.
      this.provideSettingsManagerProvider = DoubleCheck.provider(InnerModule_ProvideSettingsManagerFactory.create(contextProvider, diDependenciesProvider));
      this.providePreferencesProvider = DoubleCheck.provider(InnerModule_ProvidePreferencesFactory.create(contextProvider));
      this.provideErrorRepositoryProvider = DoubleCheck.provider(InnerModule_ProvideErrorRepositoryFactory.create());
      // Session storage is built from the settings manager, whose provider must already be
      // assigned.
      this.provideSessionStorageProvider = DoubleCheck.provider(InnerModule_ProvideSessionStorageFactory.create(provideSettingsManagerProvider));
      this.provideGsonProvider = DoubleCheck.provider(InnerModule_ProvideGsonFactory.create());
      // The ApiManager takes six inputs (context, settings, session storage, preferences,
      // DiDependencies and Gson), so it is wired after all of them.
      this.provideApiManagerProvider = DoubleCheck.provider(InnerModule_ProvideApiManagerFactory.create(contextProvider, provideSettingsManagerProvider, provideSessionStorageProvider, providePreferencesProvider, diDependenciesProvider, provideGsonProvider));
      this.provideConnectivityManagerProvider = DoubleCheck.provider(InnerModule_ProvideConnectivityManagerFactory.create(contextProvider));
      // Combines the ApiManager, session storage and connectivity manager; every later binding
      // that takes a RequestRepeater receives this same instance.
      this.provideRequestRepeaterProvider = DoubleCheck.provider(InnerModule_ProvideRequestRepeaterFactory.create(provideApiManagerProvider, provideSessionStorageProvider, provideConnectivityManagerProvider));
      // Assigned before the channels data source, although its field is declared later, because
      // the data source and most bindings after it take the repository.
      this.provideRepositoryImplProvider = DoubleCheck.provider(InnerModule_ProvideRepositoryImplFactory.create(provideApiManagerProvider, provideRequestRepeaterProvider, provideSessionStorageProvider));
      this.provideChannelsDataSourceProvider = DoubleCheck.provider(InnerModule_ProvideChannelsDataSourceFactory.create(provideRepositoryImplProvider, provideErrorRepositoryProvider));
      // Receives the repository, error repository, data source and repeater; since all are
      // DoubleCheck-wrapped, it shares those instances with the other bindings.
      this.provideChannelRepositoryProvider = DoubleCheck.provider(InnerModule_ProvideChannelRepositoryFactory.create(provideRepositoryImplProvider, provideErrorRepositoryProvider, provideChannelsDataSourceProvider, provideRequestRepeaterProvider));
      this.provideUrlInteractorProvider = DoubleCheck.provider(InnerModule_ProvideUrlInteractorFactory.create(provideRepositoryImplProvider));
      // Also takes RxSchedulers, the first provider wired, which getRxSchedulers hands out too.
      this.providePlaybackRepositoryProvider = DoubleCheck.provider(InnerModule_ProvidePlaybackRepositoryFactory.create(provideErrorRepositoryProvider, provideRepositoryImplProvider, provideRxSchedulersProvider));
      this.provideShowRoomRepositoryProvider = DoubleCheck.provider(InnerModule_ProvideShowRoomRepositoryFactory.create(provideRepositoryImplProvider, provideErrorRepositoryProvider, provideRequestRepeaterProvider, provideSettingsManagerProvider));
      this.provideInteractorProvider = DoubleCheck.provider(InnerModule_ProvideInteractorFactory.create(provideRepositoryImplProvider, provideSettingsManagerProvider));
      this.provideCrashlyticsGatewayProvider = DoubleCheck.provider(InnerModule_ProvideCrashlyticsGatewayFactory.create());
      // These four bindings depend only on DiDependencies, so their order relative to each other
      // does not matter as long as they follow its provider.
      this.provideDrawerAppearanceProvider = DoubleCheck.provider(InnerModule_ProvideDrawerAppearanceFactory.create(diDependenciesProvider));
      this.provideLauncherRouterProvider = DoubleCheck.provider(InnerModule_ProvideLauncherRouterFactory.create(diDependenciesProvider));
      this.provideMobileNavigationProvider = DoubleCheck.provider(InnerModule_ProvideMobileNavigationFactory.create(diDependenciesProvider));
      this.provideTeleNavigationProvider = DoubleCheck.provider(InnerModule_ProvideTeleNavigationFactory.create(diDependenciesProvider));
      // Wired last because it needs both the playback repository and URL interactor providers
      // assigned above.
      this.providePlaybackInteractorProvider = DoubleCheck.provider(InnerModule_ProvidePlaybackInteractorFactory.create(providePlaybackRepositoryProvider, provideUrlInteractorProvider));
    }

    @Override
    public Context getContext() {
      // Returns the Context object handed to the factory, not a provider result.
      return contextParam;
    }

    @Override
    public RxSchedulers getRxSchedulers() {
      // Each getter calls get() on a DoubleCheck provider. The first call builds the object, plus
      // any of its dependencies not yet built, and later calls return that same instance.
      return provideRxSchedulersProvider.get();
    }

    @Override
    public SettingsManager getSettingsManager() {
      return provideSettingsManagerProvider.get();
    }

    @Override
    public Preferences getPreferences() {
      return providePreferencesProvider.get();
    }

    @Override
    public ErrorRepository getErrorRepository() {
      return provideErrorRepositoryProvider.get();
    }

    @Override
    public ChannelRepository getChannelRepository() {
      // The first call here can build much of the graph: settings, session storage, preferences,
      // Gson, ApiManager, connectivity manager, repeater, repository, error repository and data
      // source.
      return provideChannelRepositoryProvider.get();
    }

    @Override
    public UrlInteractor getUrlInteractor() {
      return provideUrlInteractorProvider.get();
    }

    @Override
    public PlaybackRepository getPlaybackRepository() {
      return providePlaybackRepositoryProvider.get();
    }

    @Override
    public ShowRoomRepository getShowRoomRepository() {
      return provideShowRoomRepositoryProvider.get();
    }

    @Override
    public Repository getRepository() {
      // Returns the same Repository instance that the channel, URL, playback, show-room and
      // interactor bindings received.
      return provideRepositoryImplProvider.get();
    }

    @Override
    public Interactor getInteractor() {
      return provideInteractorProvider.get();
    }

    @Override
    public CrashlyticsGateway getCrashlyticsGateway() {
      return provideCrashlyticsGatewayProvider.get();
    }

    @Override
    public DrawerAppearance getDrawerAppearance() {
      return provideDrawerAppearanceProvider.get();
    }

    @Override
    public LauncherRouter getLauncherRouter() {
      return provideLauncherRouterProvider.get();
    }

    @Override
    public MobileNavigation getMobileNavigation() {
      return provideMobileNavigationProvider.get();
    }

    @Override
    public TeleNavigation getTeleNavigation() {
      return provideTeleNavigationProvider.get();
    }

    @Override
    public Gson getGson() {
      return provideGsonProvider.get();
    }

    @Override
    public PlaybackInteractor getPlaybackInteractor() {
      // The first call builds the playback repository and URL interactor, which in turn pull in
      // the repository chain.
      return providePlaybackInteractorProvider.get();
    }
  }
}
