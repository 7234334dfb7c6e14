/*
 * Checks the channel cache of ChannelsDataSourceImpl for group 100, against the server that the
 * AppHost rule signs into. A list fetched with true as the second argument comes back as the same
 * object for 59 seconds and is refetched after 60. A call with false goes to the server, and an
 * empty list is not kept. Time moves by idling the Robolectric main looper, which the Config
 * annotation's instrumented package makes the code's clock.
 */
package io.github.talvezo.tv2.mobile.data.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.vallerel.AppHost;

/** The 60-second cache of a group's channels, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.github.talvezo.tv2.mobile.core.utils") // Format.time() reads Robolectric's clock
public class ChannelsDataSourceImplTest {

    @Rule
    public AppHost host = new AppHost();

    @After
    public void resetSchedulers() {
        // Drops the trampoline handler set in the test, so other tests get background io threads
        // again.
        RxJavaPlugins.reset();
    }

    @Test
    public void keepsAGroupFor60SecondsUnlessAskedNotToOrItIsEmpty() {
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        Repository server = api.getRepository();
        // Loads end at once, so each has ended before its caller subscribes, as a quick answer may.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ChannelsDataSourceImpl source = new ChannelsDataSourceImpl(server, api.getErrorRepository());

        // The first load fills the cache: here the favourites group holds channels 1 and 3.
        List<Channel> favourites = source.obtainChannels(100, true).blockingGet();
        assertEquals(List.of(1, 3), ids(favourites));
        server.updateFavoriteState(3, false).blockingAwait();
        later(59);
        // The server now holds only channel 1, but at 59 seconds the cached list object is
        // returned untouched.
        assertSame(favourites, source.obtainChannels(100, true).blockingGet());
        // Passing false bypasses the cache and shows the server's change.
        assertEquals(List.of(1), ids(source.obtainChannels(100, false).blockingGet()));
        server.updateFavoriteState(5, true).blockingAwait();
        // Sixty more seconds on, the entry is too old, so a reload finds channel 5.
        later(60);
        assertEquals(List.of(1, 5), ids(source.obtainChannels(100, true).blockingGet()));

        server.updateFavoriteState(1, false).blockingAwait();
        server.updateFavoriteState(5, false).blockingAwait();
        // With both favourites removed, a fresh load gives an empty list.
        assertEquals(List.of(), ids(source.obtainChannels(100, false).blockingGet()));
        server.updateFavoriteState(6, true).blockingAwait();
        // No time has passed, yet the true call reloads and finds 6, because the empty result was
        // not cached.
        assertEquals(List.of(6), ids(source.obtainChannels(100, true).blockingGet()));
    }

    private static void later(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static List<Integer> ids(List<Channel> channels) {
        return channels.stream().map(Channel::getId).collect(Collectors.toList());
    }
}
