/*
 * Implements Interactor by passing most calls straight to Repository; only timezone adds logic. It
 * chooses between the account's timezone name and the device's default zone according to the
 * auto-timezone setting, and keeps the result in a field so later non-forced calls skip the
 * account request.
 */
package io.github.talvezo.tv2.mobile.domain

import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class InteractorImpl(
    private val repository: Repository,
    private val settingsManager: SettingsManager
) : Interactor {

    /**
     * Last resolved zone, written in doOnSuccess; null until the first successful resolution and
     * never cleared, so only force true refreshes it.
     */
    private var timezone: String? = null

    override fun timezone(force: Boolean): Single<String> {
        // The cache check runs when timezone is called, not on subscribe, so the returned Single
        // just replays the string held at that moment.
        return if (!force && timezone != null) {
            Single.just(timezone!!)
        } else Single.just(settingsManager)
            .map { manager: SettingsManager -> manager.appSettings.isAutoTimezone }
            .flatMap { isAutoTimezone: Boolean ->
                repository.obtainAccount(DEFAULT_LOCALE)
                    .map { account: Account ->
                        var timezone = account.accountSettings.timezoneName
                        // The device zone is read even when the account zone will be returned, so
                        // an empty id is reported in either case.
                        val local = DateTimeZone.getDefault()
                        var id: String? = local.id
                        // When StringUtils.isEmpty judges the id empty, the problem is reported
                        // through ReportUtils with force passed along, and GMT is used instead, so
                        // the auto branch never returns that empty id.
                        if (StringUtils.isEmpty(id)) {
                            val exception =
                                IllegalStateException("Local timezone couldn't setup. It was replaced on GMT")
                            ReportUtils.makeReport(
                                "InteractorImpl.timezone",
                                exception,
                                force
                            )
                            id = "GMT"
                        }
                        // With auto timezone on, the device id wins: account Europe/Moscow and
                        // device Asia/Tokyo give Asia/Tokyo; with it off, the account's
                        // timezoneName is returned unchanged.
                        if (isAutoTimezone) {
                            timezone = id!!
                        }
                        timezone
                    }
            }
            .doOnSuccess { timezone: String ->
                this.timezone = timezone
            }
    }

    override fun obtainTimeline(timezone: String): Single<List<DateTime>> {
        return repository.obtainTimeline(timezone)
    }

    override fun obtainGroups(locale: String): Single<List<Group>> {
        return repository.obtainGroups(locale)
    }

    override fun obtainServicePreferences(): Single<ServicePreferences> {
        return repository.obtainServicePreferences()
    }

    override fun obtainAvailableUpdate(
        applicationVersionCode: Int,
        abi: String
    ): Single<ApplicationUpdate> {
        return repository.obtainAvailableUpdate(applicationVersionCode, abi)
    }

    override fun obtainAccount(locale: String): Single<Account> {
        return repository.obtainAccount(locale)
    }

    override fun logout(): Completable {
        return repository.logout()
    }

    companion object {
        /**
         * timezone fetches the account with this fixed locale whatever the caller's locale, and
         * reads only accountSettings.timezoneName from the result.
         */
        private const val DEFAULT_LOCALE = "en"
    }
}
