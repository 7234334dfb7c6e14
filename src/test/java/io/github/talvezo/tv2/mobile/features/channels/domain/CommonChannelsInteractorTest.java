/*
 * Checks that CommonChannelsInteractor.setFavoriteState sends a channel's new favourite state to
 * the server whatever the group is, but reloads the shown channel list only when the stream flow's
 * group is 100. The interactor reads the group from the test's own StreamFlow through an inline
 * StreamFlowBehavior. Server state is read back through the repository's group 100, and the shown
 * list through the channel repository's stream.
 */
package io.github.talvezo.tv2.mobile.features.channels.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.List;
import java.util.stream.Collectors;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ChannelRepository;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.StreamFlow;
import io.github.talvezo.tv2.mobile.unknown.StreamFlowBehavior;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.vallerel.AppHost;

/** Favourite toggling of the channel list, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonChannelsInteractorTest {

    @Rule
    public AppHost host = new AppHost();

    /**
     * Shared with the interactor; the test switches groups by setting a new Group on it.
     */
    private final StreamFlow flow = new StreamFlow();

    @Test
    public void sendsTheNewStateAndReloadsOnlyTheFavouritesGroup() {
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        ChannelRepository channels = api.getChannelRepository();
        CommonChannelsInteractor interactor = new CommonChannelsInteractor(api.getRepository(), api.getRxSchedulers(),
                channels, api.getShowRoomRepository(), new StreamFlowBehavior() {
                    @Override
                    public StreamFlow getStreamFlow() {
                        return flow;
                    }

                    @Override
                    public void selectChannel(Channel channel) {
                    }
                });

        // In another group the server learns it, and the list is left as it is (here: none loaded).
        flow.setGroup(new Group(2, "Films", 3));
        interactor.setFavoriteState(8, true);
        // Polls until the server's favourites are 1, 3 and 8, with 3000 as the limit, since the
        // send does not finish within the call.
        host.until(a -> favourites(api).equals(List.of(1, 3, 8)), 3000);
        host.settle();
        assertEquals(List.of(1, 3, 8), favourites(api));
        // No list had been loaded and none appears afterwards, so the stream's Optional stays
        // empty.
        assertFalse(channels.commonChannelsStream().blockingFirst().isPresent());

        // In the favourites group the list is loaded again.
        flow.setGroup(new Group(100, "Favourites", 3));
        interactor.setFavoriteState(1, false);
        // Removing channel 1 while in group 100 reloads the shown list, which becomes 3 and 8.
        host.until(a -> List.of(3, 8).equals(shown(channels)), 3000);
        assertEquals(List.of(3, 8), shown(channels));
    }

    private static List<Integer> favourites(InnerApi api) {
        return api.getRepository().obtainChannels(100).blockingGet().stream().map(Channel::getId).collect(Collectors.toList());
    }

    private static List<Integer> shown(ChannelRepository channels) {
        // An empty stream value maps to an empty list, so the until check can compare before any
        // list has loaded.
        return channels.commonChannelsStream().blockingFirst().isPresent()
                ? channels.commonChannelsStream().blockingFirst().get().stream().map(Channel::getId).collect(Collectors.toList())
                : List.of();
    }
}
