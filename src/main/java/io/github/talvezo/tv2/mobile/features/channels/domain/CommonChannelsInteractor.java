/*
 * Connects the channels screen to the shared channel and show-room repositories for the common
 * workflow. Each read returns one of the repository's common-channel streams, and each command is
 * forwarded tagged with WorkflowDestination.COMMON. Favorite updates are the only asynchronous
 * work started here, and they are collected so that release can cancel the ones still pending.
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

public class CommonChannelsInteractor implements ChannelsContract.Interactor {

    /**
     * Holds each pending favorite-update subscription until release; clear disposes them but
     * leaves the composite usable, so updates started after release are still tracked.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final Repository mRepository;

    private final RxSchedulers mRxSchedulers;

    private final ChannelRepository mChannelRepository;

    private final ShowRoomRepository mShowRoomRepository;

    private final StreamFlowBehavior mStreamFlowBehavior;

    public CommonChannelsInteractor(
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
        return mChannelRepository.commonChannelsLoadingStream();
    }

    @Override
    public Observable<Optional<List<Channel>>> channelsStream() {
        return mChannelRepository.commonChannelsStream();
    }

    @Override
    public void setFavoriteState(int channelId, boolean favoriteState) {
        // The update runs on the IO scheduler. On completion the group is read from the stream
        // flow at that moment, not at call time, and only a group with id 100 is re-activated. For
        // example, toggling a favorite while group 100 is active re-runs setActiveGroup(100,
        // COMMON); any other group, or a null group, leaves the list as it is.
        mCompositeDisposable.add(mRepository.updateFavoriteState(channelId, favoriteState)
                .subscribeOn(mRxSchedulers.getIo())
                .subscribe(() -> {
                    final Group group = mStreamFlowBehavior.getStreamFlow().getGroup();
                    if (group != null && 100 == group.getId()) {
                        mChannelRepository.setActiveGroup(group.getId(), WorkflowDestination.COMMON);
                    }
                }, throwable -> {
                    // A failed update leaves the active group as is.
                }));
    }

    @Override
    public void obtainDays() {
        mShowRoomRepository.obtainDays(WorkflowDestination.COMMON);
    }

    @Override
    public void refreshChannels() {
        // Re-activates the group the stream flow currently holds, which asks the repository to
        // reload the common list; the stream flow must hold a group here, since its id is read
        // without a check.
        mChannelRepository.setActiveGroup(mStreamFlowBehavior.getStreamFlow().getGroup().getId(), WorkflowDestination.COMMON);
    }

    @Override
    public void clearEpg() {
        mShowRoomRepository.clearEpg(WorkflowDestination.COMMON);
    }

    @Override
    public void release() {
        // Cancels unfinished favorite updates, so their completion callbacks, which may
        // re-activate a group, no longer run.
        mCompositeDisposable.clear();
    }
}
