/*
 * Defines the account-level operations screens call: account, channel groups, timeline, service
 * preferences and update info come back as RxJava Singles, and logout as a Completable.
 */
package io.github.talvezo.tv2.mobile.domain

import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.reactivex.Completable
import io.reactivex.Single
import org.joda.time.DateTime

interface Interactor {

    fun obtainAccount(locale: String): Single<Account>

    /**
     * In InteractorImpl, force true skips the cached timezone and refetches the account.
     */
    fun timezone(force: Boolean): Single<String>

    fun logout(): Completable
    fun obtainGroups(locale: String): Single<List<Group>>

    fun obtainTimeline(timezone: String): Single<List<DateTime>>

    fun obtainServicePreferences(): Single<ServicePreferences>

    fun obtainAvailableUpdate(applicationVersionCode: Int, abi: String): Single<ApplicationUpdate>

}
