/*
 * Drives the TV settings flows on a 960x540 dp landscape television configuration with the demo
 * account signed in. openSettings selects the Settings card in the navigation browse fragment and
 * finds the PreferenceFragmentCompat nested in the settings activity. choose, pref and click then
 * act on it as a remote would, and choose and click end with a wait or settle so later steps see
 * the new state. The first test changes many settings at once, checks the restarted app shows
 * them, then reopens settings to confirm they were kept. The others change the PIN, switch to the
 * phone interface for the next start, and read the profile and subscription screens.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.leanback.app.BrowseSupportFragment;
import androidx.leanback.app.GuidedStepSupportFragment;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity;
import io.github.talvezo.tv2.mobile.features.preferences.pincode.SecurityTeleActivity;
import io.github.talvezo.tv2.mobile.features.preferences.ui.mode.InterfaceTeleActivity;
import io.github.talvezo.tv2.mobile.features.profile.tele.ProfileTeleActivity;
import io.github.talvezo.tv2.mobile.features.subscriptions.SubscriptionsTeleActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import us.vallerel.presentation.preferences.tele.view.EmeraldPreferencesTeleActivity;
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity;
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity;

/** The TV's jobs around the settings (an Android TV screen, 960x540 dp): settings, PIN, interface, profile, subscriptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class TvSettingsTest {

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void settingsAreToldKeptAndActed() {
        host.signIn();
        host.launch();
        PreferenceFragmentCompat settings = openSettings();
        // A LinkedHashMap keeps insertion order, so the choices are made and later verified in the
        // same order. The values are visible entry labels, not stored values.
        Map<Integer, String> choices = new LinkedHashMap<>();
        choices.put(R.string.pref_key_streamer, "Amsterdam");
        choices.put(R.string.pref_key_time_zone, "+03:00\nEurope/Moscow");
        choices.put(R.string.pref_key_lang, "German");
        choices.put(R.string.pref_key_start_group, "Films");
        choices.put(R.string.pref_key_channel_view, "Thin");
        choices.put(R.string.pref_key_text_size, "Large");
        choices.put(R.string.pref_key_app_list, "Ask every time");
        choices.put(R.string.pref_key_track, "German");
        choices.put(R.string.pref_key_player_buffering, "3 s");
        choices.put(R.string.pref_key_update_flow, "Notify on start");
        choices.forEach((key, entry) -> choose(settings, key, entry));
        // These four are toggles flipped by one click each. The reread below expects time-zone
        // source on and the other three off.
        for (int key : new int[] {R.string.pref_key_time_zone_source, R.string.pref_key_require_pin,
                R.string.pref_key_time_format, R.string.pref_key_show_epg_description}) {
            pref(settings, key).performClick();
        }

        // Back restarts the app, since the language and the text size changed; it opens on the start group.
        settings.requireActivity().onBackPressed();
        // mark is the index of the last activity started before Back, so mark + 1 is the first one
        // Back starts, and it must be the TV splash.
        int mark = host.started.size() - 1;
        NavigationTeleActivity navigation = host.waitFor(NavigationTeleActivity.class);
        assertTrue(host.started.get(mark + 1).get() instanceof EmeraldSplashTeleActivity);
        // The language shows in the guide's dates; thin rows have no logo; times are 12-hour, descriptions hidden.
        String month = DateFormatSymbols.getInstance(Locale.GERMAN).getShortMonths()[Calendar.getInstance().get(Calendar.MONTH)];
        assertTrue(PhoneSettingsTest.shows(host, navigation, "Classic Films", month.toUpperCase(Locale.GERMAN)));
        // A twelve-hour row reads like "9:05 PM Title": one or two hour digits, the minutes, AM or
        // PM, then text.
        Predicate<String> twelveHour = t -> t.matches("\\d{1,2}:\\d\\d [AP]M .+");
        // Guide rows fill in after the restart, so the test waits for a twelve-hour time before
        // reading the texts again for the asserts.
        host.until(a -> AppHost.texts(navigation.getWindow().getDecorView()).stream().anyMatch(twelveHour), 10000);
        List<String> texts = AppHost.texts(navigation.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.stream().anyMatch(twelveHour));
        // No programme description may show while descriptions are off. The texts go into the
        // message to show what was on screen.
        assertTrue(texts.toString(), Collections.disjoint(texts, List.of("A drama about two brothers crossing the country.",
                "The week's new films.", "A detective story set in a port town.")));
        // With thin rows, no ivThumb view is expected anywhere in the navigation layout.
        assertNull(navigation.findViewById(R.id.ivThumb));
        PhoneSettingsTest.assertLargeText(navigation);

        // The next read: the settings screen asks the server again and shows the kept settings.
        PreferenceFragmentCompat again = openSettings();
        // Each list preference must show the same entry label that was chosen before the restart.
        choices.forEach((key, entry) -> assertEquals(entry, String.valueOf(((ListPreference) pref(again, key)).getEntry())));
        // The time zone list is expected hidden while the time-zone source toggle reads as
        // checked.
        assertFalse(pref(again, R.string.pref_key_time_zone).isVisible());
        for (int key : new int[] {R.string.pref_key_require_pin, R.string.pref_key_time_format,
                R.string.pref_key_show_epg_description}) {
            assertFalse(((TwoStatePreference) pref(again, key)).isChecked());
        }
        assertTrue(((TwoStatePreference) pref(again, R.string.pref_key_time_zone_source)).isChecked());
    }

    @Test
    public void pinIsChangedWithTheOldOne() {
        host.signIn();
        host.launch();
        PreferenceFragmentCompat settings = openSettings();
        pref(settings, R.string.pref_key_change_pin).performClick();
        // Change PIN opens a separate guided-step activity, whose current step holds the PIN
        // fields.
        SecurityTeleActivity security = host.waitFor(SecurityTeleActivity.class);
        GuidedStepSupportFragment step = GuidedStepSupportFragment.getCurrentGuidedStepSupportFragment(security.getSupportFragmentManager());
        // A two-digit new PIN must give the invalid-value toast and a wrong old PIN the wrong-code
        // toast. The activity must stay open until both PINs are right.
        enter(step, "1234", "56");
        assertEquals("[Invalid value]", PhoneSettingsTest.toast(host, "[Invalid value]"));
        enter(step, "4321", "5678");
        assertEquals("[Wrong code]", PhoneSettingsTest.toast(host, "[Wrong code]"));
        assertFalse(security.isFinishing());
        enter(step, "1234", "5678");
        host.until(a -> security.isFinishing(), 3000);
        // Once the security activity finishes, its result is handed back to the settings activity,
        // which then shows the success toast.
        host.returnResult(security, settings.requireActivity());
        assertEquals("[PIN changed]", PhoneSettingsTest.toast(host, "[PIN changed]"));
        // Finally the server must accept 5678 as the new PIN.
        PhoneSettingsTest.assertServerTakes("5678");
    }

    @Test
    public void phoneInterfaceIsChosenForTheNextStart() {
        host.signIn();
        host.launch();
        PreferenceFragmentCompat settings = openSettings();
        choose(settings, R.string.pref_key_ui_mode, "Phone");
        InterfaceTeleActivity confirm = host.waitFor(InterfaceTeleActivity.class);
        // Picking Phone opens a confirmation screen; settle() lets it lay out its OK action before
        // the click.
        host.settle();
        // mark is the count before OK, so started.get(mark) is the first activity the confirmed
        // result starts, expected to be the phone splash.
        int mark = host.started.size();
        click(confirm, "OK");
        assertTrue(confirm.isFinishing());
        host.returnResult(confirm, settings.requireActivity());
        assertEquals(EmeraldSplashActivity.class, host.started.get(mark).get().getClass());
        // On the next launch, the entry at mark + 1, right after the first started one, must again
        // be the phone splash, which shows the choice outlasted the restart.
        mark = host.started.size();
        host.launch();
        assertEquals(EmeraldSplashActivity.class, host.started.get(mark + 1).get().getClass());
    }

    @Test
    public void profileAndSubscriptionsAreShown() {
        host.signIn();
        host.launch();
        NavigationTeleActivity navigation = host.waitFor(NavigationTeleActivity.class);
        // The profile must show the name, login and email. Back returns to navigation so the next
        // card can be opened.
        openCard(navigation, "Profile");
        ProfileTeleActivity profile = host.waitFor(ProfileTeleActivity.class);
        assertTrue(PhoneSettingsTest.shows(host, profile, "Demo User", "demo", "demo@provider.example"));
        profile.onBackPressed();
        openCard(navigation, "Subscriptions");
        // The subscription end dates are checked against PhoneSettingsTest.inDays(30) and
        // inDays(5).
        assertTrue(PhoneSettingsTest.shows(host, host.waitFor(SubscriptionsTeleActivity.class), "tv Basic TV",
                "Valid until " + PhoneSettingsTest.inDays(30), "archive Archive", "Valid until " + PhoneSettingsTest.inDays(5)));
    }

    /** Types the PINs into the guided step's fields and selects "Change PIN". */
    private void enter(GuidedStepSupportFragment step, String oldPin, String newPin) {
        // Action id 1 takes the old PIN and id 0 the new one.
        step.findActionById(1).setEditDescription(oldPin);
        step.findActionById(0).setEditDescription(newPin);
        click(step.requireActivity(), "Change PIN");
    }

    /** From the navigation screen's application row, as the remote's select on the Settings card does. */
    private PreferenceFragmentCompat openSettings() {
        openCard(host.waitFor(NavigationTeleActivity.class), "Settings");
        FragmentActivity activity = host.waitFor(EmeraldPreferencesTeleActivity.class);
        // The preference fragment attaches after the activity starts, so the lookup is retried
        // until it returns non-null.
        host.until(a -> settingsOf(activity) != null, 10000);
        return settingsOf(activity);
    }

    /**
     * Looks one level into each top fragment's child fragments for the first
     * PreferenceFragmentCompat, and returns null when none is attached yet.
     */
    private static PreferenceFragmentCompat settingsOf(FragmentActivity activity) {
        for (Fragment outer : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment inner : outer.getChildFragmentManager().getFragments()) {
                if (inner instanceof PreferenceFragmentCompat) return (PreferenceFragmentCompat) inner;
            }
        }
        return null;
    }

    /**
     * Selecting row 0 of the browse fragment brings the cards into view. The wait then needs the
     * card's text to exist before it is clicked.
     */
    private void openCard(NavigationTeleActivity navigation, String card) {
        ((BrowseSupportFragment) navigation.getSupportFragmentManager().findFragmentById(R.id.navigation_fragment))
                .setSelectedPosition(0);
        host.until(a -> AppHost.find(navigation.getWindow().getDecorView(), card, false) != null, 10000);
        click(navigation, card);
    }

    /** Selects the view that shows the text, as the remote's select does. */
    private void click(Activity activity, String text) {
        // The view holding the text may not be clickable itself, so the loop climbs to the first
        // clickable parent, as a remote's select reaches the card.
        View view = AppHost.find(activity.getWindow().getDecorView(), text, false);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        host.settle();
    }

    private static Preference pref(PreferenceFragmentCompat fragment, int key) {
        // Keys are string resources, resolved through the fragment before the lookup.
        return fragment.findPreference(fragment.getString(key));
    }

    /** Opens the list and picks the entry, as the remote's select on a list preference does. */
    private void choose(PreferenceFragmentCompat fragment, int key, String entry) {
        ListPreference list = (ListPreference) pref(fragment, key);
        // The latest dialog is remembered so the wait can tell when the list's own dialog has
        // opened.
        Dialog before = ShadowDialog.getLatestDialog();
        list.performClick();
        host.until(a -> ShadowDialog.getLatestDialog() != before, 10000);
        // The entry's position among the list's labels is also its row in the dialog's list view.
        int index = List.of(list.getEntries()).stream().map(String::valueOf).toList().indexOf(entry);
        assertTrue(entry + " not offered", index >= 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        host.until(a -> entry.equals(String.valueOf(list.getEntry())), 10000);
    }
}
