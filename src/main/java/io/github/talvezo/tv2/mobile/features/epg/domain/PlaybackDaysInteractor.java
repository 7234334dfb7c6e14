/*
 * Same adapter as the common one, but for playback. Days come from the repository's playback-days
 * stream, and EPG requests carry WorkflowDestination.PLAYBACK. DaysFragment picks between the two
 * by playback mode.
 */
package io.github.talvezo.tv2.mobile.features.epg.domain;

import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.epg.presentation.DaysContract;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.reactivex.Observable;

import java.util.List;

public class PlaybackDaysInteractor implements DaysContract.Model {

    private final ShowRoomRepository mShowRoomRepository;

    public PlaybackDaysInteractor(ShowRoomRepository showRoomRepository) {
        mShowRoomRepository = showRoomRepository;
    }

    @Override
    public Observable<List<Long>> daysStream() {
        // Absent Optionals are filtered out, so an empty repository value emits nothing
        // downstream.
        return mShowRoomRepository.playbackDaysStream()
                .filter(Optional::isPresent).map(Optional::get);
    }

    @Override
    public void obtainEPG(Channel channel, long date) {
        mShowRoomRepository.obtainEPG(WorkflowDestination.PLAYBACK, channel, date);
    }
}
