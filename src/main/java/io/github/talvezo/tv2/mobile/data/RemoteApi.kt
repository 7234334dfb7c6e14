/*
 * Retrofit declarations for the server's JSON API, resolved against "<host>/0.9/json/" set in
 * ApiManagerImpl. Every call is a GET whose arguments go in the query string. Replies whose body
 * is used come back as Single, and others as Completable. Fixed parameters written in a path are
 * combined with the @Query ones, and Retrofit leaves out a query parameter whose value is null.
 */
package io.github.talvezo.tv2.mobile.data

import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.ChannelsCollection
import io.github.talvezo.tv2.mobile.models.GroupsResponse
import io.github.talvezo.tv2.mobile.models.LogoutResponse
import io.github.talvezo.tv2.mobile.models.ProgramsCollection
import io.github.talvezo.tv2.mobile.models.SchedulesCollection
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.models.Stream
import io.github.talvezo.tv2.mobile.models.data.AccountResponse
import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteApi {

    @GET("logout")
    fun logout(): Single<LogoutResponse>

    /**
     * Sends the token as "token" and returns the account response.
     */
    @GET("auth")
    fun getLogin(@Query("token") token: String): Single<AccountResponse>

    @GET("account")
    fun getProfile(): Single<AccountResponse>

    @GET("settings")
    fun getSettings(): Single<ServicePreferences>

    @GET("groups?favorites=1")
    fun getChannelsGroups(): Single<GroupsResponse>

    /**
     * Always searches every group (gid=all), filtered by the channel-name substring.
     */
    @GET("channels?gid=all")
    fun findChannels(@Query("filter_cname") substring: String): Single<ChannelsCollection>

    /**
     * limit=no is fixed; the group is chosen with gid.
     */
    @GET("channels?limit=no")
    fun getChannels(@Query("gid") groupId: Int): Single<ChannelsCollection>

    /**
     * Schedules for one channel, starting at the Unix time in time2 and covering the given number
     * of hours in period.
     */
    @GET("epg")
    fun getEPG(
        @Query("channels") channelId: Int,
        @Query("time2") unixTime: Long,
        @Query("period") hours: Int
    ): Single<SchedulesCollection>

    /**
     * Same set_favorites endpoint as getChannelMove, but pos is a nullable string and is left out
     * when null; only completion is reported.
     */
    @GET("set_favorites")
    fun getFavoriteSetter(
        @Query("cid") channelId: Int,
        @Query("pos") pos: String?
    ): Completable

    /**
     * Same endpoint with an int position; the reply body is taken as an untyped value.
     */
    @GET("set_favorites")
    fun getChannelMove(
        @Query("cid") channelId: Int,
        @Query("pos") pos: Int
    ): Single<Any>
    /**
     * Requests a stream for the channel; time and protected are sent only when non-null.
     */
    @GET("get")
    fun getStream(
        @Query("cid") channelId: Int,
        @Query("time") unixTime: Int?,
        @Query("protected") pin: String?
    ): Single<Stream>


    /**
     * Fixed 25-hour period from the given time.
     */
    @GET("epg?period=25")
    fun getNextPrograms(
        @Query("channels") channelId: Int,
        @Query("time") formattedDate: Long
    ): Single<SchedulesCollection>

    /**
     * Up to 20 results; each group flag is sent as an int.
     */
    @GET("search?limit=20")
    fun findEpg(
        @Query("text") text: String,
        @Query("group_soon") showFeature: Int,
        @Query("group_now") showOnAir: Int,
        @Query("group_archive") showArchives: Int
    ): Single<ProgramsCollection>

    /**
     * The "set" endpoint changes one setting per call: the time zone here, the streamer and the
     * code in the next two.
     */
    @GET("set")
    fun getSettingsSendTimeZone(@Query("timezone") timezone: String?): Completable

    @GET("set")
    fun getSettingsSendStreamer(@Query("server") streamerId: Int): Completable

    @GET("set")
    fun getSettingsSendPin1(
        @Query("new_code") newCode: String?,
        @Query("old_code") oldCode: String?
    ): Completable

    /**
     * Sends the build number and arch with the fixed device=android and returns the available
     * update.
     */
    @GET("update?device=android")
    fun availableUpdate(
        @Query("build") versionCode: Int,
        @Query("arch") abi: String?
    ): Single<ApplicationUpdate>


}
