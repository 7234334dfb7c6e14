/*
 * Drives the television build under Robolectric with remote-control keys: it browses groups and
 * channel rows, searches channels, toggles favourites from a channel's details and reorders
 * favourites from the settings. Each test signs in and launches through start(), then moves focus
 * with host.press. Because content arrives on the app's own threads, each test checks results by
 * waiting on rows or texts rather than reading them at once. The helpers share the AppHost rule.
 * navigation() fetches the leanback navigation fragment, waitChannels waits on its main fragment's
 * channel list, reach waits for a fresh activity of a type, and click climbs to a clickable
 * ancestor.
 */
package us.vallerel;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.DetailsTeleActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleFragment;
import io.github.talvezo.tv2.mobile.features.preferences.favorites.ReorderTeleActivity;
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.SearchTeleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import us.vallerel.presentation.preferences.tele.view.EmeraldPreferencesTeleActivity;

/** The TV's jobs on groups, channels, channel search and favourites, with the remote control's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class ChannelsTvTest {

    /**
     * Every helper below goes through this one host, which signs in, launches, waits and sends
     * keys for each test.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void browsesGroupsAndChannelsWithProgrammeAndLogo() {
        NavigationTeleActivity tv = start();
        // The start view is the favourites group: removesAndAddsFavourites removes its second row,
        // Cinema Plus, through "Remove from favourites".
        RecyclerView channels = waitChannels(tv, "First News", "Cinema Plus");
        View row = channels.getChildAt(0);
        // The current programme depends on the time of day, so the title only has to be one of
        // these four.
        assertTrue(List.of("News at the Hour", "Weather", "Business Today", "Morning Talk")
                .contains(((TextView) row.findViewById(R.id.tvProgramTitle)).getText().toString()));
        // The logo is loaded after the row is bound, so the test waits up to 3000 ms before the
        // BitmapDrawable cast below.
        host.until(a -> ((ImageView) row.findViewById(R.id.ivThumb)).getDrawable() instanceof BitmapDrawable, 3000);
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) row.findViewById(R.id.ivThumb)).getDrawable();
        assertEquals(List.of(200, 115), List.of(logo.getBitmap().getWidth(), logo.getBitmap().getHeight()));

        // Back takes focus from the channel rows to the headers column, so the header list can be
        // read and walked with up and down.
        host.press(tv, KEYCODE_BACK);
        // Sport has no channels, so it has no row.
        assertEquals(List.of("Menu", "Favourites", "News", "Films", "Kids", "Night"),
                AppHost.texts(navigation(tv).getHeadersSupportFragment().getVerticalGridView()));
        // With Favourites as the focused header, one step down selects News, whose rows are First
        // News and World Report.
        host.press(tv, KEYCODE_DPAD_DOWN);
        waitChannels(tv, "First News", "World Report");
    }

    @Test
    public void searchesChannelsByName() {
        NavigationTeleActivity tv = start();
        // Up from the headers to the search orb.
        host.press(tv, KEYCODE_BACK);
        // From the Favourites header, two presses of up reach the orb, and centre then opens the
        // search screen.
        host.press(tv, KEYCODE_DPAD_UP);
        host.press(tv, KEYCODE_DPAD_UP);
        host.press(tv, KEYCODE_DPAD_CENTER);
        SearchTeleActivity search = host.waitFor(SearchTeleActivity.class);
        TextView query = search.findViewById(androidx.leanback.R.id.lb_search_text_editor);
        // The query is set straight on leanback's editor rather than typed key by key, and the
        // results follow the text change.
        query.setText("news");
        waitText(search, "Channels for \"news\"");
        waitText(search, "First News");
        // A query that matches no channel replaces the list with the not-found message, which
        // quotes the query.
        query.setText("nothing like this");
        waitText(search, "Nothing found for \"nothing like this\"");
    }

    @Test
    public void removesAndAddsFavourites() {
        NavigationTeleActivity tv = start();
        waitChannels(tv, "First News", "Cinema Plus");
        // Down moves focus to the second favourite, Cinema Plus, so its details offer removal.
        host.press(tv, KEYCODE_DPAD_DOWN);
        toggleFavourite(tv, "Remove from favourites");
        waitChannels(tv, "First News");

        // Back to the headers, then two presses of down go from Favourites past News to Films, and
        // right enters the Films rows.
        host.press(tv, KEYCODE_BACK);
        host.press(tv, KEYCODE_DPAD_DOWN);
        host.press(tv, KEYCODE_DPAD_DOWN);
        host.press(tv, KEYCODE_DPAD_RIGHT);
        waitChannels(tv, "Cinema Plus", "Classic Films", "Music Box");
        // The second Films row, Classic Films, is not a favourite, so its action reads "Add to
        // favourites".
        host.press(tv, KEYCODE_DPAD_DOWN);
        toggleFavourite(tv, "Add to favourites");

        // Two presses of up return to Favourites, which now ends with the newly added Classic
        // Films.
        host.press(tv, KEYCODE_BACK);
        host.press(tv, KEYCODE_DPAD_UP);
        host.press(tv, KEYCODE_DPAD_UP);
        waitChannels(tv, "First News", "Classic Films");
    }

    @Test
    public void reordersFavourites() {
        NavigationTeleActivity tv = start();
        waitChannels(tv, "First News", "Cinema Plus");
        // From the headers, up reaches Menu, three presses of right move along it to the settings
        // entry, and centre opens EmeraldPreferencesTeleActivity.
        host.press(tv, KEYCODE_BACK);
        host.press(tv, KEYCODE_DPAD_UP);
        host.press(tv, KEYCODE_DPAD_RIGHT);
        host.press(tv, KEYCODE_DPAD_RIGHT);
        host.press(tv, KEYCODE_DPAD_RIGHT);
        host.press(tv, KEYCODE_DPAD_CENTER);
        EmeraldPreferencesTeleActivity settings = host.waitFor(EmeraldPreferencesTeleActivity.class);
        click(settings, "Reorder favourite channels");
        ReorderTeleActivity reorder = host.waitFor(ReorderTeleActivity.class);
        RecyclerView list = reorder.findViewById(R.id.channels_recycler_view);
        // The reorder list starts in the current favourite order, First News then Cinema Plus.
        host.waitRows(list, "First News", "Cinema Plus");

        // First News: pick it up, move it down, put it down.
        list.getChildAt(0).requestFocus();
        host.press(reorder, KEYCODE_DPAD_CENTER);
        host.press(reorder, KEYCODE_DPAD_DOWN);
        host.press(reorder, KEYCODE_DPAD_CENTER);
        host.waitRows(list, "Cinema Plus", "First News");

        // The new order, read back from the server.
        host.press(reorder, KEYCODE_BACK);
        // Back closes the reorder screen onto the settings, and the same entry opens it again.
        click(settings, "Reorder favourite channels");
        // reach, not waitFor, because the first ReorderTeleActivity may still be in its finishing
        // state.
        ReorderTeleActivity again = reach(ReorderTeleActivity.class);
        host.waitRows(again.findViewById(R.id.channels_recycler_view), "Cinema Plus", "First News");
    }

    private NavigationTeleActivity start() {
        // Signing in comes before the launch, and the launched app is expected to settle on
        // NavigationTeleActivity.
        host.signIn();
        host.launch();
        return host.waitFor(NavigationTeleActivity.class);
    }

    /** Holds the centre key down on the focused channel (a long press opens its details), then uses the favourite action. */
    private void toggleFavourite(NavigationTeleActivity tv, String action) {
        // Only the down event is sent here, so the centre key stays held until the details screen
        // has appeared.
        tv.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KEYCODE_DPAD_CENTER));
        DetailsTeleActivity details = reach(DetailsTeleActivity.class);
        // The release goes to the same navigation window that took the press, which completes the
        // down/up pair.
        tv.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KEYCODE_DPAD_CENTER));
        // Right from the details' first focus lands on the favourite action. Its label states the
        // current state, so a channel in the wrong state fails at the assert.
        host.press(details, KEYCODE_DPAD_RIGHT);
        assertEquals(action, ((TextView) details.getWindow().getDecorView().findFocus()).getText().toString());
        // Centre runs the action, and back returns to the navigation screen, where the lists then
        // reload.
        host.press(details, KEYCODE_DPAD_CENTER);
        host.press(details, KEYCODE_BACK);
    }

    /** Waits for a new screen of this type (one that is not closing, as an earlier one is). */
    private <T extends Activity> T reach(Class<T> type) {
        // The wait lasts up to 20000 ms. The assert repeats the check, because until can return
        // without the condition being met.
        Activity activity = host.until(a -> type.isInstance(a) && !a.isFinishing(), 20000);
        assertTrue(type.isInstance(activity) && !activity.isFinishing());
        return type.cast(activity);
    }

    private static NavigationTeleFragment navigation(Activity tv) {
        // The fragment is looked up again on every call, so a fragment that has been recreated is
        // still found.
        return (NavigationTeleFragment) ((NavigationTeleActivity) tv).getSupportFragmentManager().findFragmentById(us.vallerel.R.id.navigation_fragment);
    }

    private RecyclerView waitChannels(NavigationTeleActivity tv, String... names) {
        // The main fragment has no view until it is created, and requireView throws while the view
        // is null. Both the view and its channel list are therefore checked before they are
        // fetched.
        host.until(a -> navigation(tv).getMainFragment().getView() != null
                && navigation(tv).getMainFragment().requireView().findViewById(R.id.channels_recycler_view) != null, 3000);
        RecyclerView channels = navigation(tv).getMainFragment().requireView().findViewById(R.id.channels_recycler_view);
        host.waitRows(channels, names);
        return channels;
    }

    private void waitText(Activity activity, String text) {
        host.until(a -> AppHost.texts(activity.getWindow().getDecorView()).contains(text), 3000);
        // The assert repeats the wait's test and carries the text as its message, so a timeout
        // names the missing text.
        assertTrue(text, AppHost.texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Selects the item that shows this text, as the centre key does on it. */
    private void click(Activity activity, String text) {
        // The match is usually a label inside a row. Climbing the parents reaches the view that
        // takes the click.
        host.until(a -> AppHost.find(activity.getWindow().getDecorView(), text, false) != null, 3000);
        View view = AppHost.find(activity.getWindow().getDecorView(), text, false);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settling lets the click's work, such as starting a screen, run before the caller goes
        // on.
        host.settle();
    }
}
