// Stand-in for androidx.leanback.preference.LeanbackSettingsFragmentCompat, because leanback-preference is not
// served here: a Fragment that shows preference fragments in the settings_preference_fragment_container of the
// view its subclass inflates. List preferences open the served ListPreferenceDialogFragmentCompat.
package androidx.leanback.preference;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

public abstract class LeanbackSettingsFragmentCompat extends Fragment
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
        PreferenceFragmentCompat.OnPreferenceStartScreenCallback {

    public abstract void onPreferenceStartInitialScreen();

    // Redeclared with nullable parameters, as the subclass overrides them.
    @Override
    public abstract boolean onPreferenceStartFragment(@Nullable PreferenceFragmentCompat caller, @Nullable Preference pref);

    @Override
    public abstract boolean onPreferenceStartScreen(@Nullable PreferenceFragmentCompat caller, @Nullable PreferenceScreen pref);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            onPreferenceStartInitialScreen();
        }
    }

    public void startPreferenceFragment(Fragment fragment) {
        // The container id is the app's resource of that name, as the layouts define it.
        int containerId = getResources().getIdentifier("settings_preference_fragment_container", "id",
                requireContext().getPackageName());
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }
}
