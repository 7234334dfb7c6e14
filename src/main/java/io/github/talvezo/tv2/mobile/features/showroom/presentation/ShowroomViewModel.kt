/*
 * Loads streams, channels and EPG programs through the repository on the io scheduler, observes
 * them on the main scheduler and publishes them through LiveData, sending any failure to
 * errorsData. The selected channel is set by onChannelSelected, and loadEpg and onProgramClicked
 * throw IllegalStateException until it is non-null. The click handlers build options with
 * StreamTeleSupport and post a Tuple of channel, program and options to playFlowData. The
 * companion factory builds the model from InnerApi dependencies.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.StreamTeleSupport
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.Tuple
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class ShowroomViewModel(
    private val playbackRepository: PlaybackRepository,
    private val repository: Repository,
    private val rxSchedulers: RxSchedulers,
    private val settingsReader: SettingsReader,
) : AppViewModel() {

    /**
     * This is the channel that EPG loading and program clicks act on, and it is null until
     * onChannelSelected gives it a value.
     */
    private var selectedChannel: Channel? = null
    /**
     * This holds only the current EPG request, so that it can be disposed when a newer one starts.
     */
    private var disposable: Disposable = Disposables.empty()

    val streamInfoData = MutableLiveData<StreamInfo>()
    val channelsData = MutableLiveData<List<Channel>>()
    val programsData = MutableLiveData<List<Program>>()
    val errorsData = SingleLiveEvent<Throwable>()
    val progressData = SingleLiveEvent<Boolean>()
    val playFlowData = MutableLiveData<Tuple>()

    /**
     * The stream result is destructured into live flag, location and type, and these are written
     * into a new StreamInfo built from the given one. In overlay mode the result goes to
     * playbackRepository and not to streamInfoData.
     */
    fun loadStream(streamInfo: StreamInfo, startTime: Int?, isOverlay: Boolean) {
        rxCompositeDisposable.add(
            repository.obtainStream(streamInfo.channel.id, startTime, streamInfo.pin)
                .map { (isRealLive, location, type) ->
                    StreamInfo(streamInfo).apply {
                        videoLocation = location
                        this.isRealLive = isRealLive
                        streamType = type
                    }
                }
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .subscribe({
                    if (isOverlay) {
                        playbackRepository.setStreamInfo(it)
                    } else {
                        streamInfoData.postValue(it)
                    }
                }, {
                    errorsData.postValue(it)
                })
        )
    }

    /**
     * The progress flag is set to true on subscribe and back to false in doFinally, so it clears
     * on both success and error.
     */
    fun loadChannels(groupId: Int) {
        rxCompositeDisposable.add(
            repository.obtainChannels(groupId)
                .subscribeOn(rxSchedulers.io)
                .observeOn(rxSchedulers.main)
                .doOnSubscribe { progressData.postValue(true) }
                .doOnSuccess { }
                .doFinally { progressData.postValue(false) }
                .subscribe({
                    channelsData.postValue(it)
                }, {
                    errorsData.postValue(it)
                })
        )
    }

    /**
     * Disposing the previous request first means that an earlier, slower EPG response cannot
     * arrive after a newer one and overwrite programsData.
     */
    fun loadEpg(unixTime: Long) {
        val channel = selectedChannel ?: throw IllegalStateException("Требуется выбранный канал")
        deleteDisposable(disposable)
        disposable = repository.obtainEpg(channel.id, unixTime, 24)
            .subscribeOn(rxSchedulers.io)
            .observeOn(rxSchedulers.main)
            .subscribe({
                programsData.postValue(it)
            }, {
                errorsData.postValue(it)
            })
        rxCompositeDisposable.add(disposable)
    }

    fun onChannelSelected(channel: Channel?) {
        selectedChannel = channel
    }

    /**
     * Options are built with a null program, so they describe the channel itself. The Tuple
     * likewise carries a null program.
     */
    fun onChannelClicked(channel: Channel, isLongClick: Boolean, isOverlay: Boolean) {
        //Creates patterns collection.
        val patterns = StreamTeleSupport.obtainSupportOptions(
            channel, null,
            settingsReader,
            isOverlay, isLongClick
        )
        //Returns result about selected channel.
        playFlowData.postValue(Tuple(channel, null, patterns))
    }

    /**
     * The Tuple carries selectedChannel, which is the same value as the channel checked above,
     * together with the clicked program. The long-click flag is always false here.
     */
    fun onProgramClicked(program: Program, isOverlay: Boolean) {
        val channel = selectedChannel ?: throw IllegalStateException("Требуется выбранный канал")
        //Creates patterns collection.
        val patterns = StreamTeleSupport.obtainSupportOptions(
            channel, program,
            settingsReader,
            isOverlay, false
        )
        //Returns result about selected program from current channel.
        playFlowData.postValue(Tuple(selectedChannel, program, patterns))
    }

    companion object {

        /**
         * The view model is built from InnerApi, with settingsReader taken from the app settings
         * of the settings manager.
         */
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {

            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return ShowroomViewModel(
                    innerApi.playbackRepository,
                    innerApi.repository,
                    innerApi.rxSchedulers,
                    innerApi.settingsManager.appSettings,
                )
            }

        }

    }

}
