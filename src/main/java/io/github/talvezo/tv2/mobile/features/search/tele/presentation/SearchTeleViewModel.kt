/*
 * Drives the TV search screen. Typed text goes into a query subject, where it is debounced and
 * trimmed and then starts channel and program searches on ChannelRepository. Those results, the
 * interactor's timezone and the current query are combined into a SearchModel posted to foundData.
 * A click on a channel or a found program posts a play request with support options to
 * playFlowData. loadStream fetches a stream location, which goes to the PlaybackRepository in
 * overlay mode and to streamInfo otherwise. All subscriptions are held in the inherited
 * rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.domain.Interactor
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.features.search.tele.models.SearchModel
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.StreamTeleSupport
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

class SearchTeleViewModel(
    private val channelRepository: ChannelRepository,
    private val interactor: Interactor,
    private val playbackRepository: PlaybackRepository,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val settingsManager: SettingsManager
) : AppViewModel() {

    /**
     * It starts as an empty string, so combineLatest has a query value at once, and the search
     * pipeline filters that empty value out.
     */
    private val queryBehaviorSubject: BehaviorSubject<String> =
        BehaviorSubject.createDefault("")

    /**
     * It has no initial value, so foundData emits nothing until the interactor has delivered a
     * timezone.
     */
    private val timezoneBehaviorSubject: BehaviorSubject<String> = BehaviorSubject.create()

    /**
     * Holds the channel, the optional program and the support options for the next playback. The
     * program is null when a channel was clicked.
     */
    private val playFlowDataMutableLiveData =
        MutableLiveData<Triple<Channel, Program?, Set<String>>>()

    private val foundDataMutableLiveData = MutableLiveData<SearchModel>()

    private val streamInfoMutableLiveData = MutableLiveData<StreamInfo>()

    private val errorsMutableLiveData = MutableLiveData<Throwable>()

    val playFlowData: LiveData<Triple<Channel, Program?, Set<String>>>
        get() = playFlowDataMutableLiveData

    val foundData: LiveData<SearchModel>
        get() = foundDataMutableLiveData

    val streamInfo: LiveData<StreamInfo>
        get() = streamInfoMutableLiveData

    val errors: LiveData<Throwable>
        get() = errorsMutableLiveData

    init {
        // Only text that rests for 500 ms is searched. For example, typing "news" quickly gives
        // one search for "news", and a later " news " trims to the same value and is dropped by
        // distinctUntilChanged. combineLatest emits only after every source has a value, and then
        // again on each change. Because the raw query subject is one of those sources, each
        // keystroke re-posts the last results with the new query before any new search returns.
        rxCompositeDisposable.addAll(
            queryBehaviorSubject
                .debounce(
                    QUERY_TIMEOUT.toLong(),
                    TimeUnit.MILLISECONDS
                )
                .filter(String::isNotEmpty)
                .map(String::trim)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { reference ->
                        channelRepository.findChannels(reference)
                        // The return values of both calls are ignored here. Their results arrive
                        // through foundChannels and foundPrograms in the combined stream below,
                        // with all three program flags enabled.
                        channelRepository.findProgram(reference, true, true, true)
                    },
                    RxUtils.IGNORE
                ),

            interactor.timezone(true)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe(timezoneBehaviorSubject::onNext, RxUtils.IGNORE),

            // The initial values of the found lists are skipped so that only real search results are shown
            Observable.combineLatest(
                channelRepository.foundChannels().skip(1),
                channelRepository.foundPrograms().skip(1),
                timezoneBehaviorSubject,
                queryBehaviorSubject,
                { foundChannels, foundPrograms, timezone, query ->
                    SearchModel(foundChannels, foundPrograms, timezone, query)
                }
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { foundData -> foundDataMutableLiveData.postValue(foundData) },
                    RxUtils.IGNORE
                )
        )
    }

    /**
     * Each keystroke is pushed without delay. Only the search path is debounced, so foundData sees
     * the raw text.
     */
    fun onQueryTextChange(query: String) {
        queryBehaviorSubject.onNext(query)
    }

    fun loadStream(
        streamInfo: StreamInfo,
        startTime: Int?,
        isOverlayMode: Boolean
    ) {
        // Builds a new StreamInfo from the given one and sets the location, live flag and stream
        // type from obtainStream. Destructuring binds them in the order isRealLive, videoLocation,
        // streamType. Any error is posted to errors.
        rxCompositeDisposable.add(
            repository.obtainStream(streamInfo.channel.id, startTime, streamInfo.pin)
                .map { (isRealLive, videoLocation, streamType) ->
                    StreamInfo(streamInfo).also {
                        it.videoLocation = videoLocation
                        it.isRealLive = isRealLive
                        it.streamType = streamType
                    }
                }
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe(
                    { value ->
                        if (isOverlayMode) {
                            playbackRepository.setStreamInfo(value)
                        } else {
                            streamInfoMutableLiveData.postValue(value)
                        }
                    },
                    { error -> errorsMutableLiveData.postValue(error) }
                )
        )
    }

    /**
     * A channel click passes no program, so the support options and the play request cover the
     * channel alone.
     */
    fun onChannelClicked(channel: Channel, isOverlayMode: Boolean) {
        val supportOptions = StreamTeleSupport.obtainSupportOptions(
            channel,
            null,
            settingsManager.appSettings,
            isOverlayMode,
            false
        )

        playFlowDataMutableLiveData.postValue(Triple(channel, null, supportOptions))
    }

    fun onProgramClicked(program: FoundProgram, isOverlayMode: Boolean) {
        // Builds a minimal Channel from the search hit's own fields, because a FoundProgram
        // carries its channel's id, name, protection flag and record flag. records becomes 1 when
        // isRecord is true and 0 otherwise.
        val channel = Channel().apply {
            id = program.channelId
            name = program.channelName
            isProtected = program.isProtectedChannel
            records = if (program.isRecord) 1 else 0
            this.program = program
        }

        val supportOptions = StreamTeleSupport.obtainSupportOptions(
            channel,
            program,
            settingsManager.appSettings,
            isOverlayMode,
            false
        )
        playFlowDataMutableLiveData.postValue(Triple(channel, program, supportOptions))
    }

    companion object {

        /**
         * Takes all six constructor dependencies from InnerApi.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {

            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel =
                SearchTeleViewModel(
                    innerApi.channelRepository,
                    innerApi.interactor,
                    innerApi.playbackRepository,
                    innerApi.repository,
                    innerApi.rxSchedulers,
                    innerApi.settingsManager
                )
        }

        /**
         * Debounce window, in milliseconds, for the query text before a search starts.
         */
        private const val QUERY_TIMEOUT = 500
    }
}
