/*
 * Picks the channel to select each time a channel list loads. It keeps the stream flow's current
 * channel if the list holds one with the same id, and otherwise falls back to the first item. It
 * then sets that channel on the stream flow and highlights its row without a focus request. Item
 * clicks run the base handling and then always throw IllegalStateException.
 */
package io.github.talvezo.tv2.mobile.features.channels.presentation;

import io.github.talvezo.tv2.mobile.features.channels.models.ChannelsPresenterDependencies;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils;

import java.util.List;

public final class ClassicChannelsPresenter extends BaseChannelsPresenter {

    ClassicChannelsPresenter(ChannelsPresenterDependencies dependencies) {
        super(dependencies);
    }

    @Override
    public void onItemClick(Channel channel, boolean clickOnActive) {
        super.onItemClick(channel, clickOnActive);
        throw new IllegalStateException("Unexpected behavior");
    }

    @Override
    protected void onLoadedChannels(List<Channel> channels) {
        // An empty list changes nothing, so the earlier selection stays.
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
                // Example: current id 7 with list ids [3, 7, 9] gives position 1; with ids [3, 9]
                // the first item, id 3, at position 0 is used.
                if (-1 == adapterPosition) {
                    adapterPosition = 0;
                    channel = channels.get(0);
                }
            } else {
                channel = channels.get(0);
            }

            getStreamFlowBehavior().selectChannel(channel);
            getChannelsView().selectChannel(adapterPosition, false);
        }
    }
}
