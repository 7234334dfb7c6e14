package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.Repository;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.epg.presentation.DaysFragment;
import io.github.talvezo.tv2.mobile.features.preferences.favorites.FavoritesEditorActivity;
import io.github.talvezo.tv2.mobile.widgets.SearchInputView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import us.vallerel.presentation.preferences.mobile.view.EmeraldPreferencesActivity;

/** The phone's jobs on groups, channels, channel search and favourites, from the start against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsPhoneTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void browsesGroupsAndChannelsWithProgrammeAndLogo() throws Exception {
        ChannelsActivity activity = start();
        // Sport has no channels, so it has no entry.
        assertEquals(List.of("Profile", "Settings", "FAVOURITES", "NEWS", "FILMS", "KIDS", "NIGHT"),
                AppHost.texts(activity.getDrawer().getRecyclerView()));
        // The screen opens on the Favourites group.
        assertEquals("Favourites", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.channels_recycler_view);
        host.waitRows(list, "First News", "Cinema Plus");
        View row = list.getChildAt(0);
        // The current programme depends on the clock, so any of these four titles is accepted for
        // the first row.
        assertTrue(List.of("News at the Hour", "Weather", "Business Today", "Morning Talk").contains(text(row, R.id.tvProgramTitle)));
        // The logo is the server's 200x115 picture of the channel (a failed load shows blank_image).
        host.until(a -> ((ImageView) row.findViewById(R.id.ivThumb)).getDrawable() instanceof BitmapDrawable, 3000);
        BitmapDrawable logo = (BitmapDrawable) ((ImageView) row.findViewById(R.id.ivThumb)).getDrawable();
        // Width and height are compared in one assertion, so a failure shows both.
        assertEquals(List.of(200, 115), List.of(logo.getBitmap().getWidth(), logo.getBitmap().getHeight()));

        // Another device drops a favourite; pulling the list down shows it.
        api().updateFavoriteState(3, false).blockingAwait();
        pullDown(activity.findViewById(R.id.swipe_container_channels));
        host.waitRows(list, "First News");

        drawerEntry(activity, "NEWS");
        // The drawer shows NEWS, while the action bar title reads News.
        assertEquals("News", activity.getSupportActionBar().getTitle());
        host.waitRows(list, "First News", "World Report");
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-land")
    public void wideTabletShowsChannelsDaysAndProgrammes() {
        ChannelsActivity activity = start();
        host.waitRows(activity.findViewById(R.id.channels_recycler_view), "First News", "Cinema Plus");
        // requireView fails if the days fragment has no view yet, so it is fetched only after the
        // channel rows are present.
        View days = ((DaysFragment) activity.getSupportFragmentManager().findFragmentByTag("DAYS_FRAGMENT")).requireView();
        View epg = activity.findViewById(R.id.epg_frame_layout);
        // The programmes of the first channel, with their times, beside its days.
        host.until(a -> AppHost.texts(epg).stream().anyMatch(s -> s.matches("\\d\\d:\\d\\d +News at the Hour")), 3000);
        assertTrue(AppHost.texts(epg).stream().anyMatch(s -> s.matches("\\d\\d:\\d\\d +News at the Hour")));
        // More than one text is taken to mean the days are listed.
        assertTrue(AppHost.texts(days).size() > 1);
    }

    @Test
    public void searchesChannelsByName() {
        ChannelsActivity activity = start();
        EditText input = search(activity, "news");
        RecyclerView found = activity.findViewById(R.id.rvCollection);
        host.waitRows(found, "First News");
        input.setText("nothing like this");
        // waitRows with no names expects the result list to be empty.
        host.waitRows(found);
    }

    @Test
    public void removesAndAddsFavourites() {
        ChannelsActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.channels_recycler_view);
        host.waitRows(list, "First News", "Cinema Plus");
        // The favourite button on the second row, Cinema Plus, removes it from favourites.
        list.getChildAt(1).findViewById(R.id.ibFavorite).performClick();
        host.waitRows(list, "First News");

        drawerEntry(activity, "FILMS");
        host.waitRows(list, "Cinema Plus", "Classic Films", "Music Box");
        // The third row is Music Box, which is added to favourites here.
        list.getChildAt(2).findViewById(R.id.ibFavorite).performClick();
        // Settling lets the change go through before the drawer switches groups.
        host.settle();
        drawerEntry(activity, "FAVOURITES");
        host.waitRows(list, "First News", "Music Box");
    }

    @Test
    public void reordersFavourites() throws Exception {
        ChannelsActivity channels = start();
        drawerEntry(channels, "Settings");
        EmeraldPreferencesActivity settings = host.waitFor(EmeraldPreferencesActivity.class);
        // The button can appear only after the preferences screen has loaded, so it is waited for
        // before the click.
        host.until(a -> settings.findViewById(R.id.favorites_button) != null, 3000);
        settings.findViewById(R.id.favorites_button).performClick();
        FavoritesEditorActivity editor = host.waitFor(FavoritesEditorActivity.class);
        RecyclerView list = editor.findViewById(R.id.channels_recycler_view);
        host.waitRows(list, "First News", "Cinema Plus");

        // Drag First News by its handle below Cinema Plus.
        View row = list.getChildAt(0);
        View handle = row.findViewById(R.id.ivMarkerDnD);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Six moves of a fifth of a row height each, 20 ms apart, take the finger from half a row
        // to 1.7 rows down, past the middle of the second row at 1.5.
        for (int i = 1; i <= 6; i++) {
            // The looper runs between moves so the drag handling sees time pass, as it would on a
            // device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y + i * row.getHeight() / 5f, 0));
        }
        // The finger lifts at t + 140, 20 ms after the last move at t + 120, and at the same
        // height.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_UP, x, y + 6 * row.getHeight() / 5f, 0));
        host.settle();

        // The new order, read back from the server.
        pullDown(editor.findViewById(R.id.swipe_refresh_layout));
        host.waitRows(list, "Cinema Plus", "First News");
    }

    private ChannelsActivity start() {
        host.signIn();
        host.launch();
        return host.waitFor(ChannelsActivity.class);
    }

    private static Repository api() {
        return FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class).getRepository();
    }

    private EditText search(ChannelsActivity activity, String text) {
        Toolbar toolbar = activity.findViewById(R.id.primaryToolbar);
        toolbar.getMenu().findItem(R.id.search).expandActionView();
        // The result list exists only after the search view has expanded, so it is waited for
        // before typing.
        host.until(a -> activity.findViewById(R.id.rvCollection) != null, 3000);
        EditText input = ((SearchInputView) toolbar.getMenu().findItem(R.id.search).getActionView()).getInput();
        input.setText(text);
        return input;
    }

    private void drawerEntry(ChannelsActivity activity, String name) {
        activity.getDrawer().openDrawer();
        host.settle();
        RecyclerView entries = activity.getDrawer().getRecyclerView();
        // Only entries laid out as children of the drawer list are searched; a name not found
        // there fails with the texts that are shown.
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (AppHost.texts(entries.getChildAt(i)).contains(name)) {
                entries.getChildAt(i).performClick();
                host.settle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + name + " in " + AppHost.texts(entries));
    }

    /**
     * Pulls the list down. The widget reports a pull to its listener when its spinner's view animation ends in a
     * drawn frame, which Robolectric does not draw; so that report is made here.
     */
    private void pullDown(SwipeRefreshLayout view) throws ReflectiveOperationException {
        // Reads the private listener field by reflection; if the widget has no such field, this
        // throws.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
