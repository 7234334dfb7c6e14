/*
 * Builds the settings screen for the TV interface from the settings XML, then binds each
 * preference to its stored value, summary and change handler. onCreatePreferences reads the
 * ServicePreferences and group list from the fragment arguments and calls the init methods in
 * order, and each method caches what its listener needs in a field. Changes go to one of three
 * places: the view model for stream server and time zone, the host activity's settings manager
 * (saved right away), or the Preferences object the activity exposes. The PIN and interface-mode
 * screens report back through onActivityResult, using the request codes below.
 */
package io.github.talvezo.tv2.mobile.features.preferences.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.leanback.preference.LeanbackPreferenceFragmentCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import io.github.talvezo.tv2.mobile.R;
import io.github.talvezo.tv2.mobile.di.FeatureUtils;
import io.github.talvezo.tv2.mobile.di.inner.InnerApi;
import io.github.talvezo.tv2.mobile.domain.ShowRoomRepository;
import io.github.talvezo.tv2.mobile.features.preferences.favorites.ReorderTeleActivity;
import io.github.talvezo.tv2.mobile.features.preferences.pincode.SecurityTeleActivity;
import io.github.talvezo.tv2.mobile.features.preferences.service.ServicePreferencesViewModel;
import io.github.talvezo.tv2.mobile.features.preferences.ui.mode.InterfaceTeleActivity;
import io.github.talvezo.tv2.mobile.models.ApplicationInfo;
import io.github.talvezo.tv2.mobile.models.Group;
import io.github.talvezo.tv2.mobile.models.PlayerBuffering;
import io.github.talvezo.tv2.mobile.models.ServicePreferences;
import io.github.talvezo.tv2.mobile.models.StreamServer;
import io.github.talvezo.tv2.mobile.models.TimeZone;
import io.github.talvezo.tv2.mobile.models.UIMode;
import io.github.talvezo.tv2.mobile.unknown.PlayersChooser;
import io.github.talvezo.tv2.mobile.unknown.Preferences;
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity;
import io.github.talvezo.tv2.mobile.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PreferencesTeleFragment extends LeanbackPreferenceFragmentCompat {

    /**
     * Argument keys: the arguments must hold a ServicePreferences under this key and a Group list
     * under EXTRA_GROUPS before onCreatePreferences runs.
     */
    protected static final String EXTRA_PREFERENCES = "EXTRA_PREFERENCES";
    protected static final String EXTRA_GROUPS = "EXTRA_GROUPS";

    /**
     * Request codes that tell onActivityResult whether a result came from the PIN screen or the
     * interface-mode screen.
     */
    private static final int REQUEST_CODE_PIN = 10;
    private static final int REQUEST_UI_MODE = 11;

    /**
     * Maps each UI mode value to its display name. It is filled in initUIMode and read again in
     * onActivityResult, so results can only be handled after onCreatePreferences has run.
     */
    private Map<String, String> mUIModeMap;
    private ShowRoomRepository mShowRoomRepository;

    private ListPreference mTimeZoneListPreference;
    private ServicePreferences mPreferences;
    /**
     * Entry names and values are kept in fields so the change listeners can map a chosen value
     * back to its label long after the init method has returned.
     */
    private String[] startGroupsNames;
    private String[] startGroupsValues;
    private String[] langNames;
    private String[] langValues;
    private String[] trackLangNames;
    private String[] trackLangValues;
    private String[] channelViewNames;
    private String[] channelViewValues;
    private String[] mTextSizeNames;
    private String[] mTextSizeValues;


    private List<Group> mGroups;

    private ServicePreferencesViewModel mViewModel;
    private PlayersChooser appPlayersChooser;

    /**
     * Gets the show-room repository from the InnerApi feature as soon as the fragment attaches.
     * The language and text-size listeners use it to request a restart.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mShowRoomRepository = FeatureUtils.getFeature(activity, InnerApi.class).getShowRoomRepository();
    }

    /**
     * Requires EXTRA_PREFERENCES and EXTRA_GROUPS in the arguments; requireArguments throws if no
     * arguments were set. initTimezoneCase comes before initTimezone, yet its listener reads
     * mTimeZoneListPreference. This works because the listener only fires on a user change, and by
     * then initTimezone has assigned the field.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        mViewModel = new ViewModelProvider(this, ServicePreferencesViewModel.getFactory()).get(ServicePreferencesViewModel.class);
        mPreferences = requireArguments().getParcelable(EXTRA_PREFERENCES);
        mGroups = requireArguments().getParcelableArrayList(EXTRA_GROUPS);

        // With readAgain set to false, the XML defaults are written to shared preferences only if
        // they have not been applied before. Values the user already chose are kept.
        PreferenceManager.setDefaultValues(requireContext(), R.xml.settings, false);
        addPreferencesFromResource(R.xml.settings);
        getPreferenceScreen().setTitle(String.format("%s v%s", getString(R.string.title_activity_settings), "0.9.2"));
        initServers();
        initTimezoneCase();
        initTimezone();
        initChangePin();
        initReorderChannels();
        initUIMode();
        initPlayer();
        initLanguage();
        initRequirePin();
        initTimeFormat();
        initStartGroup();
        initEpgDescription();
        initChannelView();
        initTextSize();
        initTrackLanguage();
        initPlayerBuffering();
    }

    /**
     * A PIN result shows a toast only on RESULT_OK. An interface-mode result with data is stored
     * and shown in the list whatever the result code, and the launcher restarts into the new mode
     * only on RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CODE_PIN == requestCode && Activity.RESULT_OK == resultCode) {
            getTeleActivity().showToast(R.string.general_pin_changed);
        } else if(REQUEST_UI_MODE == requestCode && data != null) {

            // The interface screen returns the chosen mode name under this extra. It must match a
            // UIMode constant, because UIMode.valueOf below throws on any other string.
            String uiMode = data.getStringExtra("INTERFACE_RESULT_KEY");
            getPreferences().setUIMode(uiMode);

            ListPreference listPreference = findPreference(getString(R.string.pref_key_ui_mode));
            listPreference.setValue(uiMode);
            listPreference.setSummary(mUIModeMap.get(uiMode));

            if(Activity.RESULT_OK == resultCode) {
                FeatureUtils.getFeature(requireContext(), InnerApi.class)
                        .getLauncherRouter().restart(UIMode.valueOf(uiMode));
            }
        }
    }

    /**
     * Reads the Preferences object from the host activity, so it needs an attached
     * BaseTeleActivity.
     */
    protected Preferences getPreferences() {
        return getTeleActivity().getPreferences();
    }

    /**
     * Entries and values come from ServicePreferences, and each value is a server id as a string.
     * When the user picks one, the id is parsed and sent to the view model. The summary becomes
     * the matching server's name, or stays as it was if no server has that id.
     */
    private void initServers() {
        ListPreference listPreference = findPreference(getString(R.string.pref_key_streamer));
        listPreference.setEntries(mPreferences.getStreamServerEntries());
        listPreference.setEntryValues(mPreferences.getStreamServerEntryValues());
        listPreference.setValue(String.valueOf(mPreferences.getActiveStreamServer().getId()));
        listPreference.setSummary(mPreferences.getActiveStreamServer().getName());
        listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            int id = Integer.parseInt((String) newValue);
            mViewModel.sendStreamer(id);
            for (StreamServer streamer: mPreferences.getStreamServerList()) {
                if (id == streamer.getId()) {
                    preference.setSummary(streamer.getName());
                    break;
                }
            }
            return true;
        });
    }

    /**
     * The switch reflects whether the time zone is detected automatically. Turning it on hides the
     * manual time-zone list, and turning it off shows it again. The flag is saved to app settings
     * at once.
     */
    private void initTimezoneCase() {
        SwitchPreference switchPreference = findPreference(getString(R.string.pref_key_time_zone_source));
        switchPreference.setChecked(getTeleActivity().getSettingsReader().isAutoTimezone());
        switchPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            boolean isAutoDetect = (boolean) newValue;
            mTimeZoneListPreference.setVisible(!isAutoDetect);
            getTeleActivity().getSettingsManager().getAppSettings().setAutoTimezone(isAutoDetect);
            getTeleActivity().getSettingsManager().saveAppSettings();
            return true;
        });
    }

    /**
     * Entry values are time-zone ids, and the summary is built with format_time_zone from the
     * zone's GMT offset and id. The list starts hidden whenever auto time zone is on, which
     * matches the switch in initTimezoneCase.
     */
    private void initTimezone() {
        mTimeZoneListPreference = findPreference(getString(R.string.pref_key_time_zone));
        mTimeZoneListPreference.setEntries(mPreferences.getTimeZonesEntries());
        mTimeZoneListPreference.setEntryValues(mPreferences.getTimeZonesEntryValues());
        mTimeZoneListPreference.setValue(mPreferences.getActiveTimeZone().getId());
        mTimeZoneListPreference.setSummary(getString(R.string.format_time_zone, mPreferences.getActiveTimeZone().getGmt(), mPreferences.getActiveTimeZone().getId()));
        mTimeZoneListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // The chosen id goes to the view model first. The summary is then rebuilt from the
                // matching entry in the time-zone list, and it stays unchanged if no zone matches.
                String id = (String) newValue;
                mViewModel.sendTimeZone(id);
                for (TimeZone timeZone: mPreferences.getTimeZoneList()) {
                    if (id.equals(timeZone.getId())) {
                        preference.setSummary(getString(R.string.format_time_zone, timeZone.getGmt(), timeZone.getId()));
                        break;
                    }
                }
                return true;
            }
        });
        mTimeZoneListPreference.setVisible(!getTeleActivity().getSettingsReader().isAutoTimezone());
    }

    /**
     * Opens the PIN screen for a result, so onActivityResult can confirm a successful change with
     * a toast.
     */
    private void initChangePin() {
        PreferenceScreen changePin = findPreference(getString(R.string.pref_key_change_pin));
        changePin.setOnPreferenceClickListener(preference -> {
            startActivityForResult(new Intent(getActivity(), SecurityTeleActivity.class), REQUEST_CODE_PIN);
            return true;
        });
    }

    /**
     * Starts the channel reorder screen without a request code, so nothing comes back to this
     * fragment.
     */
    private void initReorderChannels() {
        PreferenceScreen reorderChannelsPreference = findPreference(getString(R.string.pref_key_reorder_channels));
        reorderChannelsPreference.setOnPreferenceClickListener(preference -> {
            startActivity(new Intent(getActivity(), ReorderTeleActivity.class));
            return true;
        });
    }

    /**
     * Builds mUIModeMap by pairing ui_mode_values and ui_mode_names by index. The two arrays must
     * be in the same order and the names array must not be longer than the values array. The
     * summary shows the display name of the current mode.
     */
    private void initUIMode() {
        ListPreference listPreference = findPreference(getString(R.string.pref_key_ui_mode));

        String uiMode = getPreferences().getUIMode();
        listPreference.setValue(uiMode);

        String[] uiModeNames = getResources().getStringArray(R.array.ui_mode_names);
        String[] uiModeValues = getResources().getStringArray(R.array.ui_mode_values);
        mUIModeMap = new HashMap<>();
        for (int i = 0; i < uiModeNames.length; i++) {
            mUIModeMap.put(uiModeValues[i], uiModeNames[i]);
        }
        listPreference.setSummary(mUIModeMap.get(uiMode));

        // Returning true lets the list keep the new value. The switch is only carried out once the
        // interface screen returns. If the value equals the current mode, no screen is opened.
        listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            String uiMode1 = (String) newValue;
            UIMode targetUIMode = UIMode.valueOf(uiMode1);
            listPreference.setSummary(mUIModeMap.get(newValue));
            if (!newValue.equals(getPreferences().getUIMode())) {
                // The mode passed as current is always the opposite of the target. For example,
                // choosing MOBILE sends TELE as the current mode, and any other target sends
                // MOBILE.
                UIMode currentUIMode = targetUIMode == UIMode.MOBILE ? UIMode.TELE : UIMode.MOBILE;
                startActivityForResult(InterfaceTeleActivity.newIntent(requireContext(), uiMode1, currentUIMode.name()), REQUEST_UI_MODE);
            }
            return true;
        });
    }

    /**
     * Lists the player apps from PlayersChooser. addSelector is called before getChooser so the
     * selector is part of the list. The summary is set only when an app's package name equals the
     * saved player package, so with no match it keeps its XML text.
     */
    private void initPlayer() {
        ListPreference playerListPreference = (ListPreference) findPreference(getString(R.string.pref_key_app_list));
        List<CharSequence> labels = new ArrayList<>();
        List<CharSequence> packages = new ArrayList<>();

        appPlayersChooser = new PlayersChooser(getTeleActivity(), getTeleActivity().getSettingsReader());
        appPlayersChooser.addSelector();

        for (ApplicationInfo appInfo: appPlayersChooser.getChooser()) {
            labels.add(appInfo.getTitle());
            packages.add(appInfo.getPackageName());
            if(appInfo.getPackageName().equals(getTeleActivity().getSettingsReader().getPlayerPackageName())) {
                playerListPreference.setSummary(appInfo.getTitle());
            }
        }

        playerListPreference.setValue(getTeleActivity().getSettingsReader().getPlayerPackageName());
        playerListPreference.setEntries(labels.toArray(new CharSequence[labels.size()]));
        playerListPreference.setEntryValues(packages.toArray(new CharSequence[packages.size()]));
        playerListPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Saves the chosen package name, sets the summary to the matching app's title, and
                // then writes the app settings.
                String packageName = (String) newValue;
                getTeleActivity().getSettingsManager().getAppSettings().setPlayerPackageName(packageName);

                for (ApplicationInfo appInfo: appPlayersChooser.getChooser()) {
                    if(appInfo.getPackageName().equals(packageName)) {
                        preference.setSummary(appInfo.getTitle());
                        break;
                    }
                }
                getTeleActivity().getSettingsManager().saveAppSettings();
                return true;
            }
        });
    }

    /**
     * The list value is the stored locale. The summary is the name at the same index in lang_names
     * as the matching lang_values entry, and it is left unchanged if nothing matches.
     */
    private void initLanguage() {
        ListPreference listPreference = findPreference(getString(R.string.pref_key_lang));
        listPreference.setValue(getPreferences().getLocale());

        langNames = getResources().getStringArray(R.array.lang_names);
        langValues = getResources().getStringArray(R.array.lang_values);
        for (int i = 0; i < langValues.length; i++) {
            if (listPreference.getValue().equals(langValues[i])) {
                listPreference.setSummary(langNames[i]);
                break;
            }
        }

        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Stores the new locale and then asks the repository to restart, so the new
                // language can take effect.
                String lang = (String) newValue;
                getPreferences().setLocale(lang);
                mShowRoomRepository.notifyRestart(true);

                for (int i = 0; i < langValues.length; i++) {
                    if (lang.equals(langValues[i])) {
                        preference.setSummary(langNames[i]);
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Mirrors the require-PIN flag. Turning it on also clears the stored PIN to null before
     * saving, so a PIN has to be set again afterwards.
     */
    private void initRequirePin() {
        SwitchPreference switchPreference = findPreference(getString(R.string.pref_key_require_pin));
        switchPreference.setChecked(getTeleActivity().getSettingsReader().isRequirePin());
        switchPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean requirePin = (boolean) newValue;
                getTeleActivity().getSettingsManager().getAppSettings().setRequirePin(requirePin);
                if(requirePin) {
                    getTeleActivity().getSettingsManager().getAppSettings().setPin(null);
                }
                getTeleActivity().getSettingsManager().saveAppSettings();
                return true;
            }
        });
    }

    /**
     * Stores the time format as the string "24" or "12". The switch is checked only when the
     * stored value is exactly "24", so any other stored value shows as 12-hour.
     */
    private void initTimeFormat() {
        SwitchPreference timeFormat = (SwitchPreference) findPreference(getString(R.string.pref_key_time_format));
        timeFormat.setChecked("24".equals(getPreferences().getTimeFormat()));
        timeFormat.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                boolean is24h = (boolean) newValue;
                String timeFormat = is24h ? "24" : "12";
                getPreferences().setTimeFormat(timeFormat);

                return true;
            }
        });
    }

    /**
     * The preference is hidden while its entries are rebuilt from mGroups and shown again at the
     * end. Entries are group names and values are group ids as strings; for example, a group with
     * id 5 named News gives entry News and value 5.
     */
    private void initStartGroup() {
        Preference startGroup = findPreference(getString(R.string.pref_key_start_group));
        startGroup.setVisible(false);

        //Start group
        List<String> groupLabels = new ArrayList<>();
        List<String> groupValues = new ArrayList<>();
        for (int i = 0; i < mGroups.size(); i++) {
            Group group = mGroups.get(i);
            groupLabels.add(String.valueOf(group.getId()));
            groupValues.add(group.getName());
        }

        startGroupsNames = groupValues.toArray(new String[groupValues.size()]);
        startGroupsValues = groupLabels.toArray(new String[groupLabels.size()]);

        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_key_start_group));
        listPreference.setEntries(startGroupsNames);
        listPreference.setEntryValues(startGroupsValues);

        // Uses the saved start group if there is one, and otherwise the group with id 100.
        // findGroupById throws if mGroups has no group with that id.
        Group select;
        if (getTeleActivity().getSettingsReader().getStartGroup() != null) {
            select = getTeleActivity().getSettingsReader().getStartGroup();
        } else {
            select = findGroupById(100);
        }
        listPreference.setSummary(select.getName());
        listPreference.setValue(String.valueOf(select.getId()));

        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Sets the summary from the cached name at the index where the id matches, then
                // parses the id. It saves the matching Group object from mGroups rather than the
                // string.
                String id = (String) newValue;
                for (int i = 0; i < startGroupsValues.length; i++) {
                    if (id.equals(startGroupsValues[i])) {
                        preference.setSummary(startGroupsNames[i]);
                        break;
                    }
                }
                int groupId = Integer.parseInt(id);
                Group find = findGroupById(groupId);
                getTeleActivity().getSettingsManager().getAppSettings().setStartGroup(find);
                getTeleActivity().getSettingsManager().saveAppSettings();
                return true;
            }
        });

        listPreference.setVisible(true);
    }

    /**
     * The switch is checked when the stored value is 0. For example, turning the switch on gives
     * flag 1, and 1 ^ 1 stores 0, which keeps the stored value and the switch in agreement.
     */
    private void initEpgDescription() {
        SwitchPreference epgDescription = (SwitchPreference) findPreference(getString(R.string.pref_key_show_epg_description));
        epgDescription.setChecked(getPreferences().getEpgDescriptionVisible() == 0);
        epgDescription.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean show = (boolean) newValue;
                int flag = show ? 1 : 0;
                // stored value is inverted: 0 means the description is shown
                getPreferences().setEpgDescriptionVisible(flag ^ 1);
                return true;
            }
        });
    }

    /**
     * The stored channel view is an int. Its string form is used as the list value, and the int
     * itself is used as an index into channels_view_names for the summary. The values array is
     * therefore expected to list index strings in the same order as the names.
     */
    private void initChannelView() {
        channelViewNames = getResources().getStringArray(R.array.channels_view_names);
        channelViewValues = getResources().getStringArray(R.array.channels_view_values);

        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_key_channel_view));
        listPreference.setValue(String.valueOf(getPreferences().getChannelView()));

        String[] names = getResources().getStringArray(R.array.channels_view_names);
        listPreference.setSummary(names[getPreferences().getChannelView()]);

        listPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Parses the chosen value to an int and stores it, then sets the summary to the
                // name whose value string matches.
                String index = (String) newValue;
                int channelView = Integer.parseInt(index);

                getPreferences().setChannelView(channelView);

                for (int i = 0; i < channelViewValues.length; i++) {
                    if (index.equals(channelViewValues[i])) {
                        preference.setSummary(channelViewNames[i]);
                        break;
                    }
                }
                return true;
            }
        });
    }

    /**
     * As with channel view, the saved text size serves both as the list value and as the index
     * into text_size_names for the summary.
     */
    private void initTextSize() {
        mTextSizeNames = getResources().getStringArray(R.array.text_size_names);
        mTextSizeValues = getResources().getStringArray(R.array.text_size_values);
        ListPreference listPreference = (ListPreference) findPreference(getString(R.string.pref_key_text_size));
        listPreference.setValue(String.valueOf(getTeleActivity().getSettingsReader().getTextSize()));
        String[] names = getResources().getStringArray(R.array.text_size_names);
        listPreference.setSummary(names[getTeleActivity().getSettingsReader().getTextSize()]);
        // Saves the new size first, then updates the summary and asks the repository to restart.
        // Finally it applies the font size to the theme from the settings reader, which runs after
        // the save.
        listPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            String index = (String) newValue;
            int i = Integer.parseInt(index);

            getTeleActivity().getSettingsManager().getAppSettings().setTextSize(i);
            getTeleActivity().getSettingsManager().saveAppSettings();

            for (int i1 = 0; i1 < mTextSizeValues.length; i1++) {
                if (index.equals(mTextSizeValues[i1])) {
                    preference.setSummary(mTextSizeNames[i1]);
                    break;
                }
            }

            mShowRoomRepository.notifyRestart(true);
            Tools.wrapThemeFontSize(requireContext(), getTeleActivity().getSettingsReader());
            return true;
        });
    }

    /**
     * The list value is the stored default track language. The summary is the audio_lang_names
     * entry at the index where audio_lang_values matches, and it is left unchanged if nothing
     * matches.
     */
    private void initTrackLanguage() {
        ListPreference defaultTrack = (ListPreference) findPreference(getString(R.string.pref_key_track));
        defaultTrack.setValue(getPreferences().getDefaultTrack());

        trackLangNames = getResources().getStringArray(R.array.audio_lang_names);
        trackLangValues = getResources().getStringArray(R.array.audio_lang_values);

        for (int i = 0; i < trackLangValues.length; i++) {
            if (defaultTrack.getValue().equals(trackLangValues[i])) {
                defaultTrack.setSummary(trackLangNames[i]);
                break;
            }
        }

        defaultTrack.setOnPreferenceChangeListener((preference, newValue) -> {
            String index = (String) newValue;
            getPreferences().setDefaultTrack(index);

            for (int i = 0; i < trackLangValues.length; i++) {
                if (index.equals(trackLangValues[i])) {
                    preference.setSummary(trackLangNames[i]);
                    break;
                }
            }
            return true;
        });

    }

    /**
     * The buffering names are looked up by the enum's ordinal. The length check therefore stops
     * startup with an IllegalStateException when the array and the PlayerBuffering constants
     * differ in count, instead of failing later with a wrong label or an out-of-range index.
     */
    private void initPlayerBuffering() {
        ListPreference bufferingPreference = (ListPreference) findPreference(getString(R.string.pref_key_player_buffering));
        String[] bufferingNames = getResources().getStringArray(R.array.player_buffering_names);
        PlayerBuffering[] bufferingOptions = PlayerBuffering.values();
        if (bufferingNames.length != bufferingOptions.length) {
            throw new IllegalStateException("Buffering labels count does not match buffering options count");
        }

        bufferingPreference.setEntries(bufferingNames);
        bufferingPreference.setEntryValues(PlayerBuffering.preferenceValues());
        // Not persistent, so the list does not write its own shared-preference entry. The value is
        // stored only through Preferences.setPlayerBuffering in the listener below.
        bufferingPreference.setPersistent(false);

        PlayerBuffering currentBuffering = getPreferences().getPlayerBuffering();
        bufferingPreference.setValue(currentBuffering.getPreferenceValue());
        bufferingPreference.setSummary(bufferingNames[currentBuffering.ordinal()]);

        bufferingPreference.setOnPreferenceChangeListener((preference, newValue) -> {
            // Converts the chosen value string back into its enum constant and stores it. The
            // label is picked by ordinal; for example, the constant with ordinal 2 shows
            // bufferingNames[2].
            PlayerBuffering selectedBuffering = PlayerBuffering.fromPreferenceValue((String) newValue);
            getPreferences().setPlayerBuffering(selectedBuffering);
            preference.setSummary(bufferingNames[selectedBuffering.ordinal()]);
            return true;
        });
    }

    /**
     * Does a linear search of mGroups and returns the first group with a matching id. If no group
     * has the id, it throws IllegalStateException with that id in the message instead of returning
     * null.
     */
    private Group findGroupById(int id) {
        for (Group group : mGroups) {
            if (group.getId() == id) return group;
        }
        throw new IllegalStateException(String.format("Group with id=%d not found", id));
    }

    /**
     * Casts the host activity, so the fragment must be hosted by a BaseTeleActivity. getActivity
     * returns null while the fragment is detached.
     */
    private BaseTeleActivity getTeleActivity() {
        return (BaseTeleActivity) getActivity();
    }

}
