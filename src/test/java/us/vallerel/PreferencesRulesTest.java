/*
 * Checks the Preferences store that reads and writes the "common" shared preferences under
 * Robolectric. Stored values the store cannot use fall back to defaults. The per-channel audio
 * track and aspect ratio survive into a fresh instance. The interface language takes only some
 * codes, and the device locale picks the starting one. Each test builds Preferences from the
 * application context, so what one instance writes is read back through a new one.
 */
package us.vallerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import io.github.talvezo.tv2.mobile.models.PlayerBuffering;
import io.github.talvezo.tv2.mobile.unknown.Preferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The "common" preferences: defaults, values written back, and the language rules. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesRulesTest {

    @Rule
    public AppHost host = new AppHost();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unsetOrUnreadableValuesGiveTheDefaults() {
        // Seeds the file with an int time format, a string channel view and a buffering int of 3,
        // and the assertions below expect each to read as its default. commit() writes at once, so
        // the Preferences built next sees them.
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit()
                .putInt("KEY_TIME_FORMAT", 12).putString("KEY_CHANNEL_VIEW", "2").putInt("KEY_PLAYER_BUFFERING", 3).commit();
        Preferences preferences = new Preferences(context);
        assertEquals("24", preferences.getTimeFormat());
        assertEquals(1, preferences.getChannelView());
        assertEquals(PlayerBuffering.DEFAULT, preferences.getPlayerBuffering());
        assertEquals(View.VISIBLE, preferences.getEpgDescriptionVisible());
        assertTrue(preferences.getShowEPGEveryTime());
        assertEquals("default", preferences.getDefaultTrack());
        // An unset channel's audio track reads as -1. The aspect ratio getter returns its second
        // argument, here 3, when channel 7 has nothing stored.
        assertEquals(-1, preferences.getAudioTrack(7));
        assertEquals(3, preferences.getAspectRatio(7, 3));
    }

    @Test
    public void audioTrackAndRatioAreKeptPerChannel() {
        Preferences preferences = new Preferences(context);
        preferences.setAudioTrack(7, 2);
        preferences.setAspectRatio(7, 4);
        // A second instance over the same context shows the writes were persisted. Channel 8 was
        // never set, so it gets -1 and the passed fallback 0.
        Preferences next = new Preferences(context);
        assertEquals(2, next.getAudioTrack(7));
        assertEquals(-1, next.getAudioTrack(8));
        assertEquals(4, next.getAspectRatio(7, 0));
        assertEquals(0, next.getAspectRatio(8, 0));
    }

    @Test
    @Config(qualifiers = "fr")
    public void languageIsRussianEnglishOrGerman() {
        Preferences preferences = new Preferences(context);
        assertEquals("en", preferences.getLocale());
        // On a French device the default is "en", and setLocale rejects "fr" with
        // IllegalArgumentException while it takes "de".
        assertThrows(IllegalArgumentException.class, () -> preferences.setLocale("fr"));
        preferences.setLocale("de");
        assertEquals("de", new Preferences(context).getLocale());
        // Writing an unaccepted code straight into the file turns the existing instance's
        // getLocale back to "en", so the getter reads the stored value on each call.
        context.getSharedPreferences("common", Context.MODE_PRIVATE).edit().putString("KEY_UI_LOCALE", "uk").commit();
        assertEquals("en", preferences.getLocale());
    }

    @Test
    @Config(qualifiers = "ru")
    public void aRussianDeviceStartsInRussian() {
        // With nothing stored, a device with the Russian qualifier reads as "ru".
        assertEquals("ru", new Preferences(context).getLocale());
    }
}
