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

/**
 * Getter surface of the graph that factories read from. Whether each call yields a shared or a
 * fresh instance depends on the implementing component, not on this interface.
 */
interface InnerApi {

    fun getRepository(): Repository
    fun getUrlInteractor(): UrlInteractor
    fun getInteractor(): Interactor
    fun getPlaybackRepository(): PlaybackRepository
    fun getPlaybackInteractor(): PlaybackInteractor

    fun getErrorRepository(): ErrorRepository
    fun getShowRoomRepository(): ShowRoomRepository
    fun getChannelRepository(): ChannelRepository

    fun getContext(): Context
    fun getGson(): Gson

    fun getRxSchedulers(): RxSchedulers
    fun getLauncherRouter(): LauncherRouter

    fun getDrawerAppearance(): DrawerAppearance

    fun getMobileNavigation(): MobileNavigation
    fun getTeleNavigation(): TeleNavigation
    fun getCrashlyticsGateway(): CrashlyticsGateway

    fun getPreferences(): Preferences
    fun getSettingsManager(): SettingsManager
}
