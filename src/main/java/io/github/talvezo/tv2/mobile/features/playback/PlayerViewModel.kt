/*
 * Drives one LibVLC player for a single stream. It loads stream URLs off the main thread, attaches
 * the player to a PlayerView surface and turns player events into LiveData signals for the screen.
 * The first StreamInfo comes from saved state. Later ones arrive from the repository and trigger
 * loadMedia, and RxBus track-change events switch the audio track. Playback starts only when a
 * media is set (hasMedia), playback is wanted (shouldPlay) and a view is attached
 * (isPlayerAttached), so attachPlayer, loadMedia, onPlayPauseClick and the Opening event re-check
 * these flags before calling play(). onCleared releases the player and library on a computation
 * thread.
 */
package io.github.talvezo.tv2.mobile.features.playback

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import io.github.talvezo.tv2.mobile.di.DiViewModelFactory
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.features.audio.tracks.presentation.OnTrackChanged
import io.github.talvezo.tv2.mobile.features.playback.models.AspectRatioData
import io.github.talvezo.tv2.mobile.features.playback.models.ScreenSize
import io.github.talvezo.tv2.mobile.features.playback.support.AspectRatioConverter
import io.github.talvezo.tv2.mobile.features.playback.support.ChannelAspectRatioState
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.models.TrackDescription
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.RxBus
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.mvvm.AppViewModel
import io.github.talvezo.tv2.mobile.unknown.mvvm.SingleLiveEvent
import io.github.talvezo.tv2.mobile.utils.Text
import io.github.talvezo.tv2.mobile.vlc.VLCOptions
import io.github.talvezo.tv2.mobile.widgets.playerview.PlayerView
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IVLCVout

/**
 * Construction requires a StreamInfo stored under "EXTRA_STREAM_INFO" in the SavedStateHandle, and
 * the companion factory supplies the dependencies.
 */
class PlayerViewModel(
    private val playbackRepository: PlaybackRepository,
    private val preferences: Preferences,
    private val aspectRatioConverter: AspectRatioConverter,
    private val rxSchedulers: RxSchedulers,
    context: Context,
    savedStateHandle: SavedStateHandle,
) : AppViewModel() {

    /**
     * Must be set before attachPlayer, which reads it through checkNotNull and throws
     * IllegalStateException when it is null.
     */
    var screenSize: ScreenSize? = null

    /**
     * Set to true 1500 ms after each Playing event, by the timer in onStartPlayEvent.
     */
    val isVideoVisibleLiveData = SingleLiveEvent<Boolean>()
    val isProgressVisibleLiveData = SingleLiveEvent<Boolean>()

    val showWarningLiveData = SingleLiveEvent<Any>()
    val keepScreenOnLiveData = SingleLiveEvent<Boolean>()

    val isTracksEnabledLiveData = SingleLiveEvent<Boolean>()

    private val aspectRatioSingleLiveEvent = SingleLiveEvent<AspectRatioData>()
    private val messageSingleLiveEvent = SingleLiveEvent<Text>()
    /**
     * No sources are added here. Its value is set directly by the event handlers and by the load
     * error path.
     */
    val isPlayLiveData = MediatorLiveData<Boolean>()

    val aspectRatioLiveData: LiveData<AspectRatioData> = aspectRatioSingleLiveEvent
    val messageLiveData: LiveData<Text> = messageSingleLiveEvent

    /**
     * Set once, on the first error that occurs at time 0. Nothing here resets it, so every later
     * load in this ViewModel uses flag 2.
     */
    @Volatile
    private var isDisabledHardwareAcceleration: Boolean = false

    /**
     * Written inside loadMedia's computation-thread action and read on the main thread, which is
     * why these flags are volatile. hasMedia is never reset to false.
     */
    @Volatile
    private var hasMedia: Boolean = false

    /**
     * Whether playback is wanted. It can be true while no view is attached, so attachPlayer can
     * start play later.
     */
    @Volatile
    private var shouldPlay: Boolean = false

    /**
     * Makes onPlayPauseClick reload the stream instead of resuming. It is cleared by each
     * completed load.
     */
    @Volatile
    private var isEnded: Boolean = false

    @Volatile
    private var isPlayerAttached: Boolean = false

    /**
     * Holds only the latest load. Disposing it before a new load cancels a load that has not
     * started yet.
     */
    private var playDisposable: Disposable = Disposables.empty()

    /**
     * Keeps an aspect ratio per channel id, read and written through the preferences getter and
     * setter.
     */
    private val aspectRatioState: ChannelAspectRatioState = ChannelAspectRatioState(
        preferences::getAspectRatio,
        preferences::setAspectRatio
    )

    /**
     * Keeps the first aspect-ratio change after a load unanimated.
     */
    private var isFirstStreamInfo: Boolean = true

    /**
     * The application context keeps the native library from holding a reference to an Activity.
     */
    private val libVLC: LibVLC = LibVLC(context.applicationContext, VLCOptions.buildLibOptions())
    private val mediaPlayer: MediaPlayer = MediaPlayer(libVLC)
    /**
     * Maps preferences.defaultTrack codes to names matched case-insensitively inside track names.
     * For example, "de" gives "German", which matches a track named "german stereo".
     */
    private val languagesMap: Map<String, String> = mapOf(
        "en" to "English",
        "de" to "German",
        "fr" to "French",
        "ru" to "Russian",
        "ee" to "Estonian",
        "lv" to "Latvian",
        "lt" to "Lithuanian",
        "ua" to "Ukrainian",
    )

    private var streamInfo: StreamInfo? = null

    init {
        // Throws IllegalStateException if the screen was opened without the extra.
        val streamInfo: StreamInfo = checkNotNull(savedStateHandle.get<StreamInfo>("EXTRA_STREAM_INFO"))
        this.streamInfo = streamInfo

        // The initial ratio is applied without animation.
        updateAspectRatio(streamInfo.channel.id, needAnimate = false)

        mediaPlayer.setEventListener(MediaPlayerEventListener())

        getRxCompositeDisposable()
            .addAll(*arrayOf(
                playbackRepository
                    .streamInfo()
                    .filter { it.isPresent }
                    .map { it.get() }
                    .observeOn(rxSchedulers.main)
                    .subscribe(
                        { streamInfo ->
                            val isChannelRefreshed = this.streamInfo?.channel?.id == streamInfo.channel.id
                            // Must run after isChannelRefreshed is computed, because that check
                            // compares against the previous stream.
                            this.streamInfo = streamInfo

                            if (!StringUtils.isEmpty(streamInfo.videoLocation)) {
                                // The channel id is passed only when the channel changed, so a
                                // refresh of the same channel keeps its current aspect ratio.
                                loadMedia(
                                    url = streamInfo.videoLocation,
                                    channelId = if (!isChannelRefreshed) streamInfo.channel.id else null
                                )
                            }
                        },
                        RxUtils.IGNORE
                    ),
                RxBus
                    .listen(OnTrackChanged::class.java)
                    .map { event -> event.trackId }
                    .observeOn(rxSchedulers.main)
                    .subscribe(::changeTrack, RxUtils.IGNORE)
            ))
    }

    override fun onCleared() {

        // Cancels a load that has not started, so it cannot set media on a player that is being
        // released.
        playDisposable.dispose()

        // Removed first so that no events reach the LiveData during teardown.
        mediaPlayer.setEventListener(null)

        if (!mediaPlayer.isReleased && mediaPlayer.vlcVout.areViewsAttached()) {
            mediaPlayer.vlcVout.detachViews()
        }
        // Stop and release run on a computation thread as fire-and-forget work that is not added
        // to the composite disposable.
        Completable
            .fromAction {
                if (!mediaPlayer.isReleased) {
                    mediaPlayer.stop()
                    mediaPlayer.release()
                }
                if (!libVLC.isReleased) {
                    libVLC.release()
                }
            }
            .subscribeOn(Schedulers.computation())
            .subscribe( { }, RxUtils.IGNORE)

        super.onCleared()
    }

    /**
     * Any views still attached are detached first, so the player is bound to only this PlayerView.
     */
    fun attachPlayer(playerView: PlayerView) {
        val vlcVout: IVLCVout = mediaPlayer.vlcVout
        if (vlcVout.areViewsAttached()) {
            vlcVout.detachViews()
        }

        val screenSize: ScreenSize = checkNotNull(this.screenSize)

        vlcVout.setVideoView(playerView.surfaceView)
        vlcVout.setWindowSize(screenSize.width, screenSize.height)
        vlcVout.addCallback(playerView)
        vlcVout.attachViews(playerView)

        isPlayerAttached = true

        // Starts a load that completed while no view was attached.
        if (hasMedia && shouldPlay) {
            mediaPlayer.play()
        }
    }

    /**
     * The flag is cleared first, so a later Opening event or load does not call play(). shouldPlay
     * is left unchanged, so the next attachPlayer resumes playback.
     */
    fun detachPlayer(playerView: PlayerView) {
        isPlayerAttached = false

        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }

        mediaPlayer.vlcVout.removeCallback(playerView)

        if (mediaPlayer.vlcVout.areViewsAttached()) {
            mediaPlayer.vlcVout.detachViews()
        }
    }

    fun getAudioTrackId(): Int = mediaPlayer.audioTrack

    /**
     * Copies the player's tracks into app models and replaces a null name with "".
     */
    fun getAudioTracks(): List<TrackDescription> {
        val trackDescriptions: MutableList<TrackDescription> = ArrayList<TrackDescription>()
        mediaPlayer.audioTracks?.forEach { trackDescription ->
            trackDescriptions.add(
                TrackDescription(
                    id = trackDescription.id,
                    name = trackDescription.name ?: ""))
        }

        // Returns an empty list when the player reports no tracks or null.
        return if (trackDescriptions.size > 0) trackDescriptions else emptyList()
    }

    /**
     * Converts milliseconds to whole seconds. For example, 90500 ms gives 90.
     */
    fun getCurrentTime(): Int = (mediaPlayer.time / 1000).toInt()

    /**
     * Can be called from the stream subscription, from play/pause after the end, and from the
     * error retry. Each call replaces the previous load.
     */
    fun loadMedia(url: String, channelId: Int? = null) {

        playDisposable.dispose()
        // Set before the background work, so a play/pause press during loading applies to the new
        // media.
        shouldPlay = true

        if (channelId != null) {
            updateAspectRatio(channelId = channelId, needAnimate = !isFirstStreamInfo)
        }

        playDisposable = Completable
            .fromAction {
                val media: Media = Media(libVLC, Uri.parse(url))
                try {
                    // 2 disables hardware decoding
                    val flags: Int = (if (isDisabledHardwareAcceleration) 2 else 0) or 1
                    // The flags are 3 once hardware decoding is disabled, and 1 otherwise.
                    VLCOptions.setMediaOptions(media, flags, preferences.playerBuffering.milliseconds)

                    mediaPlayer.setMedia(media)
                    hasMedia = true
                } finally {
                    // Runs in finally, so the local Media is released even when setting options or
                    // setMedia throws.
                    media.release()
                }

                // Without an attached view the media stays loaded, and attachPlayer starts it
                // later.
                if (isPlayerAttached && shouldPlay) {
                    mediaPlayer.play()
                }

                isEnded = false
                isFirstStreamInfo = false

            }
            .subscribeOn(Schedulers.computation())
            .observeOn(rxSchedulers.main)
            .subscribe(
                {},
                { throwable ->
                    isProgressVisibleLiveData.value = false
                    isPlayLiveData.value = false
                    // A failed load hides progress, marks playback as stopped and emits the
                    // warning on the main thread.
                    showWarningLiveData.call()
                })
    }

    /**
     * Advances the current channel's ratio to the next one and animates it. The converter may
     * return a text, which is posted as a message.
     */
    fun onScaleClick() {

        streamInfo?.let { streamInfo ->
            val aspectRatioType: Int = aspectRatioState.selectNext(streamInfo.channel.id)
            aspectRatioSingleLiveEvent.value = AspectRatioData(aspectRatioType, true)
            val warningText: Text? = aspectRatioConverter.convert(aspectRatioType)
            if (warningText != null) {
                messageSingleLiveEvent.value = warningText
            }
        }
    }

    fun onPlayPauseClick() {

        val streamInfo: StreamInfo = this.streamInfo ?: return

        // After the end, the same location is loaded again instead of resuming.
        if (isEnded) {
            loadMedia(streamInfo.videoLocation)
            return
        }

        if (mediaPlayer.isPlaying) {
            // Clearing shouldPlay stops a later attach or Opening event from restarting playback.
            shouldPlay = false
            mediaPlayer.pause()
        } else {
            shouldPlay = true
            // Playback that is wanted but cannot start yet is deferred to attachPlayer.
            if (isPlayerAttached && hasMedia) {
                mediaPlayer.play()
            }
        }
    }

    fun onStartPlayEvent() {
        keepScreenOnLiveData.value = true
        isProgressVisibleLiveData.value = false
        isPlayLiveData.value = true

        // Added to the composite disposable, so a pending reveal is dropped when the ViewModel is
        // cleared.
        getRxCompositeDisposable().add(Flowable
            .timer(1500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ isVideoVisibleLiveData.value = true }, RxUtils.IGNORE))
    }

    /**
     * Tries the saved track id, then the preferred language, then falls back to recording the
     * player's current track. A match is stored in streamInfo.trackId and applied to the player.
     */
    private fun turnTrack(savedTrackId: Int, audioTracks: List<TrackDescription>, streamInfo: StreamInfo) {
        var trackDescription: TrackDescription? = null

        if (savedTrackId > -1) {
            trackDescription = audioTracks.find { it.id == savedTrackId }

            if (trackDescription != null) {
                streamInfo.trackId = trackDescription.id
            }
        }

        // The language fallback runs only with more than two tracks, and a defaultTrack of
        // "default" turns it off.
        if (trackDescription == null && audioTracks.size > 2) {
            val defaultTrack: String = preferences.defaultTrack
            if (defaultTrack != "default") {
                val trackName: String? = languagesMap[defaultTrack]

                trackDescription = audioTracks.find { it.name.contains(trackName!!, true) }

                if (trackDescription != null) {
                    streamInfo.trackId = trackDescription.id
                }
            }
        }

        if (trackDescription != null) {
            changeTrack(trackDescription.id)
        } else {
            // If nothing matched, the player's own track is recorded, so without a saved track
            // needTurn is false on the next ESAdded.
            streamInfo.trackId = mediaPlayer.audioTrack
        }
    }

    /**
     * Also the target of OnTrackChanged events from RxBus.
     */
    private fun changeTrack(trackId: Int) {
        mediaPlayer.setAudioTrack(trackId)
    }

    /**
     * Posts the ratio stored for the channel, and the state now treats that channel as current.
     */
    private fun updateAspectRatio(channelId: Int, needAnimate: Boolean) {
        val aspectRatioType: Int = aspectRatioState.selectChannel(channelId)
        aspectRatioSingleLiveEvent.value = AspectRatioData(aspectRatioType, needAnimate)
    }

    /**
     * Translates player events into ViewModel state. Track selection on ESAdded runs before the
     * type-specific handling below.
     */
    inner class MediaPlayerEventListener : MediaPlayer.EventListener {

        override fun onEvent(event: MediaPlayer.Event) {

            if (event.type == MediaPlayer.Event.ESAdded) {
                streamInfo?.let { streamInfo ->
                    val savedTrackId: Int = preferences.getAudioTrack(streamInfo.channel.id)

                    // With a saved track (-1 means none), a turn is needed when the player's
                    // current track differs from it. Otherwise a turn is needed when the stream's
                    // track differs from the player's current track.
                    val needTurn: Boolean = if (savedTrackId > -1) {
                        mediaPlayer.audioTrack != savedTrackId
                    } else {
                        streamInfo.trackId != mediaPlayer.audioTrack
                    }

                    val audioTracks: Array<MediaPlayer.TrackDescription>? = mediaPlayer.audioTracks
                    // Tracks are offered only when the player reports at least one and has a
                    // current track id of 0 or more.
                    if (audioTracks != null &&
                        audioTracks.size != 0 &&
                        mediaPlayer.audioTrack >= 0
                    ) {
                        isTracksEnabledLiveData.value = true

                        if (needTurn) {
                            // The model list comes from getAudioTracks, so null names are already
                            // "" for the contains check.
                            turnTrack(savedTrackId, getAudioTracks(), streamInfo)
                        }
                    }
                }
            }

            when (event.type) {
                MediaPlayer.Event.Opening -> {
                    // Covers media that opens after a view was attached in the meantime.
                    if (isPlayerAttached && shouldPlay) {
                        mediaPlayer.play()
                    }
                    isProgressVisibleLiveData.value = true
                }
                MediaPlayer.Event.Playing -> onStartPlayEvent()
                // Pausing and stopping both let the screen turn off and show the paused state.
                MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped -> {
                    keepScreenOnLiveData.value = false
                    isPlayLiveData.value = false
                }
                // Marks the stream as ended and clears shouldPlay, so the next play/pause press
                // reloads the stream.
                MediaPlayer.Event.EndReached -> {
                    isEnded = true
                    shouldPlay = false
                    keepScreenOnLiveData.value = false
                }
                MediaPlayer.Event.EncounteredError -> {

                    val streamInfo: StreamInfo = this@PlayerViewModel.streamInfo ?: return
                    val currentTime: Int = getCurrentTime()

                    // Time 0 means playback never advanced, so the failure is treated as a start
                    // failure.
                    if (currentTime == 0) {
                        // Retry once without hardware decoding before showing the warning
                        if (!isDisabledHardwareAcceleration) {
                            isDisabledHardwareAcceleration = true
                            this@PlayerViewModel.loadMedia(streamInfo.videoLocation)
                        } else {
                            shouldPlay = false
                            isProgressVisibleLiveData.value = false
                            showWarningLiveData.call()
                            isPlayLiveData.value = false
                        }
                    } else if (currentTime >= streamInfo.channel.obtainProgramLength() - 1) {
                        isEnded = true
                    }
                }
                MediaPlayer.Event.TimeChanged -> {
                    // Pushes whole seconds to the repository on each tick.
                    playbackRepository.updateCurrentTime(getCurrentTime())
                }
            }
        }
    }

    companion object {

        private const val AUDIO_TRACK_AVAILABLE: Int = 0x114

        @JvmStatic
        val factory: ViewModelProvider.Factory = object : DiViewModelFactory() {
            override fun create(innerApi: InnerApi, savedStateHandle: SavedStateHandle): ViewModel {
                return PlayerViewModel(
                    playbackRepository = innerApi.playbackRepository,
                    preferences = innerApi.preferences,
                    aspectRatioConverter = AspectRatioConverter(),
                    rxSchedulers = innerApi.rxSchedulers,
                    context = innerApi.context,
                    savedStateHandle = savedStateHandle
                )
            }
        }
    }
}
