/*
 * Drives programme search with the demo account signed in through AppHost. On the phone, search
 * opens from the channels menu; the test types a query and checks each drawn row's time range and
 * title. It then narrows the results with the filter checkboxes and plays the first result. On TV,
 * search opens from the browse title orb with a D-pad press, and the test reads the playback
 * intent that a result card starts. Expected times come from clock(), which uses the account zone,
 * so they match what the screen renders.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.playback.mobile.presentation.PlaybackActivity;
import io.github.talvezo.tv2.mobile.features.playback.tele.presentation.PlaybackTeleActivity;
import io.github.talvezo.tv2.mobile.features.search.program.presentation.SearchProgramActivity;
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.SearchTeleActivity;
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.support.ProgramCardView;
import io.github.talvezo.tv2.mobile.models.FoundProgram;
import io.github.talvezo.tv2.mobile.models.Program;
import io.github.talvezo.tv2.mobile.models.StreamInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Search programmes by text with the archive / on air / coming filters, and open a result (phone and TV). */
@RunWith(RobolectricTestRunner.class)
public class ProgrammeSearchTest {

    /** The demo account's time zone in data.json. */
    private static final ZoneId ACCOUNT_ZONE = ZoneId.of("Europe/Berlin");

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void phoneSearchWithTheArchiveFilterAndOpenAResult() {
        host.signIn();
        host.launch();
        shadowOf(host.waitFor(ChannelsActivity.class)).clickMenuItem(R.id.search_epg);
        SearchProgramActivity search = host.waitFor(SearchProgramActivity.class);
        ListView list = search.findViewById(R.id.lvSearchList);
        ((EditText) search.findViewById(R.id.etQuery)).setText("weather");
        // Results arrive after typing, so the row checks only begin once the list has drawn at
        // least one row.
        host.until(a -> list.getChildCount() > 0, 20000);
        // Walks only the drawn rows. Child indices start at 0 for the visible window, so
        // getFirstVisiblePosition() + i maps a child back to its adapter item.
        for (int i = 0; i < list.getChildCount(); i++) {
            FoundProgram p = (FoundProgram) list.getItemAtPosition(list.getFirstVisiblePosition() + i);
            List<String> texts = AppHost.texts(list.getChildAt(i));
            // The first text is start and end in HH:mm, for example "01:00 - 02:00" for epoch
            // seconds 0 and 3600 in Europe/Berlin. The third text is the title with its double
            // space.
            assertEquals(clock(p.getStart()) + " - " + clock(p.getEnd()), texts.get(0));
            assertEquals("First News  Weather", texts.get(2));
        }

        // Opens the filter panel and clicks the cbOnAir and cbFeature boxes; afterwards only ended
        // results of type 2 are expected.
        search.findViewById(R.id.image_button_filter).performClick();
        search.findViewById(R.id.cbOnAir).performClick();
        search.findViewById(R.id.cbFeature).performClick();
        // now is in epoch seconds, the unit FoundProgram's start and end use, so onlyRecorded can
        // compare them directly.
        long now = System.currentTimeMillis() / 1000;
        // The list refreshes after the filter change, so the wait needs both a non-empty list and
        // only matching items. The assertTrue then fails the test if that state was not reached.
        host.until(a -> list.getCount() > 0 && onlyRecorded(list, now), 20000);
        assertTrue(onlyRecorded(list, now));

        FoundProgram first = (FoundProgram) list.getItemAtPosition(0);
        // Clicking item 0 starts the phone player, whose StreamInfo must end in the archive path
        // named by the programme's start. For example, start 1000 gives a location ending in
        // /archive/1/1000.m3u8.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        StreamInfo stream = host.waitFor(PlaybackActivity.class).getIntent().getParcelableExtra("EXTRA_STREAM_INFO");
        assertTrue(stream.getVideoLocation(), stream.getVideoLocation().endsWith("/archive/1/" + first.getStart() + ".m3u8"));
    }

    @Test
    @Config(qualifiers = "television")
    public void tvSearchAndOpenAResult() {
        host.signIn();
        host.launch();
        Activity navigation = host.waitFor(NavigationTeleActivity.class);
        // Focuses the search orb in the leanback title bar and sends a full DPAD_CENTER down/up
        // pair, as a remote's select does.
        navigation.findViewById(androidx.leanback.R.id.title_orb).requestFocus();
        navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        navigation.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Activity search = host.waitFor(SearchTeleActivity.class);
        ((EditText) search.findViewById(androidx.leanback.R.id.lb_search_text_editor)).setText("weather");
        // Results show as ProgramCardView cards somewhere in the view tree, so card() searches the
        // whole decor view until one exists.
        host.until(a -> card(search.getWindow().getDecorView()) != null, 20000);
        assertTrue(AppHost.texts(search.getWindow().getDecorView()).contains("Programmes for \"weather\""));

        View card = card(search.getWindow().getDecorView());
        List<String> shown = AppHost.texts(card);
        assertTrue(shown.contains("First News  Weather"));
        card.performClick();
        // The TV player screen itself is the watching job's; here the intent that asks for it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent playback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PlaybackTeleActivity.class.getName(), playback.getComponent().getClassName());
        // The programme travels as a parcelable extra. Its times, formatted with clock(), must
        // match the first text of the card that was clicked.
        Program opened = playback.getParcelableExtra("EXTRA_PLAYBACK_PROGRAM");
        assertEquals("Weather", opened.getName());
        assertEquals(clock(opened.getStart()) + " - " + clock(opened.getEnd()), shown.get(0));
    }

    /** Every result has ended and has a record. */
    private static boolean onlyRecorded(ListView list, long now) {
        // Returns false at the first item whose type is not 2 or whose end is after now. An empty
        // list returns true, which is why the wait above also requires getCount() > 0.
        for (int i = 0; i < list.getCount(); i++) {
            FoundProgram p = (FoundProgram) list.getItemAtPosition(i);
            if (p.getType() != 2 || p.getEnd() > now) return false;
        }
        return true;
    }

    /**
     * Depth-first search that returns the first ProgramCardView in child order, or null when the
     * tree has none.
     */
    private static View card(View view) {
        if (view instanceof ProgramCardView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View card = card(((ViewGroup) view).getChildAt(i));
                if (card != null) return card;
            }
        }
        return null;
    }

    /**
     * Formats epoch seconds as 24-hour HH:mm in the account zone whatever the JVM zone is; for
     * example, 0 gives 01:00.
     */
    private static String clock(int seconds) {
        return DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochSecond(seconds).atZone(ACCOUNT_ZONE));
    }
}
