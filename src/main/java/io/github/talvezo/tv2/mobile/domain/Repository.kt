/*
 * Declares the data operations behind the domain layer: login and account, channel groups and
 * channels, streams, program search and EPG, favorites, streamer selection, timezone, PIN changes
 * and update checks. Reads return RxJava Singles and writes return Completables, so results and
 * failures both reach callers through the stream.
 */
package io.github.talvezo.tv2.mobile.domain

import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.models.Stream
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime

/**
 * InteractorImpl forwards six of these unchanged and also calls obtainAccount inside timezone, so
 * changing those signatures touches it.
 */
interface Repository {
    fun obtainTimeline(timezone: String): Single<List<DateTime>>
    fun obtainServicePreferences(): Single<ServicePreferences>
    fun login(
        username: String,
        password: String,
        locale: String,
        hostname: String
    ): Single<Account>

    fun obtainAvailableUpdate(applicationVersionCode: Int, abi: String): Single<ApplicationUpdate>

    fun obtainGroups(locale: String): Single<List<Group>>
    fun obtainAccount(locale: String): Single<Account>
    fun obtainChannels(groupId: Int): Single<List<Channel>>
    /**
     * startTime and pin are nullable, so a stream can be requested with either or both omitted.
     */
    fun obtainStream(
        channelId: Int,
        startTime: Int?,
        pin: String?
    ): Single<Stream>

    fun logout(): Completable
    /**
     * The three Boolean flags are passed as separate filters alongside the search text.
     */
    fun findProgram(
        text: String,
        archive: Boolean,
        onAir: Boolean,
        feature: Boolean
    ): Single<List<FoundProgram>>

    fun findChannels(substring: String): Single<List<Channel>>
    fun obtainEpg(channelId: Int, unixTime: Long, hours: Int): Single<List<Program>>
    fun obtainNextProgram(channelId: Int, endTime: Int): Single<Program>
    /**
     * InteractorImpl.timezone only reads the zone; sending it here is a separate call.
     */
    fun sendTimezone(timezone: String): Completable

    fun updateFavoriteState(channelId: Int, isFavorite: Boolean): Completable
    fun moveFavoriteChannel(channelId: Int, position: Int): Completable
    fun sendStreamer(streamerId: Int): Completable

    fun changePinCode(newPin: String, oldPin: String): Completable
}
