/*
 * Drives the app end to end under Robolectric through the AppHost rule. Each test signs in and
 * launches the app, then moves through its screens with clicks, key events and focus presses, and
 * checks the stream address that the player was given. Phone tests go from the channel list
 * through ScheduleActivity to PlaybackActivity. Tests with the "television" qualifier go through
 * NavigationTeleActivity, DetailsTeleActivity and PlaybackTeleActivity. The static helpers find
 * views by text or by type, read private fields by reflection, and take the MediaPlayer out of the
 * screen's PlayerViewModel, so uri() gives the address being played. Results arrive after the
 * clicks return, so each check first waits through host.until with a limit of 20000.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.DetailsSupportFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.DetailsTeleActivity;
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.support.AppCardView;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.epg.presentation.ScheduleActivity;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.DaysAdapter;
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.EpgAdapter;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.OverlayNavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.playback.PlayerViewModel;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.PlaybackActivity;
import io.github.talvezo.tv2.mobile.features.playback.tele.presentation.PlaybackTeleActivity;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.widgets.MediaController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.stream.IntStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.MediaPlayer;

/** Watching live and archive, the PIN, another player app and the player's controls, on phone and TV. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackJobsTest {

    /**
     * Every expected address starts with this base. Live streams add "live/<channel id>.m3u8".
     * Archive streams add "archive/<channel id>/<start in seconds>.m3u8", so the number in an
     * archive address is the time that playback begins from.
     */
    private static final String STREAMS = "http://fra.stream.provider.example/";

    /**
     * Each test gets a fresh rule. host.started lists the controllers of the started screens in
     * start order, and back() and the TV PIN test walk that list.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneWatchesLiveThenAnArchivedProgrammeFromItsStart() {
        host.signIn();
        host.launch();
        ScheduleActivity schedule = schedule("First News");
        // Type 1 is the type of the programme on air now. Yesterday's guide, where everything has
        // ended, holds only type 2.
        Program live = program(schedule, 1);
        PlaybackActivity playback = play(schedule, live);
        Toolbar toolbar = playback.findViewById(R.id.toolbar);
        assertEquals("First News", toolbar.getTitle());
        assertEquals(live.getName(), toolbar.getSubtitle());
        assertEquals(STREAMS + "live/1.m3u8", uri(playback));

        // Back closes the player and leaves the guide on top. Position 13 of the day list is
        // yesterday, so its type 2 row is an ended programme whose start goes into the archive
        // address.
        back();
        day(schedule, 13);
        Program archived = program(schedule, 2);
        playback = play(schedule, archived);
        assertEquals(archived.getName(), ((Toolbar) playback.findViewById(R.id.toolbar)).getSubtitle());
        assertEquals(STREAMS + "archive/1/" + archived.getStart() + ".m3u8", uri(playback));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvWatchesLiveThenAnArchivedProgrammeFromItsStart() {
        NavigationTeleActivity navigation = tvNavigation();
        Activity playback = tvPlay(navigation, "First News");
        assertEquals("First News", text(playback, R.id.channel_name_text_view));
        assertEquals(STREAMS + "live/1.m3u8", uri(playback));

        back();
        // Index 1 of the list and adapter position 1 of the guide are the same programme, because
        // tvPlayRow looks rows up by adapter position.
        Program archived = tvYesterday(navigation).get(1);
        Activity archive = tvPlayRow(navigation, 1);
        assertEquals(archived.getName(), text(archive, R.id.program_name_text_view));
        assertEquals(STREAMS + "archive/1/" + archived.getStart() + ".m3u8", uri(archive));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvOneStepBackFromAProgrammesStartPlaysThePreviousOneFromAMinuteBeforeItsEnd() {
        NavigationTeleActivity navigation = tvNavigation();
        Program previous = tvYesterday(navigation).get(0);
        Activity playback = tvPlayRow(navigation, 1);
        // Paused at the start, the fast bar stays at 0: the first step left goes over the edge, with none inside before it.
        ((MediaController) playback.findViewById(R.id.media_controller)).getButtonPlayView().performClick();
        // Settling lets the pause take effect before the key arrives. Otherwise the step would be
        // handled while the player is still playing.
        host.settle();
        key(playback, KeyEvent.KEYCODE_DPAD_LEFT);
        SeekBar bar = playback.findViewById(R.id.fast_rewind_view);
        assertEquals(previous.getName(), text(playback, R.id.program_name_text_view));
        // For a previous programme of 3600 s, the bar's max is 3600 and its progress is 3540, so
        // the seek lands 60 s before that programme's end.
        assertEquals(List.of(previous.getLength(), previous.getLength() - 60), List.of(bar.getMax(), bar.getProgress()));
        String stream = STREAMS + "archive/1/" + (previous.getEnd() - 60) + ".m3u8";
        host.until(a -> uri(playback).equals(stream), 20000);
        assertEquals(stream, uri(playback));
    }

    @Test
    public void phoneProtectedChannelAsksForThePinAndForgetsAWrongOne() {
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        // The app-wide PIN setting is off here, so only the channel's own protection makes the PIN
        // box appear.
        api.getSettingsManager().getAppSettings().setRequirePin(false);
        api.getSettingsManager().saveAppSettings();
        // The drawer's group entry, which the channel screen on top takes.
        ChannelsActivity.startActivity(host.launch(), new Group(4, "Night", 2));
        ScheduleActivity schedule = schedule("Night Lounge");
        Program live = program(schedule, 1);

        clickRow(schedule, live);
        enterPin(schedule, "0000");
        // A wrong PIN shows the invalid-PIN toast and leaves the saved PIN empty, so nothing is
        // remembered from the failed try.
        assertEquals(List.of(schedule.getString(R.string.error_remote_invalid_pin)), AppHost.texts(ShadowToast.getLatestToast().getView()));
        assertEquals("", api.getSettingsManager().getAppSettings().getPin());

        // The same row clicked again asks for the PIN anew, and the right one plays channel 7
        // live.
        clickRow(schedule, live);
        enterPin(schedule, "1234");
        assertEquals(STREAMS + "live/7.m3u8", uri(playing(PlaybackActivity.class)));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvProtectedChannelAsksForThePinAgainAfterAWrongOne() {
        NavigationTeleActivity navigation = tvNavigation();
        ((BrowseSupportFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment)).setSelectedPosition(5);
        host.until(a -> AppHost.find(a.getWindow().getDecorView(), "Night Lounge") != null, 20000);
        press(itemView(navigation, "Night Lounge"));
        Activity asked = host.waitFor(DetailsTeleActivity.class);
        submitPin(asked, "0000");
        // The details screen's result is handed to the navigation screen by hand, and with the
        // wrong PIN this starts the player.
        host.returnResult(asked, navigation);

        Activity details = host.until(a -> a instanceof DetailsTeleActivity && !a.isFinishing(), 20000);
        // The player is the second-to-last started screen, because the details screen that asks
        // again was started after it.
        Activity playback = host.started.get(host.started.size() - 2).get();
        assertEquals(details.getString(R.string.details_enter_correct_pin), details.getIntent().getStringExtra("EXTRA_PIN_CUSTOM_LABEL"));
        submitPin(details, "1234");
        // This time the result goes to the player, which then plays the channel with the right
        // PIN.
        host.returnResult(details, playback);
        host.until(a -> player(playback).isPlaying(), 20000);
        assertEquals(STREAMS + "live/7.m3u8", uri(playback));
    }

    @Test
    public void phonePlaysInAnotherPlayerChosenFromTheListOrSetAsDefault() throws Exception {
        installPlayer();
        host.signIn();
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        // With no player package saved, the click offers a list of player apps, and the test picks
        // the installed one by its label.
        api.getSettingsManager().getAppSettings().setPlayerPackageName("");
        api.getSettingsManager().saveAppSettings();
        host.launch();
        ScheduleActivity schedule = schedule("First News");
        Program live = program(schedule, 1);
        clickRow(schedule, live);
        host.settle();
        click(schedule.getWindow().getDecorView(), "Example Player");
        schedule.findViewById(R.id.btnLaunch).performClick();
        assertLaunched(STREAMS + "live/1.m3u8");

        // Once the package is saved, a click launches that app directly, with no list in between.
        api.getSettingsManager().getAppSettings().setPlayerPackageName("org.example.player");
        api.getSettingsManager().saveAppSettings();
        back();
        day(schedule, 13);
        clickRow(schedule, program(schedule, 2));
        assertLaunched(STREAMS + "archive/1/" + program(schedule, 2).getStart() + ".m3u8");
    }

    @Test
    @Config(qualifiers = "television")
    public void tvPlaysInAnotherPlayerChosenInTheDetails() throws Exception {
        installPlayer();
        NavigationTeleActivity navigation = tvNavigation();
        // A long press opens the details.
        View row = itemView(navigation, "First News");
        // The key goes down, the details screen opens while it is still held, and only then does
        // the key come up.
        row.requestFocus();
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        Activity details = host.until(a -> a instanceof DetailsTeleActivity, 20000);
        row.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        host.settle();
        ((DetailsSupportFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentById(R.id.details_fragment)).setSelectedPosition(1);
        host.settle();
        // The "play with" row shows the apps' icons, the built-in player first.
        findAll(details.getWindow().getDecorView(), AppCardView.class).get(1).performClick();
        host.returnResult(details, navigation);
        assertLaunched(STREAMS + "live/1.m3u8");
    }

    @Test
    public void phonePlayerControls() {
        host.signIn();
        host.launch();
        ScheduleActivity schedule = schedule("First News");
        day(schedule, 13);
        Program archived = program(schedule, 2);
        PlaybackActivity playback = play(schedule, archived);
        MediaPlayer player = player(playback);
        MediaController controller = playback.findViewById(R.id.media_controller);
        // A step forward in the archive asks for the stream a minute later.
        key(playback, KeyEvent.KEYCODE_DPAD_RIGHT);
        String later = STREAMS + "archive/1/" + (archived.getStart() + 60) + ".m3u8";
        // The wait also needs the audio button enabled, so the track list exists by the time the
        // button is clicked below.
        host.until(a -> uri(playback).equals(later) && controller.getButtonAudioView().isEnabled(), 20000);
        assertEquals(later, uri(playback));

        // The play button toggles. The first click pauses and the second resumes, and each state
        // is read from the MediaPlayer itself.
        controller.getButtonPlayView().performClick();
        assertFalse(player.isPlaying());
        controller.getButtonPlayView().performClick();
        assertTrue(player.isPlaying());

        // One click moves from the default scale to fit-horizontal, and the new mode's name shows
        // in player_info.
        controller.getButtonScaleView().performClick();
        assertEquals(playback.getString(R.string.vlc_scale_fit_horizontal), text(playback, R.id.player_info));

        controller.getButtonAudioView().performClick();
        host.settle();
        assertTrue(AppHost.texts(playback.getWindow().getDecorView()).containsAll(List.of("Disable", "English", "German")));
        click(playback.getWindow().getDecorView(), "German");
        // German is track id 2 on this channel, and the choice reaches the player asynchronously.
        host.until(a -> player.getAudioTrack() == 2, 5000);
        assertEquals(2, player.getAudioTrack());
        playback.onBackPressed();

        // Locked controls stay when the picture is touched.
        View foreground = playback.findViewById(R.id.foreground_layout);
        Toolbar toolbar = playback.findViewById(R.id.toolbar);
        // A touch on the bottom area comes before the lock item is used.
        playback.findViewById(R.id.bottom_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_lock_controls, 0);
        foreground.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, foreground.getVisibility());
        // While the controls are locked, the lock item shows the outline icon.
        assertEquals(R.drawable.ic_action_lock_outline,
                shadowOf(toolbar.getMenu().findItem(R.id.menu_action_lock_controls).getIcon()).getCreatedFromResId());
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_lock_controls, 0);
        // Unlocking hides the controls' foreground layout again.
        assertEquals(View.GONE, foreground.getVisibility());

        // The channel's audio track is taken again.
        back();
        // Position 14 is today. Its type 1 programme is on the same channel, so the track saved
        // for that channel, German (2), should come back.
        day(schedule, 14);
        MediaPlayer again = player(play(schedule, program(schedule, 1)));
        host.until(a -> again.getAudioTrack() == 2, 20000);
        assertEquals(2, again.getAudioTrack());
    }

    @Test
    public void phoneSwitchesChannelsGroupsAndProgrammesInsideThePlayer() {
        host.signIn();
        host.launch();
        ScheduleActivity schedule = schedule("First News");
        PlaybackActivity playback = play(schedule, program(schedule, 1));
        View screen = playback.getWindow().getDecorView();
        Toolbar toolbar = playback.findViewById(R.id.toolbar);
        // Down plays the next channel of the group, once the group's list is known.
        host.until(a -> field(playback, "mIsPlaylistAvailable"), 20000);
        key(playback, KeyEvent.KEYCODE_DPAD_DOWN);
        // The group's channel after First News is Cinema Plus, channel 3.
        host.until(a -> "Cinema Plus".equals(toolbar.getTitle()) && uri(playback).endsWith("live/3.m3u8"), 20000);
        assertEquals(STREAMS + "live/3.m3u8", uri(playback));

        // This menu item opens the in-player panel with groups, channels and the guide.
        toolbar.getMenu().performIdentifierAction(R.id.menu_action_show_epg, 0);
        host.settle();
        // The first click selects the channel, the second plays it.
        click(screen, "First News");
        host.settle();
        click(screen, "First News");
        host.until(a -> "First News".equals(toolbar.getTitle()) && uri(playback).endsWith("live/1.m3u8"), 20000);
        assertEquals(STREAMS + "live/1.m3u8", uri(playback));

        // Clicking the Kids group fills the channel list with that group's channels.
        click(screen, "Kids");
        host.until(a -> AppHost.texts(screen).containsAll(List.of("Kids Club", "Cartoon Land")), 20000);
        assertTrue(AppHost.texts(screen).containsAll(List.of("Kids Club", "Cartoon Land")));
        playback.findViewById(R.id.open_epg_button).performClick();
        // The guide follows to the group's first channel, Kids Club.
        host.until(a -> AppHost.texts(playback.findViewById(R.id.rvTimeline)).contains("Story Time"), 20000);
        // The day and row helpers work on the player screen too, because they look up rvTimeline
        // and the DaysAdapter list on any activity.
        day(playback, 13);
        Program archived = program(playback, 2);
        clickRow(playback, archived);
        host.until(a -> uri(playback).contains("archive"), 20000);
        // Channel 5 is Kids Club, the group's first channel, so its archive address carries that
        // channel's id.
        assertEquals(STREAMS + "archive/5/" + archived.getStart() + ".m3u8", uri(playback));

        // Pulling the groups down loads them again, and the spinner stops once they are in.
        SwipeRefreshLayout groups = playback.findViewById(R.id.swipe_container_groups);
        groups.setRefreshing(true);
        // setRefreshing alone does not notify the layout's listener, so the private mListener is
        // called directly to act as a pull.
        PlaybackJobsTest.<SwipeRefreshLayout.OnRefreshListener>field(groups, "mListener").onRefresh();
        host.until(a -> !groups.isRefreshing(), 20000);
        assertFalse(groups.isRefreshing());
    }

    @Test
    @Config(qualifiers = "television")
    public void tvPlayerControls() throws InterruptedException {
        NavigationTeleActivity navigation = tvNavigation();
        Activity playback = tvPlay(navigation, "First News");
        InnerApi api = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class);
        // The programme that the player plays (the list's may have ended meanwhile).
        Program live = api.getPlaybackRepository().playingProgram().blockingFirst().get();
        // The centre key opens the info overlay, and a later Back closes it.
        key(playback, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(AppHost.texts(playback.getWindow().getDecorView()).containsAll(List.of("First News", live.getName())));

        MediaController controller = playback.findViewById(R.id.media_controller);
        controller.getButtonPlayView().performClick();
        assertFalse(player(playback).isPlaying());
        controller.getButtonPlayView().performClick();
        assertTrue(player(playback).isPlaying());
        playback.onBackPressed();
        host.settle();

        // Rewinding past the starts of this programme and the one before goes to the programme before them, played
        // from a minute before its end (a target in the last five minutes would keep playing live).
        List<Program> epg = api.getRepository().obtainEpg(1, live.getStart() - 6 * 3600, 7).blockingGet();
        // before() takes the programme whose end equals the given start, which is the one directly
        // before it. get() throws if the guide has a gap there.
        UnaryOperator<Program> before = next -> epg.stream().filter(p -> p.getEnd() == next.getStart()).findFirst().get();
        Program previous = before.apply(live);
        Program earlier = before.apply(previous);
        // The first target is 60 s before the end of the programme two places back.
        stepInto(playback, earlier, KeyEvent.KEYCODE_DPAD_LEFT, earlier.getEnd() - 60);
        // Winding on past its end goes to the next one, played from its start, also when the steps come while the
        // overlay of the last seek still shows.
        Thread.sleep(1000);
        stepInto(playback, previous, KeyEvent.KEYCODE_DPAD_RIGHT, previous.getStart());
    }

    /** Presses the key quickly, as a held remote does, until the player names the programme; it plays from the time. */
    private void stepInto(Activity playback, Program program, int key, int time) {
        // The presses stop as soon as the name matches, so the seek does not go past the
        // programme. The limit is 200 presses. If it is reached without a match, the wait and the
        // assert below fail.
        for (int i = 0; i < 200 && !program.getName().equals(text(playback, R.id.program_name_text_view)); i++) {
            key(playback, key);
        }
        String stream = STREAMS + "archive/1/" + time + ".m3u8";
        host.until(a -> uri(playback).equals(stream), 20000);
        assertEquals(stream, uri(playback));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvChannelListInsideThePlayer() {
        NavigationTeleActivity navigation = tvNavigation();
        Activity playback = tvPlay(navigation, "First News");
        // The centre key shows the overlay. Down then opens the channel list as a separate overlay
        // activity.
        key(playback, KeyEvent.KEYCODE_DPAD_CENTER);
        host.settle();
        key(playback, KeyEvent.KEYCODE_DPAD_DOWN);
        Activity overlay = host.until(a -> a instanceof OverlayNavigationTeleActivity, 20000);
        host.until(a -> AppHost.find(a.getWindow().getDecorView(), "Cinema Plus") != null, 20000);
        // Pressing a channel in the overlay switches the player behind it to channel 3 before the
        // overlay is closed.
        press(itemView(overlay, "Cinema Plus"));
        host.until(a -> uri(playback).endsWith("live/3.m3u8"), 20000);
        overlay.onBackPressed();
        // The overlay's result is handed to the player, after which the player's channel name must
        // show Cinema Plus.
        host.returnResult(overlay, playback);
        assertEquals(STREAMS + "live/3.m3u8", uri(playback));
        assertEquals("Cinema Plus", text(playback, R.id.channel_name_text_view));
    }

    /** Another video player app on the device. */
    public static class VideoPlayer extends Activity {
    }

    private static void installPlayer() throws IntentFilter.MalformedMimeTypeException {
        ComponentName player = new ComponentName("org.example.player", VideoPlayer.class.getName());
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // nonLocalizedLabel is the app name shown in the player list, which phone test clicks by
        // text.
        packageManager.addActivityIfNotPresent(player).nonLocalizedLabel = "Example Player";
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("video/*");
        packageManager.addIntentFilterForActivity(player, filter);
    }

    private void assertLaunched(String url) {
        // Waits for the launched VideoPlayer that is not finishing, then checks the intent the app
        // built: the action, the target package, the stream address as data, and the MIME type.
        Intent intent = host.until(a -> a instanceof VideoPlayer && !a.isFinishing(), 20000).getIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("org.example.player", intent.getComponent().getPackageName());
        assertEquals(url, intent.getDataString());
        assertEquals("video/*", intent.getType());
    }

    private NavigationTeleActivity tvNavigation() {
        host.signIn();
        host.launch();
        NavigationTeleActivity navigation = host.waitFor(NavigationTeleActivity.class);
        // The channel rows load after launch, so the navigation screen is returned only once First
        // News is shown.
        host.until(a -> AppHost.find(a.getWindow().getDecorView(), "First News") != null, 20000);
        return navigation;
    }

    /** Shows yesterday's guide of the selected channel (today's may have no ended programme yet) and gives its programmes. */
    private List<Program> tvYesterday(NavigationTeleActivity navigation) {
        RecyclerView days = navigation.findViewById(R.id.timeline_recycler_view);
        RecyclerView epg = navigation.findViewById(R.id.epg_recycler_view);
        // Position 13 of the day list is yesterday. findViewHolderForAdapterPosition gives null
        // until the row is laid out.
        host.until(a -> days.findViewHolderForAdapterPosition(13) != null, 20000);
        press(days.findViewHolderForAdapterPosition(13).itemView);
        // The wait ends only when every row has type 2, which means yesterday's list has replaced
        // today's. mItems is the adapter's private list, read by reflection.
        host.until(a -> epg.getAdapter().getItemCount() > 0 && PlaybackJobsTest.<List<Program>>field(epg.getAdapter(), "mItems").stream().allMatch(p -> p.getType() == 2), 20000);
        return field(epg.getAdapter(), "mItems");
    }

    /** Plays the programme at this position of the guide on the screen. */
    private Activity tvPlayRow(NavigationTeleActivity navigation, int position) {
        RecyclerView epg = navigation.findViewById(R.id.epg_recycler_view);
        // The row is scrolled into view first, because a row that is not laid out has no view
        // holder to press.
        epg.scrollToPosition(position);
        host.settle();
        press(epg.findViewHolderForAdapterPosition(position).itemView);
        return playing(PlaybackTeleActivity.class);
    }

    private Activity tvPlay(NavigationTeleActivity navigation, String channel) {
        press(itemView(navigation, channel));
        return playing(PlaybackTeleActivity.class);
    }

    /** Opens the programme guide of a channel from the channel list on the screen. */
    private ScheduleActivity schedule(String channel) {
        // Waits until any screen shows the channel, then clicks it on the current screen.
        host.until(a -> AppHost.find(a.getWindow().getDecorView(), channel) != null, 20000);
        click(host.current().getWindow().getDecorView(), channel);
        ScheduleActivity schedule = host.waitFor(ScheduleActivity.class);
        // The guide loads after the screen opens, so it is returned only once rvTimeline has rows.
        host.until(a -> ((RecyclerView) schedule.findViewById(R.id.rvTimeline)).getAdapter().getItemCount() > 0, 20000);
        return schedule;
    }

    /** Shows the guide of the day at this position of the screen's days: today at 14, yesterday (only ended programmes) at 13. */
    private void day(Activity screen, int position) {
        // The day list has no id used here, so it is found as the RecyclerView whose adapter is a
        // DaysAdapter.
        RecyclerView days = findAll(screen.getWindow().getDecorView(), RecyclerView.class).stream()
                .filter(list -> list.getAdapter() instanceof DaysAdapter).findFirst().get();
        EpgAdapter epg = (EpgAdapter) ((RecyclerView) screen.findViewById(R.id.rvTimeline)).getAdapter();
        days.scrollToPosition(position);
        host.until(a -> days.findViewHolderForAdapterPosition(position) != null, 20000);
        days.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The wait ends only when the new day has replaced the old one. A day at 14 must contain a
        // type 1 row, and any other day must contain none. For example, with position 13 the wait
        // needs rows present and no live one.
        host.until(a -> epg.getItemCount() > 0 && IntStream.range(0, epg.getItemCount()).anyMatch(i -> epg.getItem(i).getType() == 1) == (position == 14), 20000);
    }

    private static Program program(Activity screen, int type) {
        EpgAdapter adapter = (EpgAdapter) ((RecyclerView) screen.findViewById(R.id.rvTimeline)).getAdapter();
        // Returns the first row of the given type. If no row has that type, it fails with an
        // AssertionError.
        for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getItem(i).getType() == type) return adapter.getItem(i);
        throw new AssertionError("no programme of type " + type);
    }

    private PlaybackActivity play(ScheduleActivity schedule, Program program) {
        clickRow(schedule, program);
        return playing(PlaybackActivity.class);
    }

    /** The newly started player, once it plays. */
    private <T extends Activity> T playing(Class<T> type) {
        // Screens that are finishing are skipped, so a closing player is not taken for the new
        // one.
        Activity playback = host.until(a -> type.isInstance(a) && !a.isFinishing(), 20000);
        // The screen is returned only once its player reports that it is playing, so uri() is set
        // by then.
        host.until(a -> player(playback).isPlaying(), 20000);
        return type.cast(playback);
    }

    private void clickRow(Activity screen, Program program) {
        RecyclerView list = screen.findViewById(R.id.rvTimeline);
        EpgAdapter adapter = (EpgAdapter) list.getAdapter();
        // Finds the row by equals on Program. The programme must be in the adapter, because the
        // search has no upper bound.
        int row = 0;
        while (!adapter.getItem(row).equals(program)) row++;
        int position = row;
        list.scrollToPosition(position);
        host.until(a -> list.findViewHolderForAdapterPosition(position) != null, 20000);
        // The click goes to the inner list_item_epg view, which handles the row's click, not to
        // the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.list_item_epg).performClick();
    }

    private void enterPin(Activity screen, String pin) {
        // Settling first lets the PIN box appear. Settling afterwards lets the check run and its
        // toast or player follow.
        host.settle();
        ((EditText) screen.findViewById(R.id.etPinCode)).setText(pin);
        screen.findViewById(R.id.btnLaunch).performClick();
        host.settle();
    }

    private void submitPin(Activity details, String pin) {
        host.settle();
        EditText field = details.findViewById(R.id.etPin);
        field.setText(pin);
        // The PIN is submitted through the keyboard's Done action, not through a button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Leaves the current screen with Back. */
    private void back() {
        host.current().onBackPressed();
        // Finished screens must be driven through their lifecycle by their controllers, so that
        // their stop and destroy callbacks run before the next step.
        destroyFinished();
        host.settle();
    }

    private void destroyFinished() {
        for (ActivityController<? extends Activity> c : host.started) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) c.pause().stop().destroy();
        }
    }

    /**
     * A down event followed by an up event makes one complete key press on the activity.
     */
    static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Moves the focus to the view and presses the remote's centre key shortly. */
    static void press(View view) {
        view.requestFocus();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
    }

    /** Clicks the nearest clickable view around the text, or its row in a list. */
    static void click(View root, String text) {
        View view = AppHost.find(root, text);
        // When the text is missing, the failure message lists every text on the screen.
        if (view == null) throw new AssertionError("no " + text + " in " + AppHost.texts(root));
        while (!view.isClickable()) {
            // A list row is not itself clickable, so the click goes through the AdapterView's
            // performItemClick, with the row's position and id.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
            // Climbs the view tree until a clickable view is found.
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The row of a list on the screen that shows the text. */
    static View itemView(Activity screen, String text) {
        View view = AppHost.find(screen.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * Collects matching views in depth-first order, parents before children, with the starting
     * view included.
     */
    static <T> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The player stand-in behind the screen's player. */
    static MediaPlayer player(Activity activity) {
        // A ViewModelProvider on the same activity returns the PlayerViewModel that the screen
        // already uses, and its private mediaPlayer field is read by reflection.
        return field(new ViewModelProvider((FragmentActivity) activity, PlayerViewModel.getFactory()).get(PlayerViewModel.class), "mediaPlayer");
    }

    /** The address of the stream that the player plays. */
    static String uri(Activity activity) {
        return player(activity).getMedia().getUri().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) {
        try {
            // getDeclaredField searches only the object's own class, so a field declared in a
            // superclass ends in an AssertionError.
            java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
