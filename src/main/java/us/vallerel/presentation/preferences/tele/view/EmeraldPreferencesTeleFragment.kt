/*
 * Extends the TV preferences fragment with an update section under the application category: a
 * list choosing the update flow, and an entry that opens the update check screen. The settings
 * manager is fetched in onAttach, before onCreatePreferences runs initUpdate, which reads and
 * writes appSettings.updateFlow through it. Because the list is not persistent, a choice is stored
 * only through saveAppSettings.
 */
package us.vallerel.presentation.preferences.tele.view

import android.app.Activity
import android.os.Bundle
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.preferences.view.PreferencesTeleFragment
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import us.vallerel.R
import us.vallerel.presentation.update.view.UpdateTeleActivity

class EmeraldPreferencesTeleFragment : PreferencesTeleFragment() {

    private lateinit var mSettingsManager: SettingsManager

    /**
     * Parallel arrays from resources: mUpdateNames[i] is the label for mUpdateValues[i].
     */
    private lateinit var mUpdateValues: Array<String>
    private lateinit var mUpdateNames: Array<String>

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mSettingsManager = FeatureUtils.getFeature<InnerApi>(requireContext(), InnerApi::class.java).settingsManager
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // super runs first so the preference hierarchy searched below for the application category
        // exists.
        super.onCreatePreferences(savedInstanceState, rootKey)
        initUpdate()
    }

    private fun initUpdate() {
        mUpdateNames = resources.getStringArray(R.array.update_names)
        mUpdateValues = resources.getStringArray(R.array.update_values)

        // requireNotNull throws if the key is absent, and the cast fails if the preference is not
        // a category.
        val category = requireNotNull(findPreference<Preference>(getString(R.string.pref_key_category_application)))
                as PreferenceCategory

        val updateListPreference = ListPreference(requireContext()).apply {
            key = getString(R.string.pref_key_update_flow)
            title = getString(R.string.pref_title_update)
            entries = mUpdateNames
            entryValues = mUpdateValues
            isPersistent = false
        }
        category.addPreference(updateListPreference)

        // A preference screen with no children acts as a clickable entry; its click listener
        // starts the update activity.
        val updateActionPreference = preferenceManager.createPreferenceScreen(requireContext()).apply {
            key = getString(R.string.pref_key_check_update)
            title = getString(R.string.pref_name_update_check_update)
        }
        category.addPreference(updateActionPreference)

        // Seeds the list from stored settings. The initial summary indexes mUpdateNames by the
        // flow number itself, e.g. a stored flow of 1 selects value "1" and shows mUpdateNames[1].
        updateListPreference.value = mSettingsManager.appSettings.updateFlow.toString()
        updateListPreference.summary = mUpdateNames[mSettingsManager.appSettings.updateFlow]

        updateListPreference.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference: Preference, newValue: Any ->
                val updateFlag = Integer.parseInt(newValue as String)
                mSettingsManager.appSettings.updateFlow = updateFlag
                mSettingsManager.saveAppSettings()

                //Update summary
                for (i in mUpdateValues.indices) {
                    if (newValue == mUpdateValues[i]) {
                        preference.summary = mUpdateNames[i]
                        break
                    }
                }
                // Returning true lets the ListPreference accept the new value as its current
                // selection.
                true
            }

        // Opens the update check screen
        updateActionPreference.onPreferenceClickListener =
            Preference.OnPreferenceClickListener {
                UpdateTeleActivity.startActivity(requireActivity())
                true
            }
    }

    companion object {
        fun newInstance(preferences: ServicePreferences, groups: List<Group>): EmeraldPreferencesTeleFragment {
            val args = Bundle()
            args.putParcelable("EXTRA_PREFERENCES", preferences)
            // putParcelableArrayList needs an ArrayList, so groups are copied into one; passing
            // data as arguments lets it survive fragment recreation.
            args.putParcelableArrayList("EXTRA_GROUPS", ArrayList(groups))

            val fragment = EmeraldPreferencesTeleFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
