/*
 * Shows the service settings screen: a PIN change button, a favorites editor button and three
 * spinners for time zone, stream server and time zone mode. newInstance puts a ServicePreferences
 * parcel into the arguments, and onViewCreated reads it back to fill the adapters and preselect
 * the current values. onStart subscribes to each spinner's selections and sends changes to the
 * view model or to app settings. It then asks showRoomRepository to refresh where the schedule
 * depends on the change. The binding is usable only between onCreateView and onDestroyView.
 */
package io.github.talvezo.tv2.mobile.features.preferences.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.util.Pair
import androidx.fragment.app.viewModels
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.FragmentPreferencesServiceBinding
import io.github.talvezo.tv2.mobile.features.preferences.DropdownAdapter
import io.github.talvezo.tv2.mobile.features.preferences.favorites.FavoritesEditorActivity
import io.github.talvezo.tv2.mobile.features.preferences.pincode.SecurityActivity
import io.github.talvezo.tv2.mobile.features.preferences.service.adapter.StreamerAdapter
import io.github.talvezo.tv2.mobile.features.preferences.service.adapter.TimeZoneAdapter
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxAdapterView
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment
import io.github.talvezo.tv2.mobile.utils.PixelUtils
import io.github.talvezo.tv2.mobile.utils.requiredParcelable

class ServicePreferencesFragment : LegacyBaseFragment() {
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifetime callbacks
     * may use it.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPreferencesServiceBinding? = null

    private val viewModel: ServicePreferencesViewModel by viewModels { ServicePreferencesViewModel.factory }

    private lateinit var timeZoneAdapter: TimeZoneAdapter
    private lateinit var streamerAdapter: StreamerAdapter
    private lateinit var timeZoneCasesAdapter: DropdownAdapter

    /**
     * Registered as a field initializer, so registration happens before the fragment is started. A
     * toast appears only for RESULT_OK; any other result code is silently ignored.
     */
    private val securityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (Activity.RESULT_OK == result.resultCode) {
                showToast(R.string.general_pin_changed)
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPreferencesServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the view hierarchy be collected while the fragment instance
        // itself may still be kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        timeZoneAdapter = TimeZoneAdapter(requireContext())
        streamerAdapter = StreamerAdapter(requireContext())
        timeZoneCasesAdapter = DropdownAdapter(requireContext(), true)

        binding.pinButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            PixelUtils.fromVector(requireContext(), R.drawable.ic_arrow_forward_white_18dp),
            null)

        binding.pinButton.setOnClickListener {
            securityResultLauncher.launch(SecurityActivity.newIntent(requireContext()))
        }

        binding.favoritesButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            PixelUtils.fromVector(requireContext(), R.drawable.ic_arrow_forward_white_18dp),
            null)

        binding.favoritesButton.setOnClickListener {
            FavoritesEditorActivity.startActivity(requireContext())
        }

        binding.timeZoneSpinner.adapter = timeZoneAdapter
        binding.streamerSpinner.adapter = streamerAdapter
        binding.timeZoneCaseSpinner.adapter = timeZoneCasesAdapter

        // The arguments are the ones newInstance stored under EXTRA_PREFERENCES.
        val preferences: ServicePreferences = requireArguments().requiredParcelable(EXTRA_PREFERENCES)

        timeZoneAdapter.rewrite(preferences.timeZoneList)
        streamerAdapter.rewrite(preferences.streamServerList)
        timeZoneCasesAdapter.rewrite(
            fetchPreferences(requireContext(), R.array.time_zone_case_names, R.array.time_zone_case_values))

        // Spinners are preselected by matching ids against the freshly loaded lists, not by stored
        // positions.
        binding.timeZoneSpinner.setSelection(timeZoneAdapter.getPositionById(preferences.activeTimeZone.id))
        binding.streamerSpinner.setSelection(streamerAdapter.getPositionById(preferences.activeStreamServer.id))
        // The mode entries keep their values as strings, so the boolean is converted to "true" or
        // "false" to find its row.
        binding.timeZoneCaseSpinner.setSelection(
            timeZoneCasesAdapter.getPositionByValue(settingsReader.isAutoTimezone.toString()))

        // The manual time zone list is hidden while the automatic mode is on, the same rule the
        // mode subscription applies later.
        binding.timeZoneSpinner.visibility = if (settingsReader.isAutoTimezone) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()

        // Each chain drops the first two selection events, reads the current position and maps it
        // to an id. distinctUntilChanged then stops a reselected identical id from being sent
        // twice.
        addTask(RxAdapterView.itemSelections(binding.timeZoneSpinner).skip(2).map {
            binding.timeZoneSpinner.selectedItemPosition
        }.map {
            timeZoneAdapter.getItem(it).id
        }
            .distinctUntilChanged()
            .subscribe { value ->
                viewModel.sendTimeZone(value)
                // A time zone change shifts displayed times, so show data is marked as needing an
                // update.
                showRoomRepository.notifyNeedUpdate()
            })

        addTask(RxAdapterView.itemSelections(binding.streamerSpinner).skip(2)
            .map { binding.streamerSpinner.selectedItemPosition }
            .map { streamerAdapter.getItem(it).id }
            .distinctUntilChanged()
            .subscribe {
                viewModel.sendStreamer(it)
            })

        addTask(RxAdapterView.itemSelections(binding.timeZoneCaseSpinner).skip(2).map {
            binding.timeZoneCaseSpinner.selectedItemPosition
        }.map {
            timeZoneCasesAdapter.getItem(it).second
        }.distinctUntilChanged().subscribe {
            // The string comparison mirrors how onViewCreated chose the initial row: only the
            // value "true" counts as automatic mode.
            val areEqual = true.toString() == it
            binding.timeZoneSpinner.visibility = if (areEqual) View.GONE else View.VISIBLE

            // The flag is changed on the settings object first and saved afterwards; saving first
            // would persist the old value.
            settingsManager.getAppSettings().isAutoTimezone = areEqual
            settingsManager.saveAppSettings()

            showRoomRepository.notifyNeedUpdate()
        })
    }

    private fun fetchPreferences(context: Context, namesArrayRes: Int, valuesArrayRes: Int): List<Pair<String, String>> {
        val names = context.resources.getStringArray(namesArrayRes)
        val values = context.resources.getStringArray(valuesArrayRes)
        // The capacity of 1 is only an initial size, and the list grows as needed. Entries are
        // paired by index, so names must be at least as long as values. A shorter names array
        // throws ArrayIndexOutOfBoundsException, and extra names are ignored. For example, names
        // ["A","B"] with values ["x","y"] gives [("A","x"),("B","y")].
        val result = ArrayList<Pair<String, String>>(1)
        values.forEachIndexed { index, value ->
            result.add(Pair(names[index], value))
        }
        return result
    }

    companion object {
        private const val EXTRA_PREFERENCES = "EXTRA_PREFERENCES"

        /**
         * The preferences are stored in the arguments bundle rather than a field, so they are
         * available again when the system recreates the fragment.
         */
        fun newInstance(preferences: ServicePreferences): ServicePreferencesFragment {
            return ServicePreferencesFragment().apply {
                val args = Bundle()
                args.putParcelable(EXTRA_PREFERENCES, preferences)
                arguments = args
            }
        }
    }
}
