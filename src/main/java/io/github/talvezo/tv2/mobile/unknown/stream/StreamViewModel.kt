/*
 * View model that fetches a stream for a channel and hands the result either to the playback
 * repository or to a one-shot event for the UI. loadStream requests the stream with the channel
 * id, the optional start time and the PIN. It builds a StreamInfo from the given one plus the
 * stream's program, URL, live flag and type, runs the request on the io scheduler and delivers on
 * main. Failures go to errorLiveData, and the subscription is held in rxCompositeDisposable.
 */
package io.github.talvezo.tv2.mobile.unknown.stream

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.Repository
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.Stream
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.models.streamTypeToProgramType
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent

class StreamViewModel(
  private val repository: Repository,
  private val rxSchedulers: RxSchedulers,
  private val playbackRepository: PlaybackRepository
) : AppViewModel() {

  companion object {
    @JvmStatic
    val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
      override fun create(
        innerApi: InnerApi,
        savedStateHandle: SavedStateHandle
      ): ViewModel = StreamViewModel(
        innerApi.repository,
        innerApi.rxSchedulers,
        innerApi.playbackRepository
      )
    }
  }

  private val streamInfoSingleLiveEvent = SingleLiveEvent<StreamInfo>()
  val streamInfoLiveData: LiveData<StreamInfo> = streamInfoSingleLiveEvent

  private val errorSingleLiveEvent = SingleLiveEvent<Throwable>()
  val errorLiveData: LiveData<Throwable> = errorSingleLiveEvent

  fun loadStream(streamInfo: StreamInfo, startTime: Int?, isOverlayMode: Boolean) {
    val single = repository.obtainStream(
      streamInfo.channel.id, startTime, streamInfo.pin
    ).map { stream: Stream ->
      StreamInfo(streamInfo).apply {
        // The program gets the stream's name, start and end, plus a program type mapped from the
        // stream type; its second argument is null.
        channel.program = Program(stream.programName,
          null,
          stream.start,
          stream.end,
          streamTypeToProgramType(stream.type))

        videoLocation = stream.url
        isRealLive = stream.isLive
        streamType = stream.type
      }
    }.subscribeOn(rxSchedulers.io)
      .observeOn(rxSchedulers.main)

    rxCompositeDisposable.add(
      single.subscribe(
        {
          // In overlay mode the info goes only to the playback repository, so streamInfoLiveData
          // observers never receive it.
          if (isOverlayMode) {
            playbackRepository.setStreamInfo(it)
          } else {
            streamInfoSingleLiveEvent.postValue(it)
          }
        }
      ) { errorSingleLiveEvent.postValue(it) }
    )
  }
}
