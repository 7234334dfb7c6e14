/*
 * Serves the channels screen in the playback workflow by delegating to the shared repositories.
 * Streams come from the repository's playback variants, and commands are sent with
 * WorkflowDestination.PLAYBACK. Its logic matches the common interactor step for step, so the two
 * differ only in which streams and which destination they use. Favorite updates run in the
 * background and are tracked until release.
 */
package io.github.talvezo.tv2.mobile.features.channels.domain;

import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsContract;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.WorkflowDestination;
import io.github.talvezo.tv2.mobile.reactive.RxSchedulers;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class PlaybackChannelsInteractor implements ChannelsContract.Interactor {

    /**
     * Owns the subscriptions of in-flight favorite updates; clearing it cancels them but still
     * allows new ones to be added afterwards.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final Repository mRepository;

    private final RxSchedulers mRxSchedulers;

    private final ChannelRepository mChannelRepository;

    private final ShowRoomRepository mShowRoomRepository;

    private final StreamFlowBehavior mStreamFlowBehavior;

    public PlaybackChannelsInteractor(
            Repository repository,
            RxSchedulers rxSchedulers,
            ChannelRepository channelRepository,
            ShowRoomRepository showRoomRepository,
            StreamFlowBehavior streamFlowBehavior) {
        mRepository = repository;
        mRxSchedulers = rxSchedulers;
        mChannelRepository = channelRepository;
        mShowRoomRepository = showRoomRepository;
        mStreamFlowBehavior = streamFlowBehavior;
    }

    @Override
    public Observable<Boolean> loadingStream() {
        return mChannelRepository.playbackChannelsLoadingStream();
    }

    @Override
    public Observable<Optional<List<Channel>>> channelsStream() {
        return mChannelRepository.playbackChannelsStream();
    }

    @Override
    public void setFavoriteState(int channelId, boolean favoriteState) {
        // Runs the update on the IO scheduler, then looks at the group the stream flow holds when
        // the update completes. Only a group whose id is 100 is set active again for PLAYBACK.
        // With group 100 active, a toggle ends in setActiveGroup(100, PLAYBACK); with any other
        // group, or none, nothing more happens.
        mCompositeDisposable.add(mRepository.updateFavoriteState(channelId, favoriteState)
                .subscribeOn(mRxSchedulers.getIo())
                .subscribe(() -> {
                    final Group group = mStreamFlowBehavior.getStreamFlow().getGroup();
                    if (group != null && 100 == group.getId()) {
                        mChannelRepository.setActiveGroup(group.getId(), WorkflowDestination.PLAYBACK);
                    }
                }, throwable -> {
                    // A failed favorite update leaves the current state as it is.
                }));
    }

    @Override
    public void obtainDays() {
        mShowRoomRepository.obtainDays(WorkflowDestination.PLAYBACK);
    }

    @Override
    public void refreshChannels() {
        // Reload is done by re-activating the stream flow's current group for playback; a group
        // must be present, because getId is called on it directly.
        mChannelRepository.setActiveGroup(mStreamFlowBehavior.getStreamFlow().getGroup().getId(), WorkflowDestination.PLAYBACK);
    }

    @Override
    public void clearEpg() {
        mShowRoomRepository.clearEpg(WorkflowDestination.PLAYBACK);
    }

    @Override
    public void release() {
        // Stops any favorite update still running, so none of them re-activates a group after the
        // screen lets go of this interactor.
        mCompositeDisposable.clear();
    }
}
