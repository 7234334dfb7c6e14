/*
 * Phone-layout tests for the settings and the screens around them. They run under the default
 * qualifiers and start from ChannelsActivity after signIn and launch. drawer() selects a drawer
 * item by identifier and returns the screen it started: 11 opens the settings, 10 the profile, and
 * 102 a group list showing Classic Films. Spinner values go through choose(), which picks by shown
 * text, and are read back through shown(). Checks on asynchronous results, such as toasts, screen
 * texts and server answers, wait through host.until. The static helpers are package-visible, so
 * other classes in the package can call them.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity;
import io.github.talvezo.tv2.mobile.features.preferences.pincode.SecurityActivity;
import io.github.talvezo.tv2.mobile.features.preferences.ui.mode.InterfaceActivity;
import io.github.talvezo.tv2.mobile.features.profile.mobile.ProfileActivity;
import io.github.talvezo.tv2.mobile.unknown.drawer.DrawerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import us.vallerel.presentation.preferences.mobile.view.EmeraldPreferencesActivity;
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity;
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity;

/** The phone's jobs around the settings: service, application and playback settings, PIN, interface, profile, drawer. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSettingsTest {

    /**
     * Every test and helper shares this host's started list, current screen and server.
     */
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void settingsAreToldKeptAndActed() {
        host.signIn();
        host.launch();
        // Identifier 11 opens the settings screen.
        Activity settings = drawer(host.waitFor(ChannelsActivity.class), 11);
        Map<Integer, String> choices = new LinkedHashMap<>();
        choices.put(R.id.streamer_spinner, "Amsterdam");
        choices.put(R.id.time_zone_spinner, "+03:00");
        choices.put(R.id.time_zone_case_spinner, "Automatic");
        choices.put(R.id.languages_spinner, "German");
        choices.put(R.id.time_format_spinner, "12-hour");
        choices.put(R.id.select_channel_spinner, "Play live");
        choices.put(R.id.start_group_spinner, "Films");
        choices.put(R.id.epg_description_spinner, "Hide");
        choices.put(R.id.channel_view_spinner, "Thin");
        choices.put(R.id.text_size_spinner, "Large");
        choices.put(R.id.required_pin_spinner, "Once");
        choices.put(R.id.player_spinner, "Ask every time");
        choices.put(R.id.update_spinner, "Notify on start");
        choices.put(R.id.track_language_spinner, "German");
        choices.put(R.id.buffering_spinner, "3 s");
        // Each spinner is set in insertion order, with a short pause after each one.
        choices.forEach((id, text) -> choose(settings, id, text));

        // The next read: once the screen is left, a new settings screen asks the server again and reads the kept
        // settings (the drawer's own Settings entry would bring the same screen back on top).
        settings.finish();
        // Finishing first means the navigation call builds a new settings screen, which loads its
        // values from the server.
        FeatureUtils.getFeature(settings, InnerApi.class).getMobileNavigation().startSettings(settings);
        Activity again = host.settle();
        // A different instance proves the values below were read anew rather than kept in memory.
        assertTrue(again instanceof EmeraldPreferencesActivity && again != settings);
        // The settings' views appear only after the server's answer, so the last spinner is
        // awaited before any check.
        host.until(a -> again.findViewById(R.id.buffering_spinner) != null, 10000);
        // Each spinner must show the text it was set to.
        choices.forEach((id, text) -> assertEquals(List.of(text), shown(again.findViewById(id))));
        // With the time-zone case on Automatic, the manual time-zone spinner is hidden, though its
        // +03:00 value is still kept.
        assertEquals(View.GONE, again.findViewById(R.id.time_zone_spinner).getVisibility());

        // Language and text size restart the app when a channel list opens; the rows are thin, the text large.
        int mark = host.started.size();
        // Recording the size first limits the splash check to screens started after identifier 102
        // is chosen.
        drawer((DrawerActivity) again, 102);
        ChannelsActivity films = host.waitFor(ChannelsActivity.class);
        assertTrue(host.started.subList(mark, host.started.size()).stream().anyMatch(c -> c.get() instanceof EmeraldSplashActivity));
        assertTrue(shows(host, films, "Classic Films"));
        // Thin rows carry no thumbnail view at all.
        assertNull(films.findViewById(R.id.ivThumb));
        assertLargeText(films);

        // A channel plays live at once, and with no default player the app asks for one.
        films.findViewById(R.id.list_item_channel).performClick();
        // "Play live" starts playback straight from the row click.
        host.settle();
        // With "Ask every time", no player app is started. The screen stays the channel list and
        // gains a fragment tagged TAG_PLAY_SUPPORT.
        assertTrue(host.current() == films && films.getSupportFragmentManager().findFragmentByTag("TAG_PLAY_SUPPORT") != null);

        // The next start opens the start group.
        host.launch();
        // After a fresh launch the first list is the start group, Films.
        assertTrue(shows(host, host.waitFor(ChannelsActivity.class), "Classic Films"));
    }

    @Test
    public void pinIsChangedWithTheOldOne() {
        host.signIn();
        host.launch();
        Activity settings = drawer(host.waitFor(ChannelsActivity.class), 11);
        settings.findViewById(R.id.pin_button).performClick();
        SecurityActivity security = host.waitFor(SecurityActivity.class);
        EditText oldPin = security.findViewById(R.id.old_pin_edit_text);
        EditText newPin = security.findViewById(R.id.new_pin_edit_text);
        oldPin.setText("1234");
        // A two-digit new PIN is refused on the device, and the error is set on the new-PIN field.
        newPin.setText("56");
        security.findViewById(R.id.ok_button).performClick();
        assertEquals("Invalid value", String.valueOf(newPin.getError()));
        // A wrong old PIN reaches the server, which refuses it. The screen stays open and shows a
        // toast.
        oldPin.setText("4321");
        newPin.setText("5678");
        security.findViewById(R.id.ok_button).performClick();
        assertEquals("[Wrong code]", toast(host, "[Wrong code]"));
        assertFalse(security.isFinishing());
        // The correct old PIN with 5678 still in the new field succeeds, and the screen finishes.
        oldPin.setText("1234");
        security.findViewById(R.id.ok_button).performClick();
        host.until(a -> security.isFinishing(), 3000);
        // The security screen's result is handed to the settings screen, which shows the toast.
        host.returnResult(security, settings);
        assertEquals("[PIN changed]", toast(host, "[PIN changed]"));
        // The changed PIN now unlocks the protected channel on the server.
        assertServerTakes("5678");
    }

    @Test
    public void tvInterfaceIsChosenForTheNextStart() {
        host.signIn();
        host.launch();
        Activity settings = drawer(host.waitFor(ChannelsActivity.class), 11);
        choose(settings, R.id.uiModeSpinner, "TV");
        InterfaceActivity confirm = host.waitFor(InterfaceActivity.class);
        confirm.findViewById(R.id.okButton).performClick(); // a touch, as on a phone
        assertTrue(confirm.isFinishing());
        int mark = host.started.size();
        // Returning the confirmation's result starts the TV splash at once, as the first new
        // start.
        host.returnResult(confirm, settings);
        assertEquals(EmeraldSplashTeleActivity.class, host.started.get(mark).get().getClass());
        mark = host.started.size();
        host.launch();
        // After the next launch, the second activity it starts is the TV splash.
        assertEquals(EmeraldSplashTeleActivity.class, host.started.get(mark + 1).get().getClass());
    }

    @Test
    public void profileShowsLoginMailAndSubscriptions() {
        host.signIn();
        host.launch();
        // Identifier 10 opens the profile.
        Activity profile = drawer(host.waitFor(ChannelsActivity.class), 10);
        assertTrue(profile instanceof ProfileActivity);
        // Validity dates are computed from now, so the demo data's subscriptions end 30 and 5 days
        // ahead.
        assertTrue(shows(host, profile, "demo", "demo@provider.example",
                "tv Basic TV", "Valid until " + inDays(30), "archive Archive", "Valid until " + inDays(5)));
    }

    @Test
    public void drawerFooterOffersSupportAndVersion() {
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        View footer = channels.getDrawer().getFooter();
        assertEquals("Version 0.9.2", ((TextView) footer.findViewById(R.id.version)).getText().toString());
        footer.findViewById(R.id.btnEmail).performClick();
        // getNextStartedActivity takes the intent the button started, so each check reads only its
        // own button's intent.
        Intent mail = shadowOf(channels.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
        // The second button starts a chat link as an ACTION_VIEW intent.
        footer.findViewById(R.id.btnSkype).performClick();
        Intent skype = shadowOf(channels.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, skype.getAction());
        assertEquals("skype:support.example?chat", skype.getDataString());
    }

    @Test
    public void backTwiceLeaves() {
        host.signIn();
        host.launch();
        ChannelsActivity channels = host.waitFor(ChannelsActivity.class);
        channels.onBackPressed();
        // The first back only warns with a toast and keeps the screen open.
        assertEquals("[Press back again to exit]", toast(host, "[Press back again to exit]"));
        assertFalse(channels.isFinishing());
        channels.onBackPressed();
        assertTrue(channels.isFinishing());
    }

    private Activity drawer(DrawerActivity activity, long identifier) {
        int before = host.started.size();
        // The second argument makes the selection run the item's action, as a tap would.
        activity.getDrawer().setSelection(identifier, true);
        Activity next = host.settle();
        // When the item starts no screen, this fails instead of returning the old top screen.
        assertFalse("nothing started", host.started.size() == before);
        return next;
    }

    /** The text size's theme, which only a new screen takes. */
    static void assertLargeText(Activity activity) {
        TypedValue size = new TypedValue();
        // The attribute is resolved through the theme, so the check sees the theme the screen was
        // created with.
        activity.getTheme().resolveAttribute(R.attr.default_font_size, size, true);
        assertEquals(activity.getResources().getDimension(R.dimen.font_size_default_large),
                size.getDimension(activity.getResources().getDisplayMetrics()), 0.01);
    }

    /** The server opens the protected channel with this PIN. */
    static void assertServerTakes(String pin) {
        // Opening channel 7 with this PIN must succeed. A refusal would surface as an error from
        // blockingGet.
        assertEquals(7, FeatureUtils.getFeature(RuntimeEnvironment.getApplication(), InnerApi.class).getRepository()
                .obtainStream(7, null, pin).blockingGet().getChannelId());
    }

    /** Whether the screen comes to show all the texts (what it loads arrives on the app's own threads). */
    static boolean shows(AppHost host, Activity activity, String... texts) {
        host.until(a -> AppHost.texts(activity.getWindow().getDecorView()).containsAll(List.of(texts)), 10000);
        // The wait gives up after 10000 ms, so the value is checked again and can be false.
        return AppHost.texts(activity.getWindow().getDecorView()).containsAll(List.of(texts));
    }

    /** The latest toast's text, once it is the expected one or after a while. */
    static String toast(AppHost host, String expected) {
        host.until(a -> expected.equals(toast()), 10000);
        // The result is whatever is latest even when the wait timed out, so a wrong toast shows up
        // in the caller's assert.
        return toast();
    }

    private static String toast() {
        // A toast's texts come out as a list's toString, so "Wrong code" reads "[Wrong code]",
        // hence the brackets in the callers.
        return ShadowToast.getLatestToast() == null ? null : AppHost.texts(ShadowToast.getLatestToast().getView()).toString();
    }

    static String inDays(int days) {
        // The long literal keeps the product out of int range safely: 30 × 86400000 = 2592000000,
        // which is above Integer.MAX_VALUE.
        return new SimpleDateFormat("yyyy MMM d", Locale.getDefault()).format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    private static List<String> shown(Spinner spinner) {
        // The entry is rendered afresh from the adapter with no view to reuse, and its texts are
        // read from that view.
        return AppHost.texts(spinner.getAdapter().getView(spinner.getSelectedItemPosition(), null, spinner));
    }

    /** Picks the entry that shows the text, as the spinner's drop-down does. */
    private void choose(Activity activity, int spinnerId, String text) {
        host.until(a -> activity.findViewById(spinnerId) != null, 10000);
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each entry is rendered and searched for the text, as the drop-down would show it.
            if (AppHost.texts(spinner.getAdapter().getView(i, null, spinner)).contains(text)) {
                spinner.setSelection(i);
                // A wait that never succeeds simply pauses 300 ms, so the selection's handlers can
                // run before the next choice.
                host.until(a -> false, 300);
                return;
            }
        }
        // Reached only when no entry shows the text.
        throw new AssertionError(text + " not offered");
    }
}
