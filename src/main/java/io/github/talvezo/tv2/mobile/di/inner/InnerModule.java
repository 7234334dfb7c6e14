/*
 * Builds the app's object graph for Dagger. Each static @Provides method either forwards an object
 * taken from DiDependencies or creates a new one from its parameters, and @Singleton asks the
 * component to keep one instance of each binding. The network stack is built from the bottom up:
 * Gson, SettingsManager, SessionStorage and Preferences feed ApiManager; ApiManager,
 * SessionStorage and ConnectivityManager feed RequestRepeater; and Repository joins those three.
 * Repository is then shared by the channel, show room, playback, URL and general interactor
 * bindings. No call order is written here, because Dagger works the order out from the parameter
 * types.
 */
package io.github.talvezo.tv2.mobile.di.inner;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway;
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGatewayImpl;
import io.github.talvezo.tv2.mobile.data.ApiAddressManagerImpl;
import io.github.talvezo.tv2.mobile.data.ApiManager;
import io.github.talvezo.tv2.mobile.data.ApiManagerImpl;
import io.github.talvezo.tv2.mobile.data.RequestRepeater;
import io.github.talvezo.tv2.mobile.data.RequestRepeaterImpl;
import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSource;
import io.github.talvezo.tv2.mobile.data.datasource.ChannelsDataSourceImpl;
import io.github.talvezo.tv2.mobile.data.deserializer.ChannelDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.FoundProgramDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.LogoutResponseDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.ProgramElementDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.SchedulesCollectionDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.ServicePreferencesDeserializer;
import io.github.talvezo.tv2.mobile.data.deserializer.StreamDeserializer;
import io.github.talvezo.tv2.mobile.data.interceptor.ErrorInterceptor;
import io.github.talvezo.tv2.mobile.data.interceptor.TokenInterceptor;
import io.github.talvezo.tv2.mobile.data.interceptor.UserAgentInterceptor;
import io.github.talvezo.tv2.mobile.data.interceptor.support.DeviceIdentity;
import io.github.talvezo.tv2.mobile.data.repository.RemoteChannelRepository;
import io.github.talvezo.tv2.mobile.data.repository.RemoteErrorRepository;
import io.github.talvezo.tv2.mobile.data.repository.RemotePlaybackRepository;
import io.github.talvezo.tv2.mobile.data.repository.RemoteShowRoomRepository;
import io.github.talvezo.tv2.mobile.data.repository.RepositoryImpl;
import io.github.talvezo.tv2.mobile.data.repository.UrlInteractorImpl;
import io.github.talvezo.tv2.mobile.di.DiDependencies;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.ErrorRepository;
import io.github.talvezo.tv2.mobile.domain.Interactor;
import io.github.talvezo.tv2.mobile.domain.InteractorImpl;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.playback.domain.PlaybackInteractor;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.models.LogoutResponse;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.SchedulesCollection;
import io.github.talvezo.tv2.mobile.models.ServicePreferences;
import io.github.talvezo.tv2.mobile.models.Stream;
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation;
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulersImpl;
import io.github.talvezo.tv2.mobile.router.LauncherRouter;
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage;
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorageImpl;
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger module that provides dependencies.
 */
@dagger.Module
public class InnerModule {

    /**
     * Forwards the router that DiDependencies already holds and creates nothing itself, so whoever
     * built DiDependencies owns that object's lifetime; the same holds for the three forwarding
     * methods below.
     */
    @Provides
    @Singleton
    static LauncherRouter provideLauncherRouter(final DiDependencies dependencies) {
        return dependencies.getLauncherRouter();
    }

    @Provides
    @Singleton
    static DrawerAppearance provideDrawerAppearance(final DiDependencies dependencies) {
        return dependencies.getDrawerAppearance();
    }

    @Provides
    @Singleton
    static MobileNavigation provideMobileNavigation(final DiDependencies dependencies) {
        return dependencies.getMobileNavigation();
    }

    @Provides
    @Singleton
    static TeleNavigation provideTeleNavigation(final DiDependencies dependencies) {
        return dependencies.getTeleNavigation();
    }

    /**
     * Takes no parameters, so this binding can be built before any other and is shared by
     * everything that asks for RxSchedulers, such as the playback repository.
     */
    @Provides
    @Singleton
    static RxSchedulers provideRxSchedulers() {
        return new RxSchedulersImpl();
    }

    /**
     * Builds the settings store from two strings: the absolute path of the app's private files
     * directory and the package name held by DiDependencies. The show room repository, the
     * interactor, the session storage and the API address manager all read this one instance.
     */
    @Provides
    @Singleton
    static SettingsManager provideSettingsManager(final Context context, final DiDependencies dependencies) {
        return SettingsManager.newInstance(context.getFilesDir().getAbsolutePath(), dependencies.getPackageName());
    }

    @Provides
    @Singleton
    static Preferences providePreferences(final Context context) {
        return new Preferences(context);
    }

    /**
     * Session storage keeps its data through SettingsManager, so the token interceptor and the
     * repositories that take SessionStorage work on state held there.
     */
    @Provides
    @Singleton
    static SessionStorage provideSessionStorage(final SettingsManager settingsManager) {
        return new SessionStorageImpl(settingsManager);
    }

    /**
     * Context.CONNECTIVITY_SERVICE maps to ConnectivityManager, which is why the cast holds;
     * RequestRepeater is the only binding in this module that takes it.
     */
    @Provides
    @Singleton
    static ConnectivityManager provideConnectivityManager(final Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Has no dependencies; the single instance is handed to the channels data source, the channel,
     * show room and playback repositories, so all of them use the same error handling object.
     */
    @Provides
    @Singleton
    static ErrorRepository provideErrorRepository() {
        return new RemoteErrorRepository();
    }

    @Provides
    @Singleton
    static ChannelsDataSource provideChannelsDataSource(final Repository repository, final ErrorRepository errorRepository) {
        return new ChannelsDataSourceImpl(repository, errorRepository);
    }

    /**
     * The constructor takes its arguments in a different order from this method's parameters
     * (error repository first, repository last), so keep that order if either signature changes.
     * The legacyRequestRepeater parameter resolves to the same RequestRepeater binding that every
     * other method here receives.
     */
    @Provides
    @Singleton
    static ChannelRepository provideChannelRepository(final Repository repository,
                                                      final ErrorRepository errorRepository,
                                                      final ChannelsDataSource channelsDataSource,
                                                      final RequestRepeater legacyRequestRepeater) {
        return new RemoteChannelRepository(errorRepository, channelsDataSource, legacyRequestRepeater, repository);
    }

    @Provides
    @Singleton
    static UrlInteractor provideUrlInteractor(final Repository repository) {
        return new UrlInteractorImpl(repository);
    }

    /**
     * Unlike the channel and playback repositories, this one also takes SettingsManager, so it can
     * read stored settings directly and not only through Repository.
     */
    @Provides
    @Singleton
    static ShowRoomRepository provideShowRoomRepository(final Repository repository,
                                                        final ErrorRepository errorRepository,
                                                        final RequestRepeater requestRepeater,
                                                        final SettingsManager settingsManager) {
        return new RemoteShowRoomRepository(repository, errorRepository, requestRepeater, settingsManager);
    }

    @Provides
    @Singleton
    static PlaybackRepository providePlaybackRepository(final ErrorRepository errorRepository,
                                                        final Repository repository,
                                                        final RxSchedulers rxSchedulers) {
        return new RemotePlaybackRepository(errorRepository, repository, rxSchedulers);
    }

    /**
     * Repository needs both ApiManager and RequestRepeater, and RequestRepeater itself needs
     * ApiManager. With singleton scope both of them therefore work against one ApiManager and one
     * OkHttp client.
     */
    @Provides
    @Singleton
    static Repository provideRepositoryImpl(final ApiManager apiManager,
                                            final RequestRepeater requestRepeater,
                                            final SessionStorage sessionStorage) {
        return new RepositoryImpl(apiManager, requestRepeater, sessionStorage);
    }

    @Provides
    @Singleton
    static Interactor provideInteractor(final Repository repository,
                                        final SettingsManager settingsManager) {
        return new InteractorImpl(repository, settingsManager);
    }

    /**
     * Builds the only HTTP client in this module and wraps it, together with the shared Gson and
     * an address manager, in ApiManagerImpl.
     */
    @Provides
    @Singleton
    static ApiManager provideApiManager(final Context context,
                                        final SettingsManager settingsManager,
                                        final SessionStorage sessionStorage,
                                        final Preferences preferences,
                                        final DiDependencies dependencies,
                                        final Gson gson) {

        // Level.NONE makes this interceptor log nothing. It still runs on every call, because it
        // is added to the chain below.
        final HttpLoggingInterceptor logger = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);

        // For an HTTPS connection OkHttp uses the first spec that fits and tries the next one if
        // the TLS handshake fails: first modern TLS with every cipher suite the platform enables,
        // then COMPATIBLE_TLS. CLEARTEXT is what lets plain http URLs go through at all.
        List<ConnectionSpec> specs = Arrays.asList(
                new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .allEnabledCipherSuites()
                        .build(),
                ConnectionSpec.COMPATIBLE_TLS,
                ConnectionSpec.CLEARTEXT);

        // Application interceptors run in the order they are added, and responses pass back
        // through them in reverse. A request therefore gets the user agent first, then passes the
        // error interceptor, then gets token and device data, and reaches the logger last.
        // Connecting may take up to 10 seconds and each read up to 20; the write timeout keeps
        // OkHttp's default.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new UserAgentInterceptor(dependencies.getUserAgent()))
                .addInterceptor(new ErrorInterceptor())
                .addInterceptor(new TokenInterceptor(sessionStorage, preferences, new DeviceIdentity(context.getApplicationContext())))
                .addInterceptor(logger)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .connectionSpecs(specs)
                .build();

        // ApiAddressManagerImpl gets its addresses from SettingsManager, so requests go to
        // whatever addresses are stored in the settings.
        return new ApiManagerImpl(new ApiAddressManagerImpl(settingsManager), gson, client);
    }

    @Provides
    @Singleton
    static RequestRepeater provideRequestRepeater(ApiManager apiManager,
                                                  SessionStorage sessionStorage,
                                                  ConnectivityManager connectivityManager) {
        return new RequestRepeaterImpl(apiManager, sessionStorage, connectivityManager);
    }

    @Provides
    @Singleton
    static CrashlyticsGateway provideCrashlyticsGateway() {
        return new CrashlyticsGatewayImpl();
    }

    /**
     * Each registerTypeAdapter call binds one deserializer to exactly that model class; subclasses
     * and other types fall back to Gson's default reflection. The same Gson instance is used to
     * parse every response that ApiManager handles.
     */
    @Provides
    @Singleton
    static Gson provideGson() {
        return new GsonBuilder()
                .registerTypeAdapter(LogoutResponse.class, new LogoutResponseDeserializer())
                .registerTypeAdapter(ServicePreferences.class, new ServicePreferencesDeserializer())
                .registerTypeAdapter(Channel.class, new ChannelDeserializer())
                .registerTypeAdapter(Program.class, new ProgramElementDeserializer())
                .registerTypeAdapter(FoundProgram.class, new FoundProgramDeserializer())
                .registerTypeAdapter(SchedulesCollection.class, new SchedulesCollectionDeserializer())
                .registerTypeAdapter(Stream.class, new StreamDeserializer())
                .create();
    }

    /**
     * Pairs playback data with URL handling. Both arguments rest on the shared Repository, so
     * playback and URL lookups use the same session and client.
     */
    @Provides
    @Singleton
    static PlaybackInteractor providePlaybackInteractor(final PlaybackRepository repository,
                                                        final UrlInteractor interactor) {
        return new PlaybackInteractor(repository, interactor);
    }

}
