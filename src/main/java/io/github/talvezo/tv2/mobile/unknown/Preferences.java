/*
 * Persists player and UI settings in the app-private SharedPreferences file "common", opened once
 * per instance. Most getters catch read errors and fall back to a fixed default, and every setter
 * writes through a fresh editor with apply(). Audio track and aspect ratio are stored per channel
 * under a base key, an underscore and the channel id. The UI locale is limited to the codes in
 * LOCALES, with the device language as the fallback.
 */
package io.github.talvezo.tv2.mobile.unknown;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.annotation.Nullable;

import io.github.talvezo.tv2.mobile.models.PlayerBuffering;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class Preferences {
    private static final String KEY_UI_LOCALE = "KEY_UI_LOCALE";
    private static final String KEY_RATIO = "KEY_RATIO";
    private static final String KEY_AUDIO_TRACK = "KEY_AUDIO_TRACK";
    private static final String KEY_DEFAULT_TRACK = "KEY_DEFAULT_TRACK";
    private static final String KEY_TIME_FORMAT = "KEY_TIME_FORMAT";
    private static final String KEY_SHOW_EPG_DESCRIPTION = "KEY_SHOW_EPG_DESCRIPTION";
    private static final String KEY_SHOW_EPG_EVERYTIME = "KEY_SHOW_EPG_EVERYTIME";
    /**
     * Locales the UI accepts; getLocale replaces any other stored value and setLocale rejects it.
     */
    private static final List<String> LOCALES = Arrays.asList("ru", "en", "de");
    private static final String KEY_CHANNEL_VIEW = "KEY_CHANNEL_VIEW";
    private static final String KEY_UI_MODE = "KEY_UI_MODE";
    private static final String KEY_PLAYER_BUFFERING = "KEY_PLAYER_BUFFERING";

    private final SharedPreferences mSettings;

    public Preferences(Context context) {
        mSettings = context.getSharedPreferences("common", Context.MODE_PRIVATE);
    }

    /**
     * For channel 12 the key is "KEY_AUDIO_TRACK_12"; -1 means no track has been saved for that
     * channel.
     */
    public int getAudioTrack(int channelId) {
        if (mSettings.contains(KEY_AUDIO_TRACK + "_" + channelId)) {
            return mSettings.getInt(KEY_AUDIO_TRACK + "_" + channelId, -1);
        }
        return -1;
    }

    public void setAudioTrack(int channelId, int index) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(KEY_AUDIO_TRACK + "_" + channelId, index);

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after already sees the new value.
        editor.apply();
    }

    /**
     * Maps the JVM default language to a supported locale: "ru" and "de" pass through, and every
     * other language, e.g. "fr", becomes "en".
     */
    private static String obtainDeviceLocale() {
        String locale = Locale.getDefault().getLanguage();
        if ("ru".equals(locale)) {
            return "ru";
        } else if ("de".equals(locale)) {
            return "de";
        }
        return "en";
    }

    public String getDefaultTrack() {
        String defaultTrack;
        try {
            defaultTrack = mSettings.getString(KEY_DEFAULT_TRACK, "default");
        } catch (Exception e) {
            defaultTrack = "default";
        }
        return defaultTrack;
    }

    public void setDefaultTrack(String track) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(KEY_DEFAULT_TRACK, track);

        editor.apply();
    }

    public String getLocale() {
        String locale;
        try {
            locale = mSettings.getString(KEY_UI_LOCALE, obtainDeviceLocale());
            // A stored value outside LOCALES, e.g. "fr", is ignored in favour of the device
            // locale.
            if (!LOCALES.contains(locale)) {
                locale = obtainDeviceLocale();
            }
        } catch (Exception e) {
            locale = obtainDeviceLocale();
        }
        return locale;
    }

    public void setLocale(String locale) {
        Preconditions.checkNotNull(locale);
        // Only codes in LOCALES are saved, so getLocale can return them unchanged.
        if (!LOCALES.contains(locale)) {
            throw new IllegalArgumentException(String.format("Unexpected locale [%s])", locale));
        }

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(KEY_UI_LOCALE, locale);

        editor.apply();
    }

    public String getTimeFormat() {
        String timeFormat;
        try {
            timeFormat = mSettings.getString(KEY_TIME_FORMAT, "24");
        } catch (Exception e) {
            timeFormat = "24";
        }
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(KEY_TIME_FORMAT, timeFormat);

        editor.apply();
    }

    public void setAspectRatio(int channelId, int aspectRatio) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(KEY_RATIO + "_" + channelId, aspectRatio);

        editor.apply();
    }

    /**
     * aspectRatioDefault is returned when this channel has no saved ratio.
     */
    public int getAspectRatio(int channelId, int aspectRatioDefault) {
        if (mSettings.contains(KEY_RATIO + "_" + channelId)) {
            return mSettings.getInt(KEY_RATIO + "_" + channelId, aspectRatioDefault);
        }
        return aspectRatioDefault;
    }

    public int getEpgDescriptionVisible() {
        int visible;
        try {
            // Holds a View visibility constant as is, so the result can go straight to
            // setVisibility; VISIBLE when unset.
            visible = mSettings.getInt(KEY_SHOW_EPG_DESCRIPTION, View.VISIBLE);
        } catch (Exception e) {
            visible = View.VISIBLE;
        }
        return visible;
    }

    public void setEpgDescriptionVisible(int visibility) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(KEY_SHOW_EPG_DESCRIPTION, visibility);

        editor.apply();
    }

    /**
     * A stored value of another type throws ClassCastException to the caller here, since nothing
     * is caught.
     */
    public boolean getShowEPGEveryTime() {
        return mSettings.getBoolean(KEY_SHOW_EPG_EVERYTIME, true);
    }

    public void setShowEPGEveryTime(boolean showEPGEveryTime) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean(KEY_SHOW_EPG_EVERYTIME, showEPGEveryTime);

        editor.apply();
    }

    public int getChannelView() {
        int channelView;
        try {
            channelView = mSettings.getInt(KEY_CHANNEL_VIEW, 1);
        } catch (Exception e) {
            channelView = 1;
        }
        return channelView;
    }

    public void setChannelView(int channelView) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putInt(KEY_CHANNEL_VIEW, channelView);

        editor.apply();
    }

    @Nullable
    public String getUIMode() {
        String uiMode;
        try {
            // null means no UI mode has been saved; setUIMode rejects null, so it never stores
            // one.
            uiMode = mSettings.getString(KEY_UI_MODE, null);
        } catch (Exception e) {
            uiMode = null;
        }
        return uiMode;
    }

    public void setUIMode(String uiMode) {
        Preconditions.checkNotNull(uiMode);

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(KEY_UI_MODE, uiMode);

        editor.apply();
    }

    public PlayerBuffering getPlayerBuffering() {
        try {
            // Stored as the string from getPreferenceValue; an absent key passes null to
            // fromPreferenceValue, and any exception there yields DEFAULT.
            String value = mSettings.getString(KEY_PLAYER_BUFFERING, null);
            return PlayerBuffering.fromPreferenceValue(value);
        } catch (Exception e) {
            return PlayerBuffering.DEFAULT;
        }
    }

    public void setPlayerBuffering(PlayerBuffering buffering) {
        Preconditions.checkNotNull(buffering);

        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString(KEY_PLAYER_BUFFERING, buffering.getPreferenceValue());

        editor.apply();
    }
}
