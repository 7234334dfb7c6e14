/*
 * A leanback TV search screen. Typed or spoken queries go to SearchTeleViewModel, and the found
 * data it publishes is rebuilt into channel and program rows in rowsAdapter, which the base
 * fragment reads through getResultsAdapter. Clicks on rows go back to the view model. Its
 * play-flow output either opens a details activity or builds a StreamInfo for runPlayer, which
 * starts in-app playback or asks the view model to load the stream. Its streamInfo output launches
 * an external application. Automatic speech recognition is switched off by reflection in onCreate,
 * and the search views are looked up in onViewCreated before the listeners that use them are set.
 */
package io.github.talvezo.tv2.mobile.features.search.tele.presentation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.leanback.app.SearchSupportFragment
import androidx.leanback.app.SearchSupportFragment.SearchResultProvider
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ListRowPresenter
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.leanback.widget.SearchEditText
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.DetailsTeleActivity
import io.github.talvezo.tv2.mobile.features.playback.tele.presentation.PlaybackTeleActivity
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.support.ChannelPresenter
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.support.ProgramPresenter
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.StreamTeleSupport
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.FoundProgram
import io.github.talvezo.tv2.mobile.models.NavigationState
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.CollectionUtils
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.Preconditions
import io.github.talvezo.tv2.mobile.unknown.UI
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils
import io.github.talvezo.tv2.mobile.utils.KeyboardUtils
import io.github.talvezo.tv2.mobile.utils.ReportUtils

class SearchTeleFragment : SearchSupportFragment(), SearchResultProvider {

    /**
     * Resolved on first use, which needs an attached context because of requireContext. NONE means
     * the initialization is not synchronized; every access shown here happens inside lifecycle or
     * observer callbacks.
     */
    private val settingsManager by lazy(LazyThreadSafetyMode.NONE) {
        FeatureUtils.getFeature(
            requireContext(),
            InnerApi::class.java
        ).settingsManager
    }
    private val viewModel: SearchTeleViewModel by viewModels { SearchTeleViewModel.factory }

    /**
     * Read from the host activity's intent in onAttach. It is passed to the click handlers, to
     * StreamTeleSupport.prepare and to loadStream, and it stops runPlayer from using the in-app
     * player.
     */
    private var isOverlayMode = false
    /**
     * Created in onViewCreated. getResultsAdapter, hasResults and refresh all require it to be
     * initialized first.
     */
    private lateinit var rowsAdapter: ArrayObjectAdapter
    /**
     * True when the last refresh added at least one channel or program row, and false after it
     * added the "no results" row.
     */
    private var resultsFound: Boolean = false
    private lateinit var speechOrbView: View
    private lateinit var searchEditText: SearchEditText

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. The result
     * code is not checked. Any return without data or without RESULT_STREAM_INFO is ignored, and
     * RESULT_PROGRAM may be null.
     */
    private val detailsResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let { data ->
                data.getParcelableExtra<StreamInfo?>("RESULT_STREAM_INFO")
                    ?.let {
                        val program: Program? =
                            data.getParcelableExtra("RESULT_PROGRAM")
                        runPlayer(it, program)
                    }
            }
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set in onAttach so the flag is known before onCreate and before any view or observer
        // callback reads it.
        isOverlayMode =
            requireActivity().intent.getBooleanExtra("EXTRA_IS_OVERLAY_MODE", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the view exists and before the fragment resumes.
        disableAutoRecognize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews(view)

        // Created before this fragment registers as the result provider, because getResultsAdapter
        // returns it and would throw on an uninitialized lateinit.
        rowsAdapter = ArrayObjectAdapter(ListRowPresenter())
        setSearchResultProvider(this)
        setOnItemViewClickedListener(ItemViewClickedListener())

        // Replaces the built-in recognizer with an activity started for REQUEST_SPEECH. If no
        // activity can handle recognizerIntent, the orb is hidden and only typing remains.
        setSpeechRecognitionCallback {
            try {
                startActivityForResult(
                    recognizerIntent,
                    REQUEST_SPEECH
                )
            } catch (e: ActivityNotFoundException) {
                speechOrbView.visibility = View.GONE
            }
        }

        searchEditText.setOnKeyboardDismissListener(null)

        initObservers()
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftKeyboard(requireActivity())
    }

    /**
     * On RESULT_OK the returned intent is handed to setSearchQuery with submit set to true.
     * Otherwise focus goes back to the text editor, but only when no real results are shown and
     * the view still exists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_SPEECH == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                data?.let { setSearchQuery(it, true) }
            } else if (!hasResults() && view != null) {
                searchEditText.requestFocus()
            }
        }
    }

    override fun getResultsAdapter(): ArrayObjectAdapter {
        return rowsAdapter
    }

    /**
     * Typing and submitting both route to the same view-model call. Returning true marks the query
     * as handled.
     */
    override fun onQueryTextChange(newQuery: String): Boolean {
        viewModel.onQueryTextChange(newQuery)
        return true
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        viewModel.onQueryTextChange(query)
        return true
    }

    private fun initObservers() {
        viewModel.errors.observe(viewLifecycleOwner) { onError(it) }
        // Starts an external application with the stream's video location, package and resolved
        // component. A BaseException is shown as a toast through onError.
        viewModel.streamInfo.observe(viewLifecycleOwner) {
            try {
                ApplicationUtils.launch(
                    requireContext(),
                    it.videoLocation,
                    it.packageName,
                    ApplicationUtils.getComponentName(requireContext(), it.packageName)
                )
            } catch (e: BaseException) {
                onError(e)
            }
        }
        // The triple holds the channel, the optional program and that channel's programs. A
        // non-empty list opens the details screen, and its answer comes back through
        // detailsResultLauncher. An empty list plays the channel directly.
        viewModel.playFlowData.observe(viewLifecycleOwner) {
            val channel = it.first
            val program = it.second
            val programsForChannel = it.third
            if (programsForChannel.isNotEmpty()) {
                detailsResultLauncher.launch(
                    DetailsTeleActivity.newIntent(
                        requireContext(),
                        channel,
                        program,
                        programsForChannel,
                        null
                    )
                )
                return@observe
            }
            // The program is attached to the channel before StreamInfo is built from it, so the
            // stream carries the chosen program.
            program?.let { channel.program = program }
            val streamInfo = StreamInfo(channel)
            StreamTeleSupport.prepare(
                streamInfo,
                settingsManager.appSettings.pin,
                isOverlayMode,
                requireActivity().applicationInfo.packageName,
                settingsManager.appSettings.playerPackageName
            )
            runPlayer(streamInfo, program)
        }
        viewModel.foundData.observe(viewLifecycleOwner) { model ->
            refresh(
                model.foundChannelsList,
                model.foundProgramsList,
                model.timezone,
                model.query
            )
        }
    }

    private fun hasResults(): Boolean {
        // Both checks are needed: the "no results" row makes size() equal to 1 while resultsFound
        // is false.
        return rowsAdapter.size() > 0 && resultsFound
    }

    /**
     * Reflection - don't apply auto speech recognition by default
     */
    private fun disableAutoRecognize() {
        try {
            // Ensure that we are only patching the specific superclass that introduces the `mAutoStartRecognition` field.
            val targetClass = SearchSupportFragment::class.java
            // The field is searched only in the direct superclass's declaredFields, so a deeper
            // class hierarchy would look in the wrong class. If no field matches, the method does
            // nothing.
            if (targetClass != javaClass.superclass) {
                throw IllegalStateException("Unexpected behavior")
            }
            for (field in javaClass.superclass.declaredFields) {
                if (field.name == AUTO_START_RECOGNITION_FIELD) {
                    field.isAccessible = true
                    field.set(this, false)
                    break
                }
            }
        } catch (e: IllegalAccessException) {
            ReportUtils.makeReport("SearchTeleFragment.disableAutoRecognize", e)
        }
    }

    private fun initViews(parent: View) {
        speechOrbView = parent.findViewById(androidx.leanback.R.id.lb_search_bar_speech_orb)
        searchEditText = parent.findViewById(androidx.leanback.R.id.lb_search_text_editor)
    }

    /**
     * The in-app playback activity is used only when the stream's package equals this
     * application's package and overlay mode is off. Its NavigationState pairs -1 with the channel
     * id. Every other case goes to viewModel.loadStream.
     */
    private fun runPlayer(streamInfo: StreamInfo, program: Program?) {
        Preconditions.checkNotNull(streamInfo)
        val applicationId = requireActivity().applicationInfo.packageName
        if (streamInfo.packageName == applicationId && !isOverlayMode) {
            val args = Bundle()
            args.putString("EXTRA_PLAYBACK_GATE", "search")
            args.putParcelable("EXTRA_PLAYBACK_CHANNEL", streamInfo.channel)
            args.putParcelable("EXTRA_PLAYBACK_PROGRAM", program)
            args.putString("EXTRA_PLAYBACK_PIN", streamInfo.pin)
            args.putParcelable(
                "EXTRA_NAVIGATION_STATE",
                NavigationState(-1, streamInfo.channel.id)
            )
            startActivity(
                PlaybackTeleActivity.newIntent(
                    requireContext(),
                    args,
                    streamInfo
                )
            )
        } else {
            // Archived programs start from their own start position
            val position =
                if (program != null && program.type == 2) program.start else null
            viewModel.loadStream(
                streamInfo,
                position, isOverlayMode
            )
        }
    }

    /**
     * ExceptionWrapper.wrap gets two handlers. The first maps the value's code to a text through
     * UI.errorMessage. The second shows the value's message, or an empty toast when the message is
     * null.
     */
    private fun onError(throwable: Throwable) {
        ExceptionWrapper.wrap(throwable,
            { Toast.makeText(requireContext(), UI.errorMessage(requireContext(), it.code), Toast.LENGTH_LONG).show() },
            { Toast.makeText(requireContext(), it.message ?: "", Toast.LENGTH_LONG).show() }
        )
    }

    private fun refresh(
        foundChannelsList: List<Channel>?,
        foundProgramsList: List<FoundProgram>?,
        timezone: String,
        query: String
    ) {
        // Every refresh clears the adapter and then adds up to two rows: channels with header id 0
        // and programs with header id 1. If both lists are null or empty, it adds one empty row
        // with id 2 instead. For example, 3 channels and 0 programs give one channel row with
        // resultsFound set to true, while 0 and 0 give the single empty row with resultsFound set
        // to false.
        rowsAdapter.let {
            it.clear()
            if (!CollectionUtils.isEmpty(foundChannelsList)) {
                val header =
                    HeaderItem(0L, getString(R.string.search_results_channels, query))
                val listRowAdapter = ArrayObjectAdapter(
                    ChannelPresenter(
                        requireContext(),
                        settingsManager.appSettings.apiServerAddress
                    )
                )
                // The explicit null check lets Kotlin smart-cast the list, since the
                // CollectionUtils.isEmpty result does not narrow the type.
                if (foundChannelsList != null) {
                    for (channel in foundChannelsList) {
                        listRowAdapter.add(channel)
                    }
                }
                it.add(ListRow(header, listRowAdapter))
                resultsFound = true
            }
            if (!CollectionUtils.isEmpty(foundProgramsList)) {
                val header = HeaderItem(1L, getString(R.string.search_results_programs, query))
                val listRowAdapter = ArrayObjectAdapter(
                    ProgramPresenter(
                        requireContext(),
                        timezone
                    )
                )
                if (foundProgramsList != null) {
                    for (program in foundProgramsList) {
                        listRowAdapter.add(program)
                    }
                }
                it.add(ListRow(header, listRowAdapter))
                resultsFound = true
            }
            if (CollectionUtils.isEmpty(foundChannelsList) && CollectionUtils.isEmpty(
                    foundProgramsList
                )
            ) {
                val header = HeaderItem(2L, getString(R.string.no_search_results, query))
                val listRowAdapter = ArrayObjectAdapter()
                it.add(ListRow(header, listRowAdapter))
                resultsFound = false
            }
        }
    }

    /**
     * An inner class so it can reach the fragment's viewModel and isOverlayMode.
     */
    private inner class ItemViewClickedListener : OnItemViewClickedListener {
        override fun onItemClicked(
            itemViewHolder: Presenter.ViewHolder,
            item: Any,
            rowViewHolder: RowPresenter.ViewHolder,
            row: Row
        ) {
            // Channels always reach the view model. Found programs reach it only when their type
            // is not 0, and any other item is ignored.
            when (item) {
                is Channel -> {
                    viewModel.onChannelClicked(item, isOverlayMode)
                }
                is FoundProgram -> {
                    if (item.type != 0) {
                        viewModel.onProgramClicked(item, isOverlayMode)
                    }
                }
            }
        }
    }

    companion object {
        private const val AUTO_START_RECOGNITION_FIELD = "mAutoStartRecognition"
        /**
         * Matched in onActivityResult to pick out the speech recognizer's result.
         */
        private const val REQUEST_SPEECH = 0x00000010
    }
}
