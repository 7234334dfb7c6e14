/*
 * Hosts the TV settings screen: the abstract activity supplies the layout, fetches a
 * crash-reporting gateway, reports preferences once it is finishing, and turns the back press into
 * a restart when one is pending. The nested fragment takes its repositories and preferences from
 * the InnerApi feature in onAttach, then observes the view model's error, loading and merged
 * streams. When merged data arrives, it asks the host activity, which must implement
 * PreferencesInnerFragmentProvider, for the inner preference fragment and starts it. Loading
 * begins only after the observers are registered.
 */
package io.github.talvezo.tv2.mobile.features.preferences.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.leanback.preference.LeanbackSettingsFragmentCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway
import io.github.talvezo.tv2.mobile.databinding.FragmentTeleSettingsBinding
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.domain.ChannelRepository
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils

abstract class PreferencesTeleActivity : BaseTeleActivity(),
    PreferencesInnerFragmentProvider {

    override fun getContentViewId(): Int = R.layout.activity_tele_settings

    private lateinit var crashlyticsGateway: CrashlyticsGateway

    /**
     * onDestroy reads this lateinit field, so the base class must call this before the activity is
     * destroyed or the access throws.
     */
    override fun resolveDependencies() {
        crashlyticsGateway =
            FeatureUtils.getFeature(this, InnerApi::class.java).crashlyticsGateway
    }

    override fun onDestroy() {
        // isFinishing is false when the activity is recreated on a configuration change, so the
        // report runs only when the user actually leaves the screen.
        if (isFinishing) {
            ApplicationUtils.reportPreferences(
                this,
                settingsReader,
                mPreferences,
                crashlyticsGateway
            )
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        // In the restart branch super.onBackPressed is never called; the pending flag is cleared
        // to false first and the launcher router restarts instead.
        if (!showRoomRepository.needRestart()) {
            super.onBackPressed()
        } else {
            showRoomRepository.notifyRestart(false)
            FeatureUtils.getFeature(this, InnerApi::class.java)
                .launcherRouter
                .restart()
        }
    }

    class SettingsTeleFragment : LeanbackSettingsFragmentCompat() {

        /**
         * Created lazily through the shared factory and scoped to this fragment.
         */
        private val viewModel by viewModels<PreferencesViewModel> { PreferencesViewModel.factory }

        // provides the inner preference fragment (the host activity)
        private var innerFragmentProvider: PreferencesInnerFragmentProvider? = null

        private var _binding: FragmentTeleSettingsBinding? = null
        /**
         * Valid only between onCreateView and onDestroyView; reading it outside that window throws
         * because _binding is null.
         */
        private val binding get() = _binding!!

        // current prefs
        private lateinit var preferences: Preferences

        private lateinit var channelRepository: ChannelRepository

        /**
         * The cast throws if the fragment is hosted by an activity that is not a BaseTeleActivity.
         */
        private val baseTeleActivity: BaseTeleActivity
            get() = activity as BaseTeleActivity

        override fun onAttach(context: Context) {
            super.onAttach(context)
            channelRepository =
                FeatureUtils.getFeature(requireContext(), InnerApi::class.java).channelRepository
            // The host must implement the provider; the mergedData observer dereferences this with
            // !!.
            innerFragmentProvider = activity as PreferencesInnerFragmentProvider
            preferences =
                FeatureUtils.getFeature(requireContext(), InnerApi::class.java).preferences
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            _binding = FragmentTeleSettingsBinding.inflate(inflater, container, false)
            return _binding!!.root
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)

            viewModel.errorsData.observe(viewLifecycleOwner) { baseTeleActivity.onError(it) }
            viewModel.loadingData.observe(viewLifecycleOwner) { isLoading ->
                binding.progressView.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            // The guard keeps a second inner fragment from being added if mergedData emits again
            // or the child fragment survived recreation. Index 0 must hold ServicePreferences and
            // index 1 the group list, or the casts fail.
            viewModel.mergedData.observe(viewLifecycleOwner) { data ->
                if (childFragmentManager.findFragmentById(R.id.settings_preference_fragment_container)
                    == null
                ) {
                    startPreferenceFragment(
                        innerFragmentProvider!!.innerFragment(
                            data[0] as ServicePreferences,
                            data[1] as MutableList<Group>
                        )
                    )
                }
            }
            viewModel.loadPreferences()
            viewModel.loadGroups(preferences.locale)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Dropping the binding keeps the destroyed view from being held by the fragment.
            _binding = null
        }

        override fun onDestroy() {
            super.onDestroy()
            // Releases the reference to the host activity.
            innerFragmentProvider = null
        }

        /**
         * Left empty because the first screen is started from the mergedData observer.
         */
        override fun onPreferenceStartInitialScreen() {}

        override fun onPreferenceStartFragment(
            caller: PreferenceFragmentCompat?,
            pref: Preference?,
        ): Boolean {
            // Returning false reports the request as not handled by this fragment.
            return false
        }

        override fun onPreferenceStartScreen(
            caller: PreferenceFragmentCompat?,
            pref: PreferenceScreen?,
        ): Boolean {
            // Same as above: nested screens are not opened here.
            return false
        }
    }

}
