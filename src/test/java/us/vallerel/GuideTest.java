/*
 * Checks the programme guide against the repository's own answer for the same channel and day, on
 * phone, tablet and TV layouts. assertDayShown asks the InnerApi repository for a day's
 * programmes, then waits until the guide's visible rows equal what expected() builds from them.
 * Each row is a start time as HH:mm in ACCOUNT_ZONE with the name, plus the description when
 * descriptions show. In the 21-entry day list, position 14 is today, so position 13 is yesterday.
 * serve() rewrites the server's data before the app first calls it, which lets a test empty or
 * change a channel's schedule.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import apiserver.ApiServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.epg.presentation.ScheduleActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.unknown.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A channel's programme guide of a chosen day, in the account's time zone, on phone, tablet and TV. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /** The demo account's time zone in data.json. */
    private static final ZoneId ACCOUNT_ZONE = ZoneId.of("Europe/Berlin");

    /**
     * The host signs in, launches and waits for screens, and tests that need other data replace
     * its server.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneGuideOfAChosenDay() {
        ScheduleActivity schedule = openGuideOfTheFirstChannel();
        // The guide's title bar shows the name of the opened channel.
        assertEquals("First News", schedule.getSupportActionBar().getTitle());
        RecyclerView days = schedule.findViewById(R.id.rvList);
        RecyclerView epg = schedule.findViewById(R.id.rvTimeline);
        // Channel id 1 on today's entry at position 14, with descriptions shown on the phone.
        assertDayShown(days, epg, 1, 14, true);
        // Position p shows today plus (p − 14) days, so the 21 entries run from 14 days back
        // (position 0) to 6 days ahead (position 20).
        assertEquals(21, days.getAdapter().getItemCount());
        // Clicking position 13 picks yesterday, and the guide reloads for that day.
        days.findViewHolderForAdapterPosition(13).itemView.performClick();
        assertDayShown(days, epg, 1, 13, true);
    }

    @Test
    public void phoneDayWithoutProgrammesShowsTheFailView() throws IOException {
        // An empty schedule leaves channel 1 with no programmes on any day.
        serve(data -> channel(data, 1).add("schedule", new JsonArray()));
        ScheduleActivity schedule = openGuideOfTheFirstChannel();
        View fail = schedule.findViewById(R.id.epg_loading_fail_container);
        host.until(a -> fail.getVisibility() == View.VISIBLE, 20000);
        // The fail view's texts are exactly these two buttons, in this order.
        assertEquals(List.of("Refresh", "Play live"), AppHost.texts(fail));
        assertEquals(View.GONE, schedule.findViewById(R.id.rvTimeline).getVisibility());
    }

    @Test
    public void phoneDayThatCannotBeLoadedShowsTheFailView() {
        ScheduleActivity schedule = openGuideOfTheFirstChannel();
        RecyclerView days = schedule.findViewById(R.id.rvList);
        // The server stops only once position 13 is bound, so the request for that day, made by
        // the click, is the one that fails.
        host.until(a -> days.findViewHolderForAdapterPosition(13) != null, 20000);
        host.server.stop();
        days.findViewHolderForAdapterPosition(13).itemView.performClick();
        View fail = schedule.findViewById(R.id.epg_loading_fail_container);
        host.until(a -> fail.getVisibility() == View.VISIBLE, 20000);
        assertEquals(View.VISIBLE, fail.getVisibility());
        // A failed load also ends the pull-to-refresh indicator.
        assertFalse(((SwipeRefreshLayout) schedule.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void phoneGuideCollapsesLongDescriptionsAsSet() throws IOException {
        // Each sentence with its space is 37 characters, so five of them come to 185, and trimming
        // the last space leaves 184. That is longer than the 149 characters kept when collapsed.
        String text = "A description long enough to be cut. ".repeat(5).trim();
        serve(data -> channel(data, 1).getAsJsonArray("schedule")
                .forEach(show -> show.getAsJsonObject().addProperty("description", text)));
        // The setting is stored before launch, so the guide reads it when it opens. With the value
        // 2, the asserts below expect collapsed descriptions with a More button.
        new Preferences(RuntimeEnvironment.getApplication()).setEpgDescriptionVisible(2);
        RecyclerView epg = openGuideOfTheFirstChannel().findViewById(R.id.rvTimeline);
        host.until(a -> epg.getChildCount() > 0, 20000);
        TextView description = epg.getChildAt(0).findViewById(R.id.tvDescription);
        TextView more = epg.getChildAt(0).findViewById(R.id.expand_button);
        // The collapsed text is the first 149 characters followed by a single ellipsis character.
        assertEquals(text.substring(0, 149) + "…", description.getText().toString());
        assertEquals("More", more.getText().toString());
        // The button expands the row in place: the text becomes complete and the label turns to
        // Less.
        more.performClick();
        assertEquals(text, description.getText().toString());
        assertEquals("Less", more.getText().toString());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void tabletShowsTheGuideBesideTheChannels() {
        // At 1280dp landscape the list, the days and the guide all live in ChannelsActivity, so no
        // ScheduleActivity opens.
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        RecyclerView days = channels.findViewById(R.id.rvList);
        RecyclerView epg = channels.findViewById(R.id.rvTimeline);
        assertDayShown(days, epg, 1, 14, true);
        RecyclerView list = channels.findViewById(R.id.channels_recycler_view);
        // Clicking the second row switches the guide to channel id 3, and today stays selected.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertDayShown(days, epg, 3, 14, true);
    }

    @Test
    @Config(qualifiers = "television")
    public void tvGuideOfAChosenDayWithoutDescriptions() {
        // With the value 1, the guide shows no descriptions, so each row carries only its caption.
        new Preferences(RuntimeEnvironment.getApplication()).setEpgDescriptionVisible(1);
        host.signIn();
        host.launch();
        Activity navigation = host.waitFor(NavigationTeleActivity.class);
        // The TV timeline is laid out after the navigation screen appears, hence the wait before
        // the lookups.
        host.until(a -> navigation.findViewById(R.id.timeline_recycler_view) != null, 20000);
        RecyclerView days = navigation.findViewById(R.id.timeline_recycler_view);
        RecyclerView epg = navigation.findViewById(R.id.epg_recycler_view);
        assertDayShown(days, epg, 1, 14, false);
        assertEquals(21, days.getAdapter().getItemCount());
        // The day is chosen as a remote does it: focus, then a centre down/up pair.
        days.findViewHolderForAdapterPosition(13).itemView.requestFocus();
        navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertDayShown(days, epg, 1, 13, false);
    }

    private ScheduleActivity openGuideOfTheFirstChannel() {
        host.signIn();
        host.launch();
        RecyclerView list = host.waitFor(ChannelsActivity.class).findViewById(R.id.channels_recycler_view);
        // The first row is clicked only once the list has children, since getChildAt(0) is null
        // before that.
        host.until(a -> list.getChildCount() > 0, 20000);
        list.getChildAt(0).performClick();
        return host.waitFor(ScheduleActivity.class);
    }

    /** The day at this position (today at 14) is selected; the guide shows the server's programmes from its midnight. */
    private void assertDayShown(RecyclerView days, RecyclerView epg, int channelId, int position, boolean descriptions) {
        // Position 13 gives plusDays(−1), that is yesterday in ACCOUNT_ZONE, and the request
        // starts at that day's midnight in epoch seconds.
        LocalDate date = LocalDate.now(ACCOUNT_ZONE).plusDays(position - 14);
        // blockingGet holds the test thread until the repository answers, so the expected list is
        // complete before the wait begins.
        List<Program> programmes = FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class)
                .getRepository().obtainEpg(channelId, date.atStartOfDay(ACCOUNT_ZONE).toEpochSecond(), 24).blockingGet();
        // Rows are recycled, so only the rows on screen are compared. The wait also requires the
        // day's holder to be bound and selected, all within 20000 ms.
        host.until(a -> epg.getChildCount() > 0 && shown(epg).equals(expected(epg, programmes, descriptions))
                && days.findViewHolderForAdapterPosition(position) != null
                && days.findViewHolderForAdapterPosition(position).itemView.isSelected(), 20000);
        // The adapter must hold the whole day, not only the rows on screen.
        assertEquals(programmes.size(), epg.getAdapter().getItemCount());
        assertEquals(expected(epg, programmes, descriptions), shown(epg));
        View day = days.findViewHolderForAdapterPosition(position).itemView;
        assertTrue(day.isSelected());
        // The day label shows a two-digit day of the month, so the 5th shows "05".
        assertTrue(AppHost.texts(day).contains(String.format("%02d", date.getDayOfMonth())));
    }

    private static Map<Integer, List<String>> shown(RecyclerView epg) {
        Map<Integer, List<String>> rows = new LinkedHashMap<>();
        for (int i = 0; i < epg.getChildCount(); i++) {
            // Keys are adapter positions, since after a scroll the first child need not be
            // position 0.
            rows.put(epg.getChildAdapterPosition(epg.getChildAt(i)), AppHost.texts(epg.getChildAt(i)));
        }
        return rows;
    }

    private static Map<Integer, List<String>> expected(RecyclerView epg, List<Program> programmes, boolean descriptions) {
        Map<Integer, List<String>> rows = new LinkedHashMap<>();
        // Built on the same positions as shown(), so the two maps compare row by row.
        for (int position : shown(epg).keySet()) {
            // While a row is being laid out, getChildAdapterPosition gives NO_POSITION (−1). The
            // empty map then never equals the non-empty shown map, so until keeps waiting.
            if (position < 0 || position >= programmes.size()) return Map.of();
            Program p = programmes.get(position);
            // A start of 20:15 in Berlin named Weather gives "20:15  Weather", with two spaces
            // between them.
            String caption = DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(p.getStart()).atZone(ACCOUNT_ZONE))
                    + "  " + p.getName();
            rows.put(position, descriptions ? List.of(caption, p.getDescription()) : List.of(caption));
        }
        return rows;
    }

    /** Restarts the stand-in server on data.json as changed by edit (before the app's first call). */
    private void serve(Consumer<JsonObject> edit) throws IOException {
        // The path is read relative to the working directory.
        JsonObject data = JsonParser.parseString(Files.readString(Path.of("stubs/apiserver/data.json"))).getAsJsonObject();
        edit.accept(data);
        host.server.stop();
        // Port 0 lets the system choose a free port, and the new data goes to a fresh temporary
        // file.
        host.server = ApiServer.start(0, Files.writeString(Files.createTempFile("data", ".json"), data.toString()));
        // The app reaches the server through the http.proxyPort system property, which moves to
        // the new port.
        System.setProperty("http.proxyPort", String.valueOf(host.server.port()));
    }

    private static JsonObject channel(JsonObject data, int id) {
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            if (channel.getAsJsonObject().get("id").getAsInt() == id) return channel.getAsJsonObject();
        }
        // An id missing from data.json fails the test here instead of editing nothing.
        throw new AssertionError("no channel " + id);
    }
}
