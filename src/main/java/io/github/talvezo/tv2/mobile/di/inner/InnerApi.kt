/*
 * Declares the read-only set of shared objects a view model factory receives: data repositories
 * and interactors, an Android Context, a Gson instance, Rx schedulers, routing and navigation,
 * crash reporting, preferences and settings. DiViewModelFactory passes the App's daggerApi as this
 * interface to each subclass's create, so every property listed here is reachable from any
 * factory.
 */
package io.github.talvezo.tv2.mobile.di.inner

import android.content.Context
import com.google.gson.Gson
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.domain.ErrorRepository
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository
import io.github.talvezo.tv2.mobile.domain.UrlInteractor
import io.github.talvezo.tv2.mobile.features.playback.domain.PlaybackInteractor
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.router.LauncherRouter
import io.github.talvezo.tv2.mobile.unknown.DrawerAppearance
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager

interface InnerApi {

    val repository: Repository
    val urlInteractor: UrlInteractor
    /**
     * The InteractorImpl implementation caches the resolved timezone between calls, so a shared
     * instance also shares that cache.
     */
    val interactor: Interactor
    val playbackRepository: PlaybackRepository
    val playbackInteractor: PlaybackInteractor

    val errorRepository: ErrorRepository
    val showRoomRepository: ShowRoomRepository
    val channelRepository: ChannelRepository

    val context: Context
    val gson: Gson

    val rxSchedulers: RxSchedulers
    val launcherRouter: LauncherRouter

    val drawerAppearance: DrawerAppearance

    val mobileNavigation: MobileNavigation
    val teleNavigation: TeleNavigation
    val crashlyticsGateway: CrashlyticsGateway

    val preferences: Preferences
    /**
     * InteractorImpl reads appSettings.isAutoTimezone from a SettingsManager to choose between the
     * device zone and the account's zone.
     */
    val settingsManager: SettingsManager
}
