/*
 * Implements the domain Repository by turning each call into an RxJava chain against the remote
 * API. Almost every method follows one path: take the API from apiManager.newApi, flatMap into a
 * single RemoteApi request, retry through requestRepeater.retryPolicy, map the response into
 * models, and report a final error through ReportUtils before passing it downstream. Because
 * doOnError sits after retryWhen, a report is made only once retrying gives up. login is the only
 * method that calls initApi and writes the session token, and logout is the only one that calls
 * destroyApi. obtainTimeline builds its result locally, with no network access.
 */
package io.github.talvezo.tv2.mobile.data.repository

import io.github.talvezo.tv2.mobile.data.ApiManager
import io.github.talvezo.tv2.mobile.data.RemoteApi
import io.github.talvezo.tv2.mobile.data.RequestRepeater
import io.github.talvezo.tv2.mobile.data.convertor.convertAccount
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.ChannelsCollection
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.ProgramsCollection
import io.github.talvezo.tv2.mobile.models.SchedulesCollection
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.models.Stream
import io.github.talvezo.tv2.mobile.unknown.session.SessionStorage
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Keeps no mutable state of its own; session and API state live in the injected ApiManager and
 * SessionStorage.
 */
class RepositoryImpl(
        private val apiManager: ApiManager,
        private val requestRepeater: RequestRepeater,
        private val sessionStorage: SessionStorage
) : Repository {

    override fun login(username: String, password: String, locale: String, hostname: String): Single<Account> {

        // The password is hashed first, then the username is prefixed and the result is hashed
        // again, so the value sent and stored is a 32-character lowercase hex string.
        val encryptedPass = md5(username + md5(password))

        // initApi runs synchronously and may throw, so the throwable is wrapped in Single.error
        // and callers see every failure through the returned stream.
        try {
            apiManager.initApi(hostname)
        } catch (throwable: Throwable) {
            return Single.error(throwable)
        }
        // The token is written before the request is made, so it stays set even if the login
        // request later fails.
        sessionStorage.token = encryptedPass
        return apiManager.newApi
                .flatMap { it.getLogin(encryptedPass) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map { convertAccount(it.accountData) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.login", it, username, locale, hostname)}
    }

    override fun obtainAvailableUpdate(applicationVersionCode: Int, abi: String): Single<ApplicationUpdate> {
        return apiManager.newApi
                .flatMap { it.availableUpdate(applicationVersionCode, abi)}
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.checkNewVersion", it, applicationVersionCode, abi)}
    }

    /**
     * Uses the same convertAccount mapping as login, so both methods produce Account objects built
     * the same way.
     */
    override fun obtainAccount(locale: String): Single<Account> {

        return apiManager.newApi
                .flatMap(RemoteApi::getProfile)
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map { convertAccount(it.accountData) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainAccount", it, locale)}

    }

    override fun logout(): Completable {

        return apiManager.newApi
                .flatMap(RemoteApi::logout)
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnSuccess {
                    // The API is destroyed only after the logout request succeeds, counting
                    // retries; on error it is left in place.
                    apiManager.destroyApi()
                }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.logout", it) }
                .ignoreElement()

    }

    /**
     * The server's group list is filtered by fixGroups after retrying, so filtering runs once on
     * the final response.
     */
    override fun obtainGroups(locale: String): Single<List<Group>> {

        return apiManager.newApi
                .flatMap(RemoteApi::getChannelsGroups)
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map{ it.groups }
                .map(this::fixGroups)
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainGroups", it, locale) }

    }

    /**
     * Each flag becomes 1 or 0 and is passed in the order feature, onAir, archive, which differs
     * from this method's parameter order. Results are then sorted by descending priority, so
     * priorities 1, 5, 3 come back as 5, 3, 1.
     */
    override fun findProgram(text: String, archive: Boolean, onAir: Boolean, feature: Boolean): Single<List<FoundProgram>> {

        return apiManager.newApi
                .flatMap { it.findEpg(text, if (feature) 1 else 0, if (onAir) 1 else 0, if (archive) 1 else 0) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map(ProgramsCollection::getPrograms)
                .map { it.sortedWith(Comparator { o1, o2 -> o2.priority - o1.priority })} // Highest priority first
                .doOnError { ReportUtils.makeReport("RepositoryImpl.findProgram", it, text, archive, onAir, feature)}


    }

    /**
     * startTime and pin are passed through as given, nulls included; the pin is left out of the
     * error report.
     */
    override fun obtainStream(channelId: Int, startTime: Int?, pin: String?): Single<Stream> {

        return apiManager.newApi
                .flatMap { it.getStream(channelId, startTime, pin) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainStream", it, channelId, startTime)}

    }

    override fun obtainChannels(groupId: Int): Single<List<Channel>> {

        // Here the map runs before retryWhen, so an error thrown while extracting channels is also
        // subject to the retry policy.
        return apiManager.newApi
                .flatMap { it.getChannels(groupId) }
                .map(ChannelsCollection::getChannels)
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainChannels", it, groupId)}

    }

    override fun obtainTimeline(timezone: String): Single<List<DateTime>> {

        return Single
                .create<List<DateTime>> {
                    val result = ArrayList<DateTime>()
                    // The start is midnight, in the given zone, fourteen days before today.
                    var start = DateTime(DateTimeZone.forID(timezone)).withTimeAtStartOfDay().minusDays(14)
                    // The range 0..20 is inclusive and gives 21 days, so with today as day D the
                    // list runs from D-14 to D+6.
                    for (i in 0..20) {
                        result.add(start)
                        start = start.plusDays(1)
                    }
                    it.onSuccess(result)
                }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainTimeline", it, timezone)}

    }

    override fun obtainEpg(channelId: Int, unixTime: Long, hours: Int): Single<List<Program>> {

        return apiManager.newApi
                .flatMap { it.getEPG(channelId, unixTime, hours) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map(SchedulesCollection::getEpg)
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainEpg", it, channelId, unixTime, hours)}

    }

    override fun findChannels(substring: String): Single<List<Channel>> {

        return apiManager.newApi
                .flatMap { it.findChannels(substring) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .map(ChannelsCollection::getChannels)
                .doOnError { ReportUtils.makeReport("RepositoryImpl.findChannels", it, substring)}

    }

    override fun obtainServicePreferences(): Single<ServicePreferences> {

        return apiManager.newApi
                .flatMap(RemoteApi::getSettings)
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainServicePreferences", it)}

    }

    override fun moveFavoriteChannel(channelId: Int, position: Int): Completable {
        return apiManager.newApi
                .flatMap { it.getChannelMove(channelId, position) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.moveFavoriteChannel", it, channelId, position)}
                .ignoreElement()

    }

    /**
     * Neither pin value is passed to the error report.
     */
    override fun changePinCode(newPin: String, oldPin: String): Completable {
        return apiManager.newApi
                .flatMapCompletable { it.getSettingsSendPin1(newPin, oldPin) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.changePinCode", it)}

    }

    override fun sendTimezone(timezone: String): Completable {

        return apiManager.newApi
                .flatMapCompletable{it.getSettingsSendTimeZone(timezone)}
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.sendTimeZone", it, timezone)}

    }

    override fun sendStreamer(streamerId: Int): Completable {

        return apiManager.newApi
                .flatMapCompletable { it.getSettingsSendStreamer(streamerId) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.sendStreamer", it, streamerId)}

    }

    override fun updateFavoriteState(channelId: Int, isFavorite: Boolean): Completable {
        // Passes the mode string "last" when the channel becomes a favourite and "del" when it is
        // removed.
        val mode = if (isFavorite) "last" else "del"

        return apiManager.newApi
                .flatMapCompletable { it.getFavoriteSetter(channelId, mode) }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.updateFavoriteState", it, channelId, isFavorite)}

    }

    override fun obtainNextProgram(channelId: Int, endTime: Int): Single<Program> {

        return apiManager.newApi
                .flatMap { it.getNextPrograms(channelId, endTime.toLong()) }
                .map { it.epg[0] }
                .retryWhen { requestRepeater.retryPolicy(it) }
                .doOnError { ReportUtils.makeReport("RepositoryImpl.obtainNextProgram", it, channelId, endTime)}

    }

    /** Drops empty groups, except the group with id 100.
     * */
    private fun fixGroups(groups: List<Group>): List<Group> {
        val result = ArrayList<Group>()

        groups.forEach {
            // The condition equals id == 100 || size > 0, so a group with id 5 and size 0 is
            // dropped while one with id 100 and size 0 is kept.
            if (!(it.id != 100 && it.size <= 0))
                result.add(it)
        }

        return result
    }

    /**
     * Returns the lowercase hex MD5 of the string's default-charset bytes, or an empty string if
     * the algorithm is unavailable.
     */
    private fun md5(s: String): String {
        return try {
            // Create MD5 Hash
            val digest = MessageDigest.getInstance(MD5)
            digest.update(s.toByteArray())
            val messageDigest = digest.digest()

            // Create Hex String
            val hexString = StringBuilder()
            for (aMessageDigest in messageDigest) {
                // The mask turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
                // "ff" instead of a negative value.
                var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                // Single-digit results are padded, so byte 10 gives "a" and becomes "0a", keeping
                // every byte at two characters.
                while (h.length < 2)
                    h = "0$h"
                hexString.append(h)
            }
            hexString.toString()

        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }

    companion object {
        /**
         * The algorithm name passed to MessageDigest.getInstance in md5.
         */
        private const val MD5 = "MD5"
    }

}
