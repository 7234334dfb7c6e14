/*
 * Chooses a channel for each loaded list the same way as the other presenters: the stream flow's
 * channel by id, else the first item. It differs in asking the view to select the row with true as
 * its second argument, then requests that channel's days. An empty list clears the EPG. Item
 * clicks request days and prepare playback only on a click on the already active row.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import io.github.talvezo.tv2.mobile.features.channels.models.ChannelsPresenterDependencies;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;

import java.util.List;

public final class WideChannelsPresenter extends BaseChannelsPresenter {

    WideChannelsPresenter(ChannelsPresenterDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public void onItemClick(Channel channel, boolean clickOnActive) {
        super.onItemClick(channel, clickOnActive);
        // Days are requested on every click, and preparation follows only when the active row is
        // clicked again.
        getChannelsInteractor().obtainDays();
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
                // Example: stream channel id 5 missing from ids [2, 4] gives row 0 and channel 2.
                if (-1 == adapterPosition) {
                    adapterPosition = 0;
                    channel = channels.get(0);
                }
            } else {
                channel = channels.get(0);
            }

            getStreamFlowBehavior().selectChannel(channel);
            // The only difference from the playback variant's selection call is passing true here
            // rather than false.
            getChannelsView().selectChannel(adapterPosition, true);
            getChannelsInteractor().obtainDays();
        } else {
            getChannelsInteractor().clearEpg();
        }
    }
}
