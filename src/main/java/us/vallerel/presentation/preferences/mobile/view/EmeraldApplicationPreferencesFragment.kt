/*
 * Shows the application update preferences: a spinner that saves the chosen update flow to the app
 * settings, and a button that checks for an update. A button click calls loadAvailableUpdate on
 * the view model. Its observer then either passes the update URL and version to a child
 * UpdateRetainFragment for download or shows a "no update needed" toast. The fragment registers
 * itself as that child's listener when the view is created and unregisters in onDestroy. Through
 * the listener it swaps the button for a progress bar. The view binding is valid only between
 * onCreateView and onDestroyView.
 */
package us.vallerel.presentation.preferences.mobile.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import io.github.talvezo.tv2.mobile.databinding.FragmentEmeraldPreferencesApplicationBinding
import io.github.talvezo.tv2.mobile.features.preferences.application.view.ApplicationPreferencesFragment
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.PreferencesAdapter
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.PreferencesSource
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxAdapterView
import io.github.talvezo.tv2.mobile.utils.PixelUtils

import us.vallerel.R
import us.vallerel.presentation.OnUpdateRetainListener
import us.vallerel.presentation.UpdateRetainFragment

class EmeraldApplicationPreferencesFragment : ApplicationPreferencesFragment(),
    OnUpdateRetainListener {

    private var _binding: FragmentEmeraldPreferencesApplicationBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var updateAdapter: PreferencesAdapter
    private var updateRetainFragment: UpdateRetainFragment? = null

    /**
     * Created lazily through the companion factory and scoped to this fragment.
     */
    private val viewModel: ApplicationPreferencesViewModel by viewModels { ApplicationPreferencesViewModel.factory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentEmeraldPreferencesApplicationBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initObservers()

        initUpdate()

        // This must run before any update result reaches the observer, because the observer
        // dereferences updateRetainFragment with !!.
        initUpdateFragment()
    }

    override fun onStart() {
        super.onStart()
        // The first two selection emissions are skipped and never saved, so only later selections
        // write to the settings. Each later position is mapped to its adapter item's value and
        // parsed as an Int. For example, a value of "2" stores updateFlow 2, and a non-numeric
        // value makes parseInt throw.
        addTask(
            RxAdapterView.itemSelections(binding.updateSpinner)
                .skip(2)
                .map<Int> { binding.updateSpinner.selectedItemPosition }
                .map { pos -> Integer.parseInt(updateAdapter.getItem(pos).value) }
                .subscribe { newUpdateFlow ->
                    val appSettings = settingsManager.appSettings
                    appSettings.updateFlow = newUpdateFlow!!
                    // The shared settings object is changed in place first, then saved.
                    settingsManager.saveAppSettings()
                }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the destroyed view from being held.
        _binding = null
    }

    override fun onDestroy() {
        updateRetainFragment!!.unregisterSubscriber(this)
        updateRetainFragment = null
        super.onDestroy()
    }

    override fun onProgressVisibilityChanged(isVisible: Boolean) {
        // While progress is shown the button is hidden, and the reverse. INVISIBLE keeps each
        // view's layout space, so nothing shifts.
        binding.checkUpdateButton.visibility = if (!isVisible) View.VISIBLE else View.INVISIBLE
        binding.updateProgressBar.visibility = if (!isVisible) View.INVISIBLE else View.VISIBLE
    }

    override fun onUpdateCanceled() {
        // not support
    }

    private fun initObservers() {
        // Only a present Optional whose update is flagged available starts a download. An empty
        // Optional, or one not flagged, shows the toast.
        viewModel.getApplicationUpdateLiveData().observe(viewLifecycleOwner) { applicationUpdateOptional ->
            if (applicationUpdateOptional.isPresent && applicationUpdateOptional.get()
                    .isAvailableUpdate == true
            ) {
                updateRetainFragment!!.downloadUpdate(
                    applicationUpdateOptional.get().url,
                    applicationUpdateOptional.get().version
                )
            } else {
                showToast(R.string.pref_name_update_update_no_need)
            }
        }
        viewModel.getErrorsLiveData().observe(viewLifecycleOwner, ::onError)
    }

    private fun initUpdate() {
        // The adapter is filled from the parallel names and values arrays, and each item pairs a
        // display name with its stored value.
        updateAdapter = PreferencesAdapter(activity)
        val preferencesSourceBuilder = PreferencesSource.Builder()
        val preferencesSource = preferencesSourceBuilder.with(resources)
            .names(R.array.update_names)
            .values(R.array.update_values)
            .build()
        updateAdapter.rewrite(preferencesSource.items)
        binding.updateSpinner.adapter = updateAdapter
        // The initial selection is the item whose value equals the saved updateFlow as a string,
        // so updateFlow 1 selects the item with value "1".
        binding.updateSpinner.setSelection(updateAdapter.getPositionByValue(Integer.toString(settingsReader!!.updateFlow)))
        binding.checkUpdateButton.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            PixelUtils.fromVector(requireContext(), R.drawable.ic_system_update_alt_24px),
            null
        )
        binding.checkUpdateButton.setOnClickListener { viewModel.loadAvailableUpdate() }
    }

    private fun initUpdateFragment() {
        // The child fragment is looked up by tag first, so one already in the child manager, for
        // instance after recreation, is reused and no second one is added.
        updateRetainFragment = childFragmentManager.findFragmentByTag("TAG_RETAIN_FRAGMENT") as UpdateRetainFragment?
        if (updateRetainFragment == null) {
            updateRetainFragment = UpdateRetainFragment()
            val fragmentTransaction = childFragmentManager.beginTransaction()
            fragmentTransaction.add(
                updateRetainFragment!!,
                "TAG_RETAIN_FRAGMENT"
            ).commit()
        }
        // Registration happens on both the reuse and the new-instance paths, matching the
        // unregister in onDestroy.
        updateRetainFragment!!.registerSubscriber(this)
    }

    companion object {
        /**
         * The groups are copied into an ArrayList because putParcelableArrayList takes an
         * ArrayList, and they are stored under "EXTRA_GROUPS".
         */
        fun newInstance(groups: List<Group>): EmeraldApplicationPreferencesFragment {
            val fragment = EmeraldApplicationPreferencesFragment()
            val arguments = Bundle()
            arguments.putParcelableArrayList("EXTRA_GROUPS", ArrayList(groups))
            fragment.arguments = arguments
            return fragment
        }
    }
}
