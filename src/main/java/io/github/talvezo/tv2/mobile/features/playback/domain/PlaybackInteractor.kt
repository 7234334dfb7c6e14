/*
 * Seeks the playing stream to a position inside the program being sought, clamping the requested
 * seconds to that program's length. The repository position is locked when seek is called and
 * unlocked in doFinally. In between, the chain reads the first stream info, attaches the seeking
 * program, then chooses between completing at once, reinitialising the URL or seeking to the
 * clamped offset.
 */
package io.github.talvezo.tv2.mobile.features.playback.domain

import io.github.talvezo.tv2.mobile.core.utils.Format
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository
import io.github.talvezo.tv2.mobile.domain.UrlInteractor
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.reactivex.Completable
import kotlin.math.max

class PlaybackInteractor(
    private val playbackRepository: PlaybackRepository,
    private val urlInteractor: io.github.talvezo.tv2.mobile.domain.UrlInteractor
) {

    fun seek(seconds: Int): Completable {
        playbackRepository.setLockPosition(true)

        return playbackRepository.streamInfo()
            .firstOrError()
            .filter { it.isPresent }
            .map { StreamInfo(it.get()) }
            .map {
                it.apply {
                    channel.program = playbackRepository.seekingProgram()
                    if (channel.program == null) {
                        // With no seeking program the chain fails with IllegalStateException,
                        // which also keeps the program!! below non-null.
                        error("Перемотка без ЕПГ")
                    }
                }
            }
            .flatMapCompletable { streamInfo ->
                val length = streamInfo.channel.obtainProgramLength()
                // With a length of 3600, -5 becomes 0 and 4000 becomes 3600.
                val time = fixTime(seconds, length)

                if (streamInfo.isRealLive || streamInfo.streamType == 1) {
                    // Threshold is Format.time() minus 300, floored at 0.
                    val nowMinusLive = max(0, Format.time() - 300)

                    if (streamInfo.isRealLive) {
                        // A target at or past the threshold counts as near live, so type 1 streams
                        // stay as they are and others are reinitialised rather than seeked.
                        if (streamInfo.channel.program!!.start + time >= nowMinusLive) {
                            return@flatMapCompletable if (streamInfo.streamType == 1) {
                                Completable.complete()
                            } else {
                                urlInteractor.init(streamInfo)
                            }
                        }
                        urlInteractor.seek(streamInfo, time)
                    } else {
                        // Non-real-live streams of type 1 are always reinitialised and the
                        // requested time is ignored.
                        urlInteractor.init(streamInfo)
                    }
                } else {
                    urlInteractor.seek(streamInfo, time)
                }
            }
            .doFinally {
                playbackRepository.setLockPosition(false)
            }
    }

    /**
     * Clamps time to 0..length; time is only compared against length, never changed by it.
     */
    private fun fixTime(time: Int, length: Int): Int {
        return time.run {
            if (this < 0) {
                0
            } else if (this > length) {
                length
            } else {
                this
            }
        }
    }
}
