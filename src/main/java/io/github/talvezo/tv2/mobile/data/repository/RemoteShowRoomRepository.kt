/*
 * Keeps programme-guide state for three destinations (search, playback and everything else), each
 * with its own BehaviorSubject for a day list, a program list and a numeric load status.
 * obtainDays and obtainEPG do their work on the IO scheduler and push results into the subject
 * chosen by destination. The stream methods return those same subjects, so each observer receives
 * the latest value as soon as it subscribes. obtainDays first resolves a timezone through
 * obtainTimezone, which reads app settings and the remote account.
 */
package io.github.talvezo.tv2.mobile.data.repository

import io.github.talvezo.tv2.mobile.data.RequestRepeater
import io.github.talvezo.tv2.mobile.domain.ErrorRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.WorkflowDestination
import io.github.talvezo.tv2.mobile.unknown.Optional
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.github.talvezo.tv2.mobile.utils.ReportUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class RemoteShowRoomRepository(
		private val repository: Repository,
		private val errorRepository: ErrorRepository,
		private val requestRepeater: RequestRepeater,
		private val settingsManager: SettingsManager
) : ShowRoomRepository
{
	companion object
	{
		private const val DEFAULT_LOCALE = "en"
	}

	// Starts false and is never reset, so once notifyNeedUpdate runs, every later subscriber to
	// needUpdate receives true at once.
	private val needUpdateSubject = BehaviorSubject.createDefault<Boolean>(false)
	private val searchModeSubject = BehaviorSubject.createDefault<Boolean>(false)
	private var needRestart = false

	// Dates are start-of-day instants in Unix seconds. The empty Optional means no day list has
	// been computed yet, which differs from the empty list that clearEpg publishes.
	private val commonDatesSubject = BehaviorSubject.createDefault<Optional<List<Long>>>(Optional.empty<List<Long>>())
	private val playbackDatesSubject = BehaviorSubject.createDefault<Optional<List<Long>>>(Optional.empty<List<Long>>())
	private val searchDatesSubject = BehaviorSubject.createDefault<Optional<List<Long>>>(Optional.empty<List<Long>>())

	private val commonEpgSubject = BehaviorSubject.createDefault<Optional<List<Program>>>(Optional.empty<List<Program>>())
	private val playbackEpgSubject = BehaviorSubject.createDefault<Optional<List<Program>>>(Optional.empty<List<Program>>())
	private val searchEpgSubject = BehaviorSubject.createDefault<Optional<List<Program>>>(Optional.empty<List<Program>>())

	// Every status starts at 11, the same value obtainEPG sets after a non-empty result.
	private val commonEpgStatusSubject = BehaviorSubject.createDefault<Int>(11)
	private val playbackEpgStatusSubject = BehaviorSubject.createDefault<Int>(11)
	private val searchEpgStatusSubject = BehaviorSubject.createDefault<Int>(11)

	override fun notifyNeedUpdate()
	{
		needUpdateSubject.onNext(true)
	}

	override fun needUpdate(): Observable<Boolean>
	{
		// Only true values pass, so subscribers never receive the false default.
		return needUpdateSubject.filter({ it })
	}

	override fun notifyRestart(restart: Boolean)
	{
		needRestart = restart
	}

	override fun needRestart(): Boolean
	{
		return needRestart
	}

	override fun isSearchMode(): Observable<Boolean>
	{
		return searchModeSubject
	}

	override fun notifySearchMode(isSearch: Boolean)
	{
		searchModeSubject.onNext(isSearch)
	}

	override fun obtainDays(destination: WorkflowDestination)
	{
		obtainTimezone().map { timezone: String? ->
			val dates: MutableList<Long> = ArrayList()
			// Builds the day list from today's midnight in the resolved zone, moved back 14 days,
			// then takes 21 one-day steps (i runs from 0 to 20 inclusive). With today as day 0,
			// the list covers day -14 through day +6.
			var now = DateTime(DateTimeZone.forID(timezone)).withTimeAtStartOfDay()

			now = now.minusDays(14)
			for (i in 0..20)
			{
				// Dividing Joda millis by 1000 gives whole Unix seconds.
				val dateInSeconds = now.millis.div(1000)
				dates.add(dateInSeconds)
				now = now.plusDays(1)
			}
			return@map dates

		}.subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe({
					getDatesSubject(destination).onNext(Optional.of(it))
				}, {
					errorRepository.handleError("RemoteShowRoomRepository.obtainDays", it)
				})
	}

	override fun commonDaysStream(): Observable<Optional<List<Long>>>
	{
		return commonDatesSubject
	}

	override fun playbackDaysStream(): Observable<Optional<List<Long>>>
	{
		return playbackDatesSubject
	}

	override fun obtainEPG(destination: WorkflowDestination, channel: Channel?, unixTime: Long?)
	{
		// When channel or unixTime is null, nothing is requested and no status is published.
		if (channel != null && unixTime != null)
		{
			val d = 24
			// The status goes to 10 before the request starts. It ends at 11 for a non-empty list,
			// or at 12 for an empty list or an error.
			putStatus(destination, 10)
			repository.obtainEpg(channel.id, unixTime, d)
					.subscribeOn(Schedulers.io())
					.observeOn(Schedulers.io())
					.subscribe({
						// The list is published before the status, even when it is empty, so
						// timeline observers receive the empty list too.
						getEpgSubject(destination).onNext(Optional.of(it))
						if (it.isNotEmpty())
						{
							putStatus(destination, 11)
						}
						else
						{
							putStatus(destination, 12)
						}
					}, {
						// On error the status is set to 12, as no programs came back.
						putStatus(destination, 12)
						errorRepository.handleError("RemoteShowRoomRepository.obtainEPG", it)
					})
		}
	}

	override fun clearEpg(destination: WorkflowDestination)
	{
		// Publishes empty lists rather than an empty Optional, and leaves the status subject
		// unchanged.
		getDatesSubject(destination).onNext(Optional.of(emptyList()))
		getEpgSubject(destination).onNext(Optional.of(emptyList()))
	}

	override fun statusEpg(destination: WorkflowDestination): Observable<Int>
	{
		return getEpgStatusSubject(destination)
	}

	override fun timeline(destination: WorkflowDestination): Observable<Optional<List<Program>>>
	{
		return getEpgSubject(destination)
	}

	private fun getDatesSubject(destination: WorkflowDestination): BehaviorSubject<Optional<List<Long>>>
	{
		return when (destination)
		{
			// Any destination other than SEARCH and PLAYBACK shares the common subject.
			// getEpgSubject and getEpgStatusSubject use the same mapping.
			WorkflowDestination.SEARCH ->
			{
				searchDatesSubject
			}
			WorkflowDestination.PLAYBACK ->
			{
				playbackDatesSubject
			}
			else ->
			{
				commonDatesSubject
			}
		}
	}

	private fun getEpgSubject(destination: WorkflowDestination): BehaviorSubject<Optional<List<Program>>>
	{
		return when (destination)
		{
			WorkflowDestination.SEARCH ->
			{
				searchEpgSubject
			}
			WorkflowDestination.PLAYBACK ->
			{
				playbackEpgSubject
			}
			else ->
			{
				commonEpgSubject
			}
		}
	}

	private fun getEpgStatusSubject(destination: WorkflowDestination): BehaviorSubject<Int>
	{
		return when (destination)
		{
			WorkflowDestination.SEARCH ->
			{
				searchEpgStatusSubject
			}
			WorkflowDestination.PLAYBACK ->
			{
				playbackEpgStatusSubject
			}
			else ->
			{
				commonEpgStatusSubject
			}
		}
	}

	private fun putStatus(destination: WorkflowDestination, status: Int)
	{
		getEpgStatusSubject(destination).onNext(status)
	}

	private fun obtainTimezone(): Single<String>
	{
		// Single.just plus map defers getAppSettings until subscription, so obtainDays reads the
		// settings on its IO thread.
		return Single.just(settingsManager)
				.map { it.getAppSettings().isAutoTimezone }
				.flatMap({ isAutoTimezone ->
					repository.obtainAccount(DEFAULT_LOCALE).map ({
						var timezoneName = it.accountSettings.timezoneName
						var localTimezone = DateTimeZone.getDefault().id
						// The device zone is checked before isAutoTimezone, so the GMT fallback
						// and its report can occur even when the account zone is the one returned.
						if (StringUtils.isEmpty(localTimezone))
						{
							val t: Throwable = IllegalStateException("Local timezone couldn't setup. It was replaced on GMT")
							ReportUtils.makeReport("RemoteShowRoomRepository.obtainTimezone", t)
							localTimezone = "GMT"
						}
						// With auto timezone on, the device zone id, or GMT, replaces the
						// account's timezoneName.
						if (isAutoTimezone)
						{
							timezoneName = localTimezone
						}
						return@map timezoneName
					})
				})
	}
}
