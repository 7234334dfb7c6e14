/*
 * Builds a settings screen with one spinner per app preference, preselects each from the stored
 * value and saves the user's later choices. onViewCreated runs the init methods, which create each
 * adapter from resource name/value arrays or runtime lists and set the first selection. onStart
 * then subscribes to each spinner's selection stream and writes the chosen value into preferences
 * or settingsManager, sometimes telling showRoomRepository to update or restart. The UI mode
 * spinner works differently: it uses afterSelected and opens InterfaceActivity, whose result
 * interfaceResultLauncher handles. onDestroyView drops the spinner references, while the adapters
 * stay assigned.
 */
package io.github.talvezo.tv2.mobile.features.preferences.application.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Spinner

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.PlayersSpinnerAdapter
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.PreferencesAdapter
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.PreferencesSource
import io.github.talvezo.tv2.mobile.features.preferences.application.view.adapter.StartGroupAdapter
import io.github.talvezo.tv2.mobile.features.preferences.ui.mode.InterfaceActivity
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.UIMode
import io.github.talvezo.tv2.mobile.presentation.reactive.legacy.RxAdapterView
import io.github.talvezo.tv2.mobile.unknown.PlayersChooser
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment
import io.github.talvezo.tv2.mobile.utils.afterSelected
import io.github.talvezo.tv2.mobile.utils.requiredString
import io.github.talvezo.tv2.mobile.utils.VersionUtils

/**
 * Subclasses must supply a layout that holds every view id looked up in the init methods, because
 * each findViewById result is dereferenced with !!.
 */
abstract class ApplicationPreferencesFragment: LegacyBaseFragment() {

    companion object {
        /**
         * Argument key for the parcelable list of Group that initStartGroup reads; if the key is
         * missing, that read throws.
         */
        const val EXTRA_GROUPS = "EXTRA_GROUPS"
    }

    /**
     * These are nullable because they are assigned in the init methods and cleared in
     * onDestroyView; onStart dereferences them with !!, so it relies on a view having been created
     * first.
     */
    private var playerSpinner: Spinner? = null
    private var languagesSpinner: Spinner? = null
    private var requiredPinSpinner: Spinner? = null
    private var timeFormatSpinner: Spinner? = null
    private var selectChannelSpinner: Spinner? = null
    private var startGroupSpinner: Spinner? = null
    private var epgDescriptionSpinner: Spinner? = null
    private var channelViewSpinner: Spinner? = null
    private var textSizeSpinner: Spinner? = null
    private var uiModeSpinner: Spinner? = null

    /**
     * Assigned in the init methods; the mapping lambdas in onStart read them to turn a position
     * into a value.
     */
    private lateinit var playersAdapter: PlayersSpinnerAdapter
    private lateinit var startGroupAdapter: StartGroupAdapter
    private lateinit var languagesAdapter: PreferencesAdapter
    private lateinit var pinAdapter: PreferencesAdapter
    private lateinit var timeFormatAdapter: PreferencesAdapter
    private lateinit var selectChannelAdapter: PreferencesAdapter
    private lateinit var epgDescriptionAdapter: PreferencesAdapter
    private lateinit var channelViewAdapter: PreferencesAdapter
    private lateinit var textSizeAdapter: PreferencesAdapter

    /**
     * Registered during construction, since a result launcher must be registered before the
     * fragment is created.
     */
    private val interfaceResultLauncher: ActivityResultLauncher<Intent> =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // If the result carries no intent data, nothing is stored and the spinner keeps its
            // selection.
            it.data?.let { data ->
                val newUi = data.requiredString("INTERFACE_RESULT_KEY")
                // The returned mode is stored whatever the result code, and the spinner is then
                // moved back to the MOBILE entry.
                preferences.uiMode = newUi
                (uiModeSpinner!!.adapter as PreferencesAdapter).let { adapter->
                    uiModeSpinner!!.setSelection(adapter.getPositionByValue(UIMode.MOBILE.name))
                }
                // The launcher restarts only on RESULT_OK; UIMode.valueOf throws if the returned
                // string is not an enum constant name.
                if (Activity.RESULT_OK == it.resultCode) {
                    FeatureUtils
                        .getFeature(requireContext(), InnerApi::class.java)
                        .launcherRouter
                        .restart(UIMode.valueOf(newUi))
                }
            }
        }

    /**
     * Each init method both assigns a spinner and its adapter, so all of them must finish before
     * onStart subscribes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initUIMode(view)
        initPlayers(view)
        initLanguages(view)
        initPin(view)
        initTimeFormat(view)
        initChannelSelectionBehavior(view)
        initStartGroup(view)
        initEpgDescription(view)
        initChannelView(view)
        initTextSize(view)
    }

    /**
     * Every onStart subscribes again to all spinners; each subscription is handed to addTask.
     */
    override fun onStart() {
        super.onStart()

        // This stream drops only its first emission, while the other streams drop two; the player
        // spinner's initial selection is set with animate false. Each later selection saves the
        // package name at that position.
        playerSpinner!!.let {
            addTask(RxAdapterView.itemSelections(it)
                .skip(1)
                .map { _ -> it.selectedItemPosition }
                .map { position -> playersAdapter.getItem(position).packageName }
                .subscribe { packageName ->
                    settingsManager.appSettings.playerPackageName = packageName
                    settingsManager.saveAppSettings()
                })
        }

        // A new locale is stored and showRoomRepository.notifyRestart(true) is called, so the new
        // language needs a restart rather than a plain refresh.
        languagesSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> languagesAdapter.getItem(position).value}
                .subscribe {
                    preferences.locale = it
                    showRoomRepository.notifyRestart(true)
                })
        }

        // Kotlin's toBoolean returns true only for "true", ignoring case, so any other value in
        // pin_values means false.
        requiredPinSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> pinAdapter.getItem(position).value.toBoolean() }
                .subscribe {
                    settingsManager.appSettings.isRequirePin = it
                    // Turning the requirement on clears any saved pin. For example, choosing the
                    // "true" entry sets isRequirePin to true and pin to null before saving.
                    if (it) {
                        settingsManager.appSettings.pin = null
                    }
                    settingsManager.saveAppSettings()
                })
        }

        timeFormatSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> timeFormatAdapter.getItem(position).value }
                .subscribe {
                    preferences.timeFormat = it
                    showRoomRepository.notifyNeedUpdate()
                })
        }

        selectChannelSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> selectChannelAdapter.getItem(position).value }
                .subscribe {
                    // Value "0" means show EPG every time, the same mapping
                    // initChannelSelectionBehavior uses to pick the first selection.
                    preferences.showEPGEveryTime = "0" == it
                })
        }

        // distinctUntilChanged skips a selection that resolves to an equal group as the previous
        // emission, so the same start group is not saved twice in a row.
        startGroupSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> startGroupAdapter.getItem(position) }
                .distinctUntilChanged()
                .subscribe {
                    settingsManager.appSettings.startGroup = it
                    settingsManager.saveAppSettings()
                })
        }

        // The value string is parsed with toInt, which throws NumberFormatException for a
        // non-numeric entry in epg_description_values.
        epgDescriptionSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> epgDescriptionAdapter.getItem(position).value.toInt() }
                .subscribe {
                    preferences.epgDescriptionVisible = it
                    showRoomRepository.notifyNeedUpdate()
                })
        }

        channelViewSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> channelViewAdapter.getItem(position).value.toInt()}
                .subscribe {
                    preferences.channelView = it
                    showRoomRepository.notifyNeedUpdate()
                })
        }

        // The settings are saved before notifyRestart(true) is called.
        textSizeSpinner!!.let { spinner ->
            addTask(RxAdapterView.itemSelections(spinner)
                .skip(2)
                .map { _ -> spinner.selectedItemPosition }
                .map { position -> textSizeAdapter.getItem(position).value.toInt() }
                .subscribe {
                    settingsManager.appSettings.textSize = it
                    settingsManager.saveAppSettings()
                    showRoomRepository.notifyRestart(true)
                })
        }
    }

    /**
     * The view references are cleared so the fragment does not hold the old view after it is
     * destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        playerSpinner = null
        languagesSpinner = null
        requiredPinSpinner = null
        timeFormatSpinner = null
        selectChannelSpinner = null
        startGroupSpinner = null
        epgDescriptionSpinner = null
        channelViewSpinner = null
        textSizeSpinner = null
        uiModeSpinner = null
    }

    /**
     * When VersionUtils.isLollipop() returns false, both the label and the spinner are hidden and
     * no adapter is set.
     */
    private fun initUIMode(rootView: View) {
        val uiVisible = VersionUtils.isLollipop()
        uiModeSpinner = rootView.findViewById(R.id.uiModeSpinner)
        rootView.findViewById<View>(R.id.uiModeTextView).visibility = if (uiVisible) View.VISIBLE else View.GONE
        uiModeSpinner!!.visibility = if (uiVisible) View.VISIBLE else View.GONE

        if (uiVisible) {
            val adapter = PreferencesAdapter(activity)
            adapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.ui_mode_names).values(R.array.ui_mode_values).build().items)
            uiModeSpinner!!.adapter = adapter
            uiModeSpinner!!.setSelection(adapter.getPositionByValue(preferences.uiMode))
            // Only choosing TELE opens InterfaceActivity; choosing any other mode here neither
            // saves nor launches anything, and the switch back is handled by the result callback.
            uiModeSpinner!!.afterSelected {
                val uiMode = adapter.getItem(it).value
                if (UIMode.TELE == UIMode.valueOf(uiMode)) {
                    interfaceResultLauncher.launch(InterfaceActivity.newIntent(requireContext(), uiMode,
                        if (UIMode.MOBILE == UIMode.valueOf(uiMode)) UIMode.TELE.name else UIMode.MOBILE.name
                    ))
                }
            }
        }
    }

    /**
     * PlayersChooser fills the list that the adapter shows; addSelector is called before the list
     * is read.
     */
    private fun initPlayers(rootView: View) {
        val chooser = PlayersChooser(baseActivity, settingsReader)
        chooser.addSelector()
        playersAdapter = PlayersSpinnerAdapter(activity)
        playersAdapter.rewrite(chooser.chooser)
        val packageName: String = settingsReader.playerPackageName
        // With no saved package name, the first entry is selected. Otherwise the position comes
        // from looking up the saved name.
        val index: Int = if (!TextUtils.isEmpty(packageName)) playersAdapter.getPosition(packageName) else 0

        playerSpinner = rootView.findViewById(R.id.player_spinner)
        playerSpinner!!.adapter = playersAdapter
        playerSpinner!!.setSelection(index, false)
    }

    private fun initLanguages(rootView: View) {
        languagesAdapter = PreferencesAdapter(activity)
        languagesAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.lang_names).values(R.array.lang_values).build().items)

        languagesSpinner = rootView.findViewById(R.id.languages_spinner)
        languagesSpinner!!.adapter = languagesAdapter
        languagesSpinner!!.setSelection(languagesAdapter.getPositionByValue(preferences.locale))
    }

    private fun initPin(rootView: View) {
        pinAdapter = PreferencesAdapter(activity)
        pinAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.pin_names).values(R.array.pin_values).build().items)

        requiredPinSpinner = rootView.findViewById(R.id.required_pin_spinner)
        requiredPinSpinner!!.adapter = pinAdapter
        // The pin entries are picked by fixed index: 0 when a pin is required and 1 otherwise, so
        // pin_names/pin_values must list the required option first.
        requiredPinSpinner!!.setSelection(if (settingsReader.isRequirePin) 0 else 1)
    }

    private fun initTimeFormat(rootView: View) {
        timeFormatAdapter = PreferencesAdapter(activity)
        timeFormatAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.time_format_names).values(R.array.time_format_values).build().items)

        timeFormatSpinner = rootView.findViewById(R.id.time_format_spinner)
        timeFormatSpinner!!.adapter = timeFormatAdapter
        timeFormatSpinner!!.setSelection(timeFormatAdapter.getPositionByValue(preferences.timeFormat))
    }

    private fun initChannelSelectionBehavior(rootView: View) {
        selectChannelAdapter = PreferencesAdapter(activity)
        selectChannelAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.select_channel_names).values(R.array.select_channel_values).build().items)

        selectChannelSpinner = rootView.findViewById(R.id.select_channel_spinner)
        selectChannelSpinner!!.adapter = selectChannelAdapter
        // The stored boolean is turned back into its value string: true gives "0" and false gives
        // "1", the reverse of the mapping in onStart.
        selectChannelSpinner!!.setSelection(selectChannelAdapter.getPositionByValue(if (preferences.showEPGEveryTime) "0" else "1"))
    }

    private fun initStartGroup(rootView: View) {
        // requireArguments throws when the fragment has no arguments, and !! throws when the
        // groups list is absent.
        val groups: List<Group> = requireArguments().getParcelableArrayList(EXTRA_GROUPS)!!
        startGroupAdapter = StartGroupAdapter(activity)
        startGroupAdapter.rewrite(groups)

        startGroupSpinner = rootView.findViewById(R.id.start_group_spinner)
        startGroupSpinner!!.adapter = startGroupAdapter
        // Without a saved start group, id 100 is selected
        val startGroupCode = settingsReader.startGroup?.id ?: 100
        startGroupSpinner!!.setSelection(startGroupAdapter.getPositionByValue(startGroupCode))
    }

    private fun initEpgDescription(rootView: View) {
        epgDescriptionAdapter = PreferencesAdapter(activity)
        epgDescriptionAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.epg_description_names).values(R.array.epg_description_values).build().items)

        epgDescriptionSpinner = rootView.findViewById(R.id.epg_description_spinner)
        epgDescriptionSpinner!!.adapter = epgDescriptionAdapter
        // The stored value is used directly as the position, unlike the other spinners, which look
        // up by value. So the order of epg_description entries must match the stored numbers.
        epgDescriptionSpinner!!.setSelection(preferences.epgDescriptionVisible)
    }

    private fun initChannelView(rootView: View) {
        channelViewAdapter = PreferencesAdapter(activity)
        channelViewAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.channels_view_names).values(R.array.channels_view_values).build().items)

        channelViewSpinner = rootView.findViewById(R.id.channel_view_spinner)
        channelViewSpinner!!.adapter = channelViewAdapter
        // The stored Int is converted to a string before lookup; for example, a stored 2 selects
        // the entry whose value is "2".
        channelViewSpinner!!.setSelection(channelViewAdapter.getPositionByValue(preferences.channelView.toString()))
    }

    private fun initTextSize(rootView: View) {
        textSizeAdapter = PreferencesAdapter(activity)
        textSizeAdapter.rewrite(PreferencesSource.Builder().with(resources).names(R.array.text_size_names).values(R.array.text_size_values).build().items)

        textSizeSpinner = rootView.findViewById(R.id.text_size_spinner)
        textSizeSpinner!!.adapter = textSizeAdapter
        // The lookup works the same as for channel view, but the starting value comes from
        // settingsReader, while onStart saves changes through settingsManager.appSettings.
        textSizeSpinner!!.setSelection(textSizeAdapter.getPositionByValue(settingsReader.textSize.toString()))
    }

}
