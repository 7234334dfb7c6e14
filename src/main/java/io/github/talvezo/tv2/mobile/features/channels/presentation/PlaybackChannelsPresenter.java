/*
 * Chooses the channel for a freshly loaded list the same way as the classic variant: the stream
 * flow's channel by id, else the first item. It then asks the interactor for that channel's days,
 * and clears the EPG when the list is empty. Item clicks request days too, and prepare playback
 * only when the already active row is clicked again. end runs the base teardown before disposing
 * the stream-info subscription.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import io.github.talvezo.tv2.mobile.features.channels.models.ChannelsPresenterDependencies;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.List;

public final class PlaybackChannelsPresenter extends BaseChannelsPresenter {

    /**
     * Starts as an empty disposable, so end can dispose it even when nothing was stored in it.
     */
    private Disposable mStreamInfoSubscription = Disposables.empty();

    PlaybackChannelsPresenter(ChannelsPresenterDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public void begin() {
        super.begin();
    }

    @Override
    public void end(boolean remove) {
        super.end(remove);
        mStreamInfoSubscription.dispose();
    }

    @Override
    public void onItemClick(Channel channel, boolean clickOnActive) {
        super.onItemClick(channel, clickOnActive);
        getChannelsInteractor().obtainDays();
        // A click on a row that is not selected only selects it and loads its days; a second click
        // on the same row starts preparation.
        if (clickOnActive) {
            getPlaySupportProvider().prepare();
        }
    }

    @Override
    protected void onLoadedChannels(List<Channel> channels) {
        if (!CollectionUtils.isEmpty(channels)) {
            final Channel channelForSelect =
                    getStreamFlowBehavior().getStreamFlow().getChannel();
            Channel channel = channelForSelect;
            int adapterPosition = 0;
            if (channelForSelect != null) {
                // position of the current stream channel in the loaded list, -1 if absent
                adapterPosition = -1;
                for (int i = 0; i < channels.size(); i++) {
                    if (channelForSelect.getId() == channels.get(i).getId()) {
                        adapterPosition = i;
                        break;
                    }
                }
                // Example: current id 7 with ids [3, 9] falls back to index 0 and the channel with
                // id 3.
                if (-1 == adapterPosition) {
                    adapterPosition = 0;
                    channel = channels.get(0);
                }
            } else {
                channel = channels.get(0);
            }

            getStreamFlowBehavior().selectChannel(channel);
            getChannelsView().selectChannel(adapterPosition, false);
            // Days are requested only after the stream flow holds the chosen channel.
            getChannelsInteractor().obtainDays();
        } else {
            // With no channels there is nothing to show a schedule for, so the EPG is cleared.
            getChannelsInteractor().clearEpg();
        }
    }

}
