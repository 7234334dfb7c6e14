/*
 * Tests the playback layer directly through InnerApi, without any screens. It checks how
 * UrlInteractor chooses a live or archive address, how PlaybackRepository moves to the next
 * programme, and how PlayerViewModel remembers the aspect ratio and audio track per channel.
 * stream() builds a StreamInfo from a channel the server lists, with a made-up one-hour programme.
 * resolve() and open() then hand that StreamInfo to the interactor or the repository and read back
 * the result. The @Before method signs in before each test, so api is set for every test.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.SavedStateHandle;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.PlaybackRepository;
import io.github.talvezo.tv2.mobile.domain.UrlInteractor;
import io.github.talvezo.tv2.mobile.features.playback.PlayerViewModel;
import io.github.talvezo.tv2.mobile.features.playback.models.ScreenSize;
import io.github.talvezo.tv2.mobile.features.playback.support.AspectRatioConverter;
import io.github.talvezo.tv2.mobile.models.Channel;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;
import io.github.talvezo.tv2.mobile.unknown.BaseException;
import io.github.talvezo.tv2.mobile.unknown.Optional;
import io.github.talvezo.tv2.mobile.widgets.playerview.PlayerView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.subjects.BehaviorSubject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.libvlc.MediaPlayer;

/** The rules under the playback jobs: which stream is asked for, the next programme, the per-channel memories. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

    private static final String STREAMS = "http://fra.stream.provider.example/";
    /**
     * Times here are in seconds since the epoch, so a day is 86400 of them.
     */
    private static final int DAY = 86400;

    @Rule
    public AppHost host = new AppHost();

    private InnerApi api;
    /**
     * Taken once for each test instance, so every time in a test is measured from the same moment.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);

    @Before
    public void signIn() {
        host.signIn();
        api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
    }

    @Test
    public void urlInteractorAsksForLiveOrArchiveWithThePinAndFallsBackToLiveWhenTheArchiveIsRefused() {
        // A type 1 programme that started a minute ago resolves to the live address, marked as
        // real live.
        StreamInfo live = resolve(stream(1, now - 60, 1, null));
        assertEquals(STREAMS + "live/1.m3u8", live.getVideoLocation());
        assertTrue(live.isRealLive());
        // A type 2 programme from two hours ago resolves to the archive address with its start
        // time.
        StreamInfo archive = resolve(stream(1, now - 7200, 2, null));
        assertEquals(STREAMS + "archive/1/" + (now - 7200) + ".m3u8", archive.getVideoLocation());
        assertFalse(archive.isRealLive());
        // Classic Films keeps no records: the server refuses the archive (14) and the channel plays live.
        StreamInfo refused = resolve(stream(4, now - 7200, 2, null));
        assertEquals(STREAMS + "live/4.m3u8", refused.getVideoLocation());
        // When the archive is refused, the programme's type also falls back to 1, live.
        assertEquals(1, refused.getChannel().getProgram().getType());

        // Channel 7 needs its PIN, and with the right PIN both live and archive resolve.
        assertEquals(STREAMS + "live/7.m3u8", resolve(stream(7, now - 60, 1, "1234")).getVideoLocation());
        assertEquals(STREAMS + "archive/7/" + (now - 7200) + ".m3u8", resolve(stream(7, now - 7200, 2, "1234")).getVideoLocation());
        // Night Lounge keeps 14 days: an older programme falls back to live, still with the PIN.
        assertEquals(STREAMS + "live/7.m3u8", resolve(stream(7, now - 15 * DAY, 2, "1234")).getVideoLocation());
        try {
            // A wrong PIN makes init fail, and blockingAwait raises the BaseException carrying the
            // code that the test expects, 13.
            api.getUrlInteractor().init(stream(7, now - 60, 1, "0000")).blockingAwait();
            throw new AssertionError("a wrong PIN played");
        } catch (BaseException e) {
            assertEquals(13, e.getCode());
        }
    }

    @Test
    public void thePlayingProgrammeBecomesTheNextOneOfTheGuideAtItsEnd() {
        // These are channel 1's programmes from six hours back. The first two follow each other,
        // and the wait below relies on that.
        List<Program> guide = api.getRepository().obtainEpg(1, now - 6 * 3600, 3).blockingGet();
        Program first = guide.get(0);
        Program second = guide.get(1);
        StreamInfo played = stream(1, first.getStart(), 2, null);
        played.getChannel().setProgram(first);
        played.setStreamType(2);
        PlaybackRepository playback = api.getPlaybackRepository();
        // The repository takes the player's times on a background thread once it listens.
        BehaviorSubject<Integer> times = PlaybackJobsTest.field(playback, "mCurrentTime");
        // Times sent before the repository subscribes to mCurrentTime would not be handled, so the
        // test waits for an observer.
        host.until(a -> times.hasObservers(), 20000);
        playback.setStreamInfo(played);
        int length = first.getEnd() - first.getStart();
        int time = 0;
        // Half a minute before the end the next programme is asked for.
        while (time < length - 28) playback.updateCurrentTime(++time);
        host.until(a -> played.getChannel().getProgram().getStart() == first.getEnd(), 20000);
        assertEquals(second.getName(), played.getChannel().getProgram().getName());
        while (time < length + 3) playback.updateCurrentTime(++time);
        Program playing = playback.playingProgram().filter(p -> p.isPresent() && p.get().getStart() == first.getEnd())
                .timeout(20, TimeUnit.SECONDS).blockingFirst().get();
        assertEquals(second.getName(), playing.getName());
        assertEquals(second.getEnd(), playing.getEnd());
    }

    @Test
    public void theAspectRatioIsRememberedPerChannelAndCyclesThroughSevenModes() {
        PlayerViewModel first = player(stream(1, now - 60, 1, null));
        assertEquals(0, ratio(first));
        // Two clicks from mode 0 give mode 2. A new model for channel 1 reads 2 back, while
        // channel 3 stays at 0.
        first.onScaleClick();
        first.onScaleClick();
        assertEquals(2, ratio(player(stream(1, now - 60, 1, null))));
        assertEquals(0, ratio(player(stream(3, now - 60, 1, null))));
        api.getPreferences().setAspectRatio(3, 6);
        PlayerViewModel third = player(stream(3, now - 60, 1, null));
        assertEquals(6, ratio(third));
        // Mode 6 is the last of the seven modes, 0 to 6, so one more click wraps around to 0.
        third.onScaleClick();
        assertEquals(0, ratio(third));
        // A saved value of 9 is outside the seven modes, and the model shows 0 for it.
        api.getPreferences().setAspectRatio(4, 9);
        assertEquals(0, ratio(player(stream(4, now - 60, 1, null))));
    }

    @Test
    public void theAudioTrackChosenOnAChannelIsTakenAgainElseTheDefaultLanguage() {
        // Cinema Plus: Disable (-1), English (1), German (2), French (3); First News: English and German.
        api.getPreferences().setAudioTrack(3, 3);
        // A track saved for a channel is taken again. Channel 1 has none saved, so it starts on
        // English (1).
        assertEquals(3, openedTrack(3));
        assertEquals(1, openedTrack(1));
        api.getPreferences().setDefaultTrack("de");
        assertEquals(2, openedTrack(1));
        // Cinema Plus has no track 7, so the default language, German, gives track 2.
        api.getPreferences().setAudioTrack(3, 7);
        assertEquals(2, openedTrack(3));
    }

    @Test
    public void theRememberedAudioTrackIsTakenAgainOnEverySeek() {
        // First News: English (1) and German (2), German picked from the audio list.
        api.getPreferences().setAudioTrack(1, 2);
        PlayerViewModel model = open(1);
        MediaPlayer player = PlaybackJobsTest.field(model, "mediaPlayer");
        for (int seek = 1; seek <= 2; seek++) {
            // A seek's stream info is a copy of the one playing, as the playback interactor makes it.
            StreamInfo next = new StreamInfo(api.getPlaybackRepository().streamInfo().blockingFirst().get());
            String url = STREAMS + "archive/1/" + (now - 7200 + 60 * seek) + ".m3u8";
            next.setVideoLocation(url);
            api.getPlaybackRepository().setStreamInfo(next);
            host.until(a -> url.equals(player.getMedia().getUri().toString()) && model.getAudioTrackId() == 2, 20000);
            assertEquals(2, model.getAudioTrackId());
        }
    }

    /** The track the player plays once the channel's stream is open. */
    private int openedTrack(int channel) {
        return open(channel).getAudioTrackId();
    }

    private PlayerViewModel open(int channel) {
        // Releasing first leaves the repository with no earlier stream before the new one is set.
        api.getPlaybackRepository().release();
        StreamInfo stream = stream(channel, now - 60, 1, null);
        PlayerViewModel model = player(stream);
        // The screen size and the player view are given before the stream arrives, as the screen
        // would do.
        model.setScreenSize(new ScreenSize(1280, 720));
        model.attachPlayer(new PlayerView(RuntimeEnvironment.getApplication()));
        // The interactor is not used here, so the live address is set by hand.
        stream.setVideoLocation(STREAMS + "live/" + channel + ".m3u8");
        api.getPlaybackRepository().setStreamInfo(stream);
        // The model is returned only once its tracks are enabled, so the audio track it reports is
        // final.
        host.until(a -> Boolean.TRUE.equals(model.isTracksEnabledLiveData().getValue()), 20000);
        return model;
    }

    private PlayerViewModel player(StreamInfo stream) {
        // The SavedStateHandle carries the stream under EXTRA_STREAM_INFO, the way the screen's
        // arguments would.
        return new PlayerViewModel(api.getPlaybackRepository(), api.getPreferences(), new AspectRatioConverter(),
                api.getRxSchedulers(), RuntimeEnvironment.getApplication(), new SavedStateHandle(Map.of("EXTRA_STREAM_INFO", stream)));
    }

    private static int ratio(PlayerViewModel model) {
        return model.getAspectRatioLiveData().getValue().getAspectRatio();
    }

    /** The stream info that the interactor completes with the server's URL. */
    private StreamInfo resolve(StreamInfo stream) {
        UrlInteractor urls = api.getUrlInteractor();
        // Clearing first makes sure the value read below comes from this init and not from an
        // earlier one.
        urls.clear();
        // Errors are swallowed here, so a refused archive still yields the fallback stream that
        // the first test checks.
        urls.init(stream).onErrorComplete().blockingAwait();
        // Waits up to 20 s for the first stream info that has an address.
        return urls.streamInfoWithUrl().filter(Optional::isPresent).map(Optional::get).timeout(20, TimeUnit.SECONDS).blockingFirst();
    }

    /** A channel as the server lists it, with a programme from the given start, and the PIN typed in. */
    private StreamInfo stream(int id, int start, int type, String pin) {
        // Picks the channel with this id from the server's channel list.
        Channel channel = api.getRepository().findChannels("").blockingGet().stream().filter(c -> c.getId() == id).findFirst().get();
        // The programme named "Programme" always lasts one hour, 3600 s, from the given start.
        channel.setProgram(new Program("Programme", null, start, start + 3600, type));
        StreamInfo stream = new StreamInfo(channel);
        stream.setPin(pin);
        return stream;
    }
}
