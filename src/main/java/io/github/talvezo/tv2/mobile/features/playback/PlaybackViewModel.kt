/*
 * Backs the playback screen. On construction it reads the StreamInfo from saved state, passes it
 * to PlaybackRepository and mirrors the repository's channel into channelData. It also saves audio
 * track changes for the current channel. loadStream and loadEpg fetch on the io scheduler and
 * publish results, progress and errors through LiveData. An invalid PIN is reported through
 * wrongPinLiveData instead of errorData. Every subscription is added to the base view model's
 * composite disposable.
 */
package io.github.talvezo.tv2.mobile.features.playback

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.features.audio.tracks.presentation.OnTrackChanged
import io.github.talvezo.tv2.mobile.features.playback.PlaybackUtils.EXTRA_STREAM_INFO
import io.github.talvezo.tv2.mobile.features.playback.models.DetailsSource
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.Stream
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.RxBus
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class PlaybackViewModel(
    playbackRepository: PlaybackRepository,
    preferences: Preferences,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val savedStateHandle: SavedStateHandle
) : AppViewModel() {

    val streamData = MutableLiveData<Stream>()
    val channelData = MutableLiveData<Channel?>()
    val errorData = SingleLiveEvent<Throwable>()
    val progressData = MutableLiveData<Boolean>()
    val seekingProgramsData = MutableLiveData<List<Program?>?>()

    private val wrongPinSingleLiveEvent = SingleLiveEvent<DetailsSource>()
    /**
     * Exposed read-only so that only this class can emit wrong-PIN events.
     */
    val wrongPinLiveData: LiveData<DetailsSource>
        get() = wrongPinSingleLiveEvent

    init {

        // The view model cannot be built without EXTRA_STREAM_INFO in saved state; the non-null
        // assertion throws if it is missing.
        val streamInfo = savedStateHandle.get<StreamInfo>(EXTRA_STREAM_INFO)!!
        playbackRepository.setStreamInfo(streamInfo)

        val compositeDisposable = rxCompositeDisposable

        // Empty stream info values are skipped, so channelData keeps its last channel. A track
        // change that arrives before any channel is known is dropped, not saved.
        compositeDisposable.addAll(

            playbackRepository
                .streamInfo()
                .filter { it.isPresent }
                .map { it.get() }
                .observeOn(rxSchedulers.main)
                .subscribe { streamInfo -> channelData.postValue(streamInfo.channel) },

            RxBus.listen(OnTrackChanged::class.java)
                .map { it.trackId }
                .subscribe { trackId ->
                    channelData.value?.let { channel ->
                        preferences.setAudioTrack(channel.id, trackId)
                    }
                }
        )
    }

    fun loadStream(channel: Channel, program: Program?, pin: String?) {
        // Only a program of type 2 requests the stream at program.start; a null program or any
        // other type passes a null start.
        val streamSingle = if (program != null && program.type == 2)
            repository.obtainStream(channel.id, program.start, pin)
        else repository.obtainStream(channel.id, null, pin)

        // Progress turns true on subscribe and false on success, error or disposal; postValue
        // keeps this valid off the main thread.
        rxCompositeDisposable.add(
            streamSingle
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { progressData.postValue(true) }
                .doFinally { progressData.postValue(false) }
                .subscribe({ stream ->
                    streamData.postValue(stream)
                }, { throwable ->
                    if (throwable is BaseException && throwable.code == BaseException.API_INVALID_PIN) {
                        // The DetailsSource carries the channel, program, an "OPTION_PIN" option
                        // and the correct-PIN message, so observers can ask for the PIN again.
                        wrongPinSingleLiveEvent.value =
                            DetailsSource(
                                channel,
                                program,
                                setOf("OPTION_PIN"),
                                R.string.details_enter_correct_pin
                            )
                    } else errorData.value = throwable
                })
        )
    }


    /**
     * Requests programs starting at unixTime with HOURS, 30, as the span argument; it does not
     * toggle progressData.
     */
    fun loadEpg(channelId: Int, unixTime: Long) {
        rxCompositeDisposable.add(
            repository
                .obtainEpg(channelId, unixTime, HOURS)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe(
                    { programs -> seekingProgramsData.postValue(programs) },
                    { throwable -> errorData.postValue(throwable) }
                )
        )
    }

    companion object {
        /**
         * Builds the view model from InnerApi dependencies and the SavedStateHandle that
         * DiViewModelFactory supplies.
         */
        @JvmStatic
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel =
                PlaybackViewModel(
                    playbackRepository = innerApi.playbackRepository,
                    preferences = innerApi.preferences,
                    repository = innerApi.repository,
                    rxSchedulers = innerApi.rxSchedulers,
                    savedStateHandle = savedStateHandle
                )
        }

        private const val HOURS = 30
    }
}
