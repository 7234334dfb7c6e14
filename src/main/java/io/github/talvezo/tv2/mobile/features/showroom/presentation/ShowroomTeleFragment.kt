/*
 * Shows one group's channels in a Leanback browse screen, with a day timeline and a program guide
 * for the selected channel beside the list. onViewCreated builds the three adapters, registers
 * LiveData observers and then asks ShowroomViewModel for the group's channels. Channel focus goes
 * to ChannelSelectorViewModel, whose selectedChannel observer loads the programs and the timezone;
 * the timezone loads the timeline, and choosing a day loads that day's guide. Channel and program
 * clicks go to ShowroomViewModel, whose playFlowData either opens DetailsTeleActivity for a result
 * or starts playback through runPlayer. A focus-search listener on the master layout routes D-pad
 * moves between the lists and shares the isChannelMarkerLocked flag with the channel focus
 * callback.
 */
package io.github.talvezo.tv2.mobile.features.showroom.presentation

import android.app.Activity
import android.os.Bundle
import android.view.FocusFinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.leanback.app.BrowseSupportFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.FragmentTeleShowroomBinding
import io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation.DetailsTeleActivity
import io.github.talvezo.tv2.mobile.features.epg.presentation.support.DayItemDecorator
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleFragment
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnChannelListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnNavigationListener
import io.github.talvezo.tv2.mobile.features.playback.tele.presentation.PlaybackTeleActivity
import io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter.EpgShowroomAdapter
import io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter.ShowroomChannelsAdapter
import io.github.talvezo.tv2.mobile.features.showroom.presentation.adapter.TimelineShowroomAdapter
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelFocusChangeCallback
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.OnChannelKeyDownListener
import io.github.talvezo.tv2.mobile.features.showroom.presentation.support.StreamTeleSupport
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.NavigationState
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.reactive.RxUtils
import io.github.talvezo.tv2.mobile.unknown.BaseException
import io.github.talvezo.tv2.mobile.unknown.BiCall
import io.github.talvezo.tv2.mobile.unknown.OnItemClickListener
import io.github.talvezo.tv2.mobile.unknown.Tuple
import io.github.talvezo.tv2.mobile.unknown.UI
import io.github.talvezo.tv2.mobile.unknown.presentation.LegacyBaseFragment
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils
import io.github.talvezo.tv2.mobile.utils.BundleUtils
import io.github.talvezo.tv2.mobile.widgets.MasterLinearLayout
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.joda.time.DateTime
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ShowroomTeleFragment : LegacyBaseFragment(), BrowseSupportFragment.MainFragmentAdapterProvider,
    OnNavigationListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so binding works only between those calls;
     * any other access throws NullPointerException through the !! operator.
     */
    private var _binding: FragmentTeleShowroomBinding? = null
    private val binding: FragmentTeleShowroomBinding get() = _binding!!
    /**
     * Holds the focused and selected channel positions and the headers-expanded state, and is
     * scoped to this fragment by viewModels().
     */
    private val channelSelectorViewModel: ChannelSelectorViewModel by viewModels()
    /**
     * Returned to the hosting BrowseSupportFragment by getMainFragmentAdapter; onViewCreated uses
     * its fragmentHost to hide the title view.
     */
    private val mainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(this)
    private lateinit var showroomChannelsAdapter: ShowroomChannelsAdapter
    private lateinit var timelineAdapter: TimelineShowroomAdapter
    private lateinit var epgShowroomAdapter: EpgShowroomAdapter
    /**
     * Set only when the attached activity implements OnChannelListener; runPlayer reports the
     * channel that is about to play to it.
     */
    private var onChannelListener: OnChannelListener? = null
    /**
     * Read from the activity intent in onAttach and passed to the channel click, program click,
     * stream preparation and stream loading calls; it also keeps runPlayer from starting the
     * in-app player.
     */
    private var isOverlayMode = false
    /**
     * While true, the next focus gain on a channel item only clears the flag and does not reset
     * the guide. The focus-search listener sets it whenever focus leaves the channel list, so
     * returning to the channel keeps the guide that is already shown.
     */
    private var isChannelMarkerLocked = false
    /**
     * Read from the arguments in onViewCreated, then compared with the favorites id after details
     * return and stored in the NavigationState passed to playback.
     */
    private var groupId: Int = 0
    /**
     * Zero means no channel to preselect; the items-ready callback sets it back to 0 after the
     * first use, so later list refreshes do not select it again.
     */
    private var initialChannelId = 0
    /**
     * Holds the running forced-focus retry loop; startForcedFocusChannel replaces it and onStop
     * disposes it.
     */
    private var focusDisposable: Disposable = Disposables.empty()

    /**
     * Handles the DetailsTeleActivity result. The default of -1 for RESULT_CHANNEL_ID means no
     * channel was reported, and the channel list is then left as it is.
     */
    private val detailsResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->
            val resultChannelId: Int = data.getIntExtra("RESULT_CHANNEL_ID", -1)
            val resultIsFavorite = data.getBooleanExtra("RESULT_IS_FAVORITE", false)
            if (resultChannelId >= 0) {
                // 100 - группа избранного
                if (100 == groupId) {
                    // Unlocking here lets the next channel that gains focus after the removal
                    // reset and reload the guide in the normal way.
                    if (!resultIsFavorite) {
                        setChannelMarkerLocked(false)
                    }
                    showroomChannelsAdapter.removeChannel(resultChannelId)
                    // After the last favorite is removed, the guide and timeline are emptied and
                    // hidden and the empty-group text is shown instead.
                    if (showroomChannelsAdapter.itemCount == 0) {
                        updateEpgVisibility(false)
                        epgShowroomAdapter.setItems(null)
                        timelineAdapter.setItems(null, null)
                        binding.emptyGroupTextView.visibility = View.VISIBLE
                    }
                } else {
                    showroomChannelsAdapter.updateChannel(resultChannelId, resultIsFavorite)
                }
            }
            // Playback does not depend on the channel branch above: a RESULT_STREAM_INFO extra
            // alone is enough to call runPlayer, and RESULT_PROGRAM may be null.
            val streamInfo: StreamInfo? = data.getParcelableExtra("RESULT_STREAM_INFO")
            streamInfo?.let { runPlayer(it, data.getParcelableExtra("RESULT_PROGRAM")) }
        }
    }

    private val showroomViewModel by viewModels<ShowroomViewModel> { ShowroomViewModel.factory }
    private val timelineViewModel by viewModels<TimelineViewModel> { TimelineViewModel.factory }

    /**
     * Registration with NavigationTeleFragment here is matched by unregistration in onDetach, so
     * header and channel changes reach this fragment only while it is attached.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        isOverlayMode = requireActivity().intent.getBooleanExtra(
            "EXTRA_IS_OVERLAY_MODE", false
        )
        val navigationFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.navigation_fragment)
        if (navigationFragment !is NavigationTeleFragment) {
            throw IllegalStateException("Unexpected behavior")
        }
        navigationFragment.registerNavigationListener(this)
        if (activity is OnChannelListener) {
            onChannelListener = activity
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTeleShowroomBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt returns 0 when newInstance received a null channelId and the key was never
        // stored, so 0 stands for no initial channel.
        initialChannelId = requireArguments().getInt(KEY_CHANNEL_ID)
        mainFragmentAdapter.fragmentHost.showTitleView(false)
        channelSelectorViewModel.onHeadersExpandedChanged(
            requireArguments().getBoolean(
                KEY_IS_HEADERS_EXPANDED
            )
        )
        // These init calls must come before initObservers, because the observers write into the
        // lateinit adapters.
        initChannels()
        initTimeline()
        initEpg()
        initOtherViews()
        initObservers()
        updateEpgVisibility(false)
        // The group is read after the observers are in place, so the channelsData result triggered
        // by loadChannels has an observer waiting for it.
        groupId = BundleUtils.getAndCheckP<Group>(arguments, KEY_GROUP).id
        showroomViewModel.loadChannels(groupId)
    }

    override fun onStart() {
        super.onStart()
        // Focus monitoring is enabled only while the fragment is started. Each start also restores
        // focus to the selected channel among the adapter's current items, for example after
        // returning from another activity.
        channelSelectorViewModel.setFocusMonitoringEnabled(true)
        channelSelectorViewModel.restoreChannelFocus(showroomChannelsAdapter.items)
    }

    override fun onStop() {
        super.onStop()
        channelSelectorViewModel.setFocusMonitoringEnabled(false)
        // Ends any forced-focus polling so that it does not keep requesting focus after the
        // fragment stops.
        if (!focusDisposable.isDisposed) focusDisposable.dispose()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers are bound to viewLifecycleOwner, so they stop together with the view that this
        // reference pointed to.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        val navigationFragment =
            requireActivity().supportFragmentManager.findFragmentById(R.id.navigation_fragment)
        if (navigationFragment is NavigationTeleFragment) {
            navigationFragment.unregisterNavigationListener(this)
        }
        onChannelListener = null
    }

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<ShowroomTeleFragment> {
        return mainFragmentAdapter
    }

    /**
     * NavigationTeleFragment calls this when the headers open or close. The isHeadersExpanded
     * observer then toggles the guide and the focusability of the channel list.
     */
    override fun onHeadersChanged(expanded: Boolean) {
        channelSelectorViewModel.onHeadersExpandedChanged(expanded)
    }

    /**
     * Scrolls to the reported channel and selects it. If the id is not in the current list,
     * findChannel calls nothing and the current selection stays.
     */
    override fun onChannelChanged(channelId: Int) {
        findChannel(channelId) { position: Int, channel: Channel? ->
            binding.channelsRecyclerView.scrollToPosition(position)
            channelSelectorViewModel.selectChannel(
                position,
                channel!!
            )
        }
    }

    /**
     * The trailing lambda runs when the adapter reports its items are ready. It asks the selector
     * ViewModel to pick the initial channel and then clears initialChannelId.
     */
    private fun initChannels() {
        showroomChannelsAdapter = ShowroomChannelsAdapter(
            preferences.channelView, settingsReader.apiServerAddress,
            object : OnChannelKeyDownListener {
                override fun onPressed(channel: Channel?, position: Int, isLongClick: Boolean) {
                    showroomViewModel.onChannelClicked(channel!!, isLongClick, isOverlayMode)
                }
            },
            object : OnChannelFocusChangeCallback {
                // Returns false when the fragment is not resumed or the marker is locked, and true
                // for any change while unlocked. An unlocked focus gain clears and hides the old
                // guide at once and reports the new position. Example: while locked, a channel
                // gains focus; the flag is cleared, false is returned and the guide stays
                // untouched.
                override fun onFocusChange(position: Int, hasFocus: Boolean): Boolean {
                    if (!isResumed) return false
                    if (isChannelMarkerLocked) {
                        if (hasFocus) {
                            setChannelMarkerLocked(false)
                        }
                    } else {
                        if (hasFocus) {
                            epgShowroomAdapter.setItems(null)
                            updateEpgVisibility(false)
                            channelSelectorViewModel.onChannelFocusChanged(
                                position,
                                showroomChannelsAdapter.items
                            )
                        }
                        return true
                    }
                    return false
                }
            }
        ) {
            // Элементы списка готовы: выбрать начальный канал
            channelSelectorViewModel.onRecyclerViewItemsReady(
                initialChannelId,
                showroomChannelsAdapter.items
            )
            if (initialChannelId != 0) {
                initialChannelId = 0
            }
        }
        binding.channelsRecyclerView.adapter = showroomChannelsAdapter
        (binding.channelsRecyclerView.getItemAnimator() as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
    }

    /**
     * Clicking a day goes through navigate, which marks the day, scrolls to it and loads its
     * guide.
     */
    private fun initTimeline() {
        timelineAdapter =
            TimelineShowroomAdapter(object : OnItemClickListener<Long> {
                override fun onItemClick(element: Long, position: Int) {
                    navigate(position)
                }
            })
        binding.timelineRecyclerView.adapter = timelineAdapter
        binding.timelineRecyclerView.addItemDecoration(DayItemDecorator(requireContext()))
        // FOCUS_AFTER_DESCENDANTS lets day items take focus first; the list itself takes focus
        // only when no item can.
        binding.timelineRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
    }

    private fun initEpg() {
        epgShowroomAdapter = EpgShowroomAdapter(
            requireContext(),
            settingsReader,
            object : OnItemClickListener<Program> {
                override fun onItemClick(element: Program, position: Int) {
                    showroomViewModel.onProgramClicked(element, isOverlayMode)
                }
            })
        // Lays the guide out as a vertical list.
        binding.epgRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.epgRecyclerView.adapter = epgShowroomAdapter
        binding.epgRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
    }

    private fun initOtherViews() {
        binding.masterLinearLayout.setOnMasterFocusSearchListener(
            OnMasterFocusSearchListenerImpl()
        )
    }

    private fun initObservers() {
        // Уведомления об ошибках ViewModel
        timelineViewModel.getErrorsLiveData()
            .observe(viewLifecycleOwner) { t: Throwable -> onError(t) }
        // The timezone reaches the guide adapter before the timeline for that zone is requested,
        // so the adapter already has the zone when that day's programs arrive.
        timelineViewModel.getTimezoneLiveData().observe(viewLifecycleOwner
        ) { timezoneId: String ->
            epgShowroomAdapter.setDateTimeZone(timezoneId)
            timelineViewModel.loadTimeline(timezoneId)
        }
        timelineViewModel.getTimelineLiveData()
            .observe(viewLifecycleOwner) { days: List<DateTime?> ->
                timelineAdapter.setItems(
                    days,
                    if (days.isNotEmpty()) days[14] else null
                )
                if (days.isNotEmpty()) {
                    navigate(14)
                }
            }

        // Передачи выбранного канала получены
        showroomViewModel.programsData
            .observe(viewLifecycleOwner) { items: List<Program> ->
                val isEmpty = items.isEmpty()
                epgShowroomAdapter.setItems(items)
                binding.epgNotFoundTextView.visibility = if (isEmpty) View.VISIBLE else View.GONE
                if (!isEmpty) {
                    // Scrolls to the first program whose type is 1; when there is none,
                    // indexOfFirst returns -1 and the list keeps its position.
                    val nowPosition = items.indexOfFirst { p -> 1 == p.type }
                    if (nowPosition > -1) {
                        UI.scrollRecyclerView(binding.epgRecyclerView, nowPosition)
                    }
                }
            }
        showroomViewModel.errorsData.observe(viewLifecycleOwner) { t: Throwable -> onError(t) }
        // Progress only hides the empty-group text; the channelsData observer decides its
        // visibility again once the channels arrive.
        showroomViewModel.progressData.observe(viewLifecycleOwner
        ) { isShow: Boolean ->
            if (isShow) {
                binding.emptyGroupTextView.visibility = View.GONE
            }
        }
        // Launches an external app for the stream: looks up the component for
        // streamInfo.packageName and launches it with the video location. A BaseException from
        // either call is reported through onError, and other exceptions are not caught here.
        showroomViewModel.streamInfoData
            .observe(viewLifecycleOwner) { streamInfo: StreamInfo ->
                try {
                    val appName = streamInfo.packageName
                    val appActivity =
                        ApplicationUtils.getComponentName(requireContext(), streamInfo.packageName)
                    ApplicationUtils.launch(
                        requireContext(),
                        streamInfo.videoLocation,
                        appName,
                        appActivity
                    )
                } catch (e: BaseException) {
                    onError(e)
                }
            }

        // Группа изменена - загрузка каналов
        showroomViewModel.channelsData
            .observe(viewLifecycleOwner) { items: List<Channel> ->
                binding.emptyGroupTextView.visibility =
                    if (items.isEmpty()) View.VISIBLE else View.GONE
                // On the first load initialChannelId is still set, because only the adapter's
                // items-ready callback resets it; that channel is then scrolled to and selected.
                showroomChannelsAdapter.setItems(items)
                if (initialChannelId != 0) {
                    findChannel(initialChannelId) { position: Int, channel: Channel? ->
                        binding.channelsRecyclerView.scrollToPosition(position)
                        channelSelectorViewModel.selectChannel(position, channel!!)
                    }
                }
            }
        // Expanded headers hide the guide and block focus from entering the channel list;
        // collapsed headers show the guide and let channel items take focus again.
        channelSelectorViewModel.isHeadersExpanded
            .observe(viewLifecycleOwner) { isExpanded: Boolean ->
                updateEpgVisibility(!isExpanded)
                if (isExpanded) {
                    binding.channelsRecyclerView.descendantFocusability =
                        ViewGroup.FOCUS_BLOCK_DESCENDANTS
                } else {
                    // When headers closing focus should always be next
                    binding.channelsRecyclerView.descendantFocusability =
                        ViewGroup.FOCUS_AFTER_DESCENDANTS
                }
            }
        // Moves focus to the channel item at the ViewModel's position. When that item has no view
        // holder yet, for example because it is not laid out, polling starts until it can take
        // focus.
        channelSelectorViewModel.focusedChannelPosition
            .observe(viewLifecycleOwner) { position: Int ->
                val hd: RecyclerView.ViewHolder? =
                    binding.channelsRecyclerView.findViewHolderForAdapterPosition(position)
                if (hd != null) {
                    val ok = hd.itemView.requestFocus()
                    Timber.tag("sys_").d("ShowroomTeleFragment::focusedChannelPosition(position=%d) %s",position, if (ok) "OK" else "FAIL"
                    )
                } else {
                    Timber.tag("sys_").d("ShowroomTeleFragment::focusedChannelPosition(position=%d) NULL", position
                    )
                    startForcedFocusChannel(position)
                }
            }
        // Selecting a channel requests its programs, shows the guide area and starts the chain
        // from timezone to timeline to day.
        channelSelectorViewModel.selectedChannel
            .observe(viewLifecycleOwner) { channel: Channel ->
                showroomViewModel.onChannelSelected(channel)
                updateEpgVisibility(true)
                timelineViewModel.loadTimezone()
            }
        // The tuple carries a channel, an optional program and a set of video locations. A
        // non-empty set opens the details screen, whose result goes to detailsResultLauncher. An
        // empty set builds a StreamInfo from the channel, with the program attached when present,
        // prepares it with the PIN, overlay mode, this app's package and the player package, and
        // plays it.
        showroomViewModel.playFlowData.observe(viewLifecycleOwner) { dt: Tuple ->
            val c = Channel(dt[0] as Channel)
            val p: Program? = dt[1]
            val videoLocations = dt[2] as Set<String>
            if (!videoLocations.isEmpty()) {
                detailsResultLauncher.launch(
                    DetailsTeleActivity.newIntent(requireContext(), c, p, videoLocations, null)
                )
            } else {
                if (p != null) c.program = p
                val info = StreamInfo(c)
                StreamTeleSupport.prepare(
                    info,
                    settingsReader.pin,
                    isOverlayMode,
                    requireActivity().applicationInfo.packageName,
                    settingsReader.playerPackageName
                )
                runPlayer(info, p)
            }
        }
        // Only scrolls the channel list; focus is moved separately by the focusedChannelPosition
        // observer.
        channelSelectorViewModel.scrollItemPosition
            .observe(viewLifecycleOwner) { position: Int ->
                binding.channelsRecyclerView.scrollToPosition(
                    position
                )
            }
    }

    /**
     * Dividing by 1000 turns the day's epoch milliseconds into seconds for loadEpg, for example
     * 86,400,000 ms becomes 86,400.
     */
    private fun navigate(pos: Int) {
        timelineAdapter.setSelection(pos)
        UI.scrollRecyclerView(binding.timelineRecyclerView, pos)
        val item: DateTime = timelineAdapter.getItem(pos)
        showroomViewModel.loadEpg(item.millis / 1000)
    }

    /**
     * INVISIBLE instead of GONE keeps the space of these views reserved, so the channel list does
     * not shift when the guide area is toggled; the channels divider follows the same rule with
     * the condition written the other way round.
     */
    private fun updateEpgVisibility(showPartition: Boolean) {
        binding.epgRecyclerView.visibility =
            if (showPartition) View.VISIBLE else View.INVISIBLE
        binding.timelineRecyclerView.visibility =
            if (showPartition) View.VISIBLE else View.INVISIBLE
        binding.timelineDividerView.visibility =
            if (showPartition) View.VISIBLE else View.INVISIBLE
        binding.channelsDividerView.visibility =
            if (!showPartition) View.INVISIBLE else View.VISIBLE
    }

    /**
     * The listener is told the channel first. When the stream belongs to this app and overlay mode
     * is off, PlaybackTeleActivity is started through NavigationTeleFragment with request code 25,
     * so that fragment receives the result. Every other case goes to ShowroomViewModel.loadStream.
     */
    private fun runPlayer(streamInfo: StreamInfo, program: Program?) {
        onChannelListener?.onChannelChanged(streamInfo.channel.id)
        val appName = requireActivity().applicationInfo.packageName
        if (appName == streamInfo.packageName && !isOverlayMode) {
            // запуск плеера
            val bundle = Bundle()
            bundle.putString(
                "EXTRA_PLAYBACK_GATE",
                "showroom"
            )
            bundle.putParcelable("EXTRA_PLAYBACK_CHANNEL", streamInfo.channel)
            bundle.putParcelable("EXTRA_PLAYBACK_PROGRAM", program)
            bundle.putString("EXTRA_PLAYBACK_PIN", streamInfo.pin)
            bundle.putParcelable(
                "EXTRA_NAVIGATION_STATE",
                NavigationState(groupId, streamInfo.channel.id)
            )

            val intent =
                PlaybackTeleActivity.newIntent(requireContext(), bundle, streamInfo)
            val navigationFragment =
                requireActivity().supportFragmentManager.findFragmentById(R.id.navigation_fragment)
            if (navigationFragment !is NavigationTeleFragment) {
                throw IllegalStateException("Unexpected behavior")
            }
            navigationFragment.startActivityForResult(intent, 25)
        } else {
            // A program of type 2 uses its start as the time shift, for example start S gives S;
            // any other type or a null program passes null.
            val timeShift =
                if (program != null && 2 == program.type) program.start
                else null
            showroomViewModel.loadStream(streamInfo, timeShift, isOverlayMode)
        }
    }

    /**
     * Every change to the lock flag goes through here.
     */
    private fun setChannelMarkerLocked(isLocked: Boolean) {
        isChannelMarkerLocked = isLocked
    }

    /**
     * Replaces focus search for the master layout. For channel, guide and day items, a vertical
     * move returns the focused view itself, and horizontal moves are decided below. Other views
     * get the plain FocusFinder result. Any exception is logged, and toFocused is returned as last
     * assigned.
     */
    private inner class OnMasterFocusSearchListenerImpl :
        MasterLinearLayout.OnMasterFocusSearchListener {
        override fun focusSearch(focused: View, direction: Int): View? {
            var toFocused: View? = focused
            try {
                if ((R.id.list_item_channel == toFocused!!.id)
                    || (R.id.list_item_epg == toFocused.id)
                    || (R.id.list_item_day == toFocused.id)
                ) {
                    if (View.FOCUS_DOWN == direction || View.FOCUS_UP == direction) {
                        return toFocused
                    } else {
                        val searchFocused = FocusFinder.getInstance().findNextFocus(
                            binding.masterLinearLayout as ViewGroup,
                            toFocused, direction
                        )
                        // Moving right from a channel: if the search hits the guide list itself
                        // while the not-found text is shown, focus goes to the selected day, or to
                        // the timeline list when no day is selected. With programs shown, focus
                        // stays on the channel. Any other hit goes to the guide list when it has
                        // items. Each exit locks the marker, and a selected day without a view
                        // holder falls through to the search result.
                        if ((R.id.list_item_channel == toFocused.id) && (View.FOCUS_RIGHT == direction) && (searchFocused != null)) {
                            if (searchFocused.id == R.id.epg_recycler_view) {
                                if (binding.epgNotFoundTextView.visibility == View.VISIBLE) {
                                    val pos = timelineAdapter.selectedPosition
                                    if (pos > -1) {
                                        UI.scrollRecyclerView(binding.timelineRecyclerView, pos)
                                        val hd =
                                            binding.timelineRecyclerView.findViewHolderForAdapterPosition(
                                                pos
                                            )
                                        if (hd != null) {
                                            setChannelMarkerLocked(true)
                                            return hd.itemView
                                        }
                                    } else {
                                        setChannelMarkerLocked(true)
                                        return binding.timelineRecyclerView
                                    }
                                } else {
                                    return toFocused
                                }
                            } else {
                                if (epgShowroomAdapter.itemCount > 0) {
                                    setChannelMarkerLocked(true)
                                    return binding.epgRecyclerView
                                }
                            }
                        } else if ((R.id.list_item_channel == toFocused.id) && (View.FOCUS_LEFT == direction)) {
                            setChannelMarkerLocked(true)
                            (requireParentFragment() as BrowseSupportFragment).startHeadersTransition(
                                true
                            )
                            return null
                        } else if ((R.id.list_item_epg == toFocused.id) && (View.FOCUS_LEFT == direction)) {
                            // Вернуть фокус в выбранный элемент списка каналов
                            channelSelectorViewModel.restoreChannelFocus(showroomChannelsAdapter.items)
                            return toFocused
                        } else if (R.id.list_item_day == toFocused.id) {
                            if (View.FOCUS_LEFT == direction) {
                                if (searchFocused != null) {
                                    if (searchFocused.id == R.id.epg_recycler_view) {
                                        // Показывается epgNotFoundTextView
                                        if (binding.epgNotFoundTextView.visibility == View.VISIBLE) {
                                            channelSelectorViewModel.restoreChannelFocus(
                                                showroomChannelsAdapter.items
                                            )
                                            return toFocused
                                        }
                                    } else {
                                        if (epgShowroomAdapter.itemCount > 0) {
                                            return binding.epgRecyclerView
                                        } else {
                                            // Вернуть фокус в выбранный элемент списка каналов
                                            channelSelectorViewModel.restoreChannelFocus(
                                                showroomChannelsAdapter.items
                                            )
                                            return toFocused
                                        }
                                    }
                                }
                            } else if (View.FOCUS_RIGHT == direction) {
                                return toFocused
                            }
                        }
                        return searchFocused
                    }
                }
                toFocused = FocusFinder.getInstance().findNextFocus(
                    binding.masterLinearLayout as ViewGroup,
                    toFocused,
                    direction
                )
            } catch (e: Exception) {
                Timber.tag("sys_focus").e(e)
            }
            return toFocused
        }
    }

    /**
     * Scans the adapter items in order and calls successCall at most once, with the first index
     * whose channel id matches. An empty list or an id that is not present calls nothing.
     */
    private fun findChannel(channelId: Int, successCall: BiCall<Int, Channel>) {
        val itemCount: Int = showroomChannelsAdapter.itemCount
        for (index in 0 until itemCount) {
            if ((showroomChannelsAdapter.items[index] as Channel).id != channelId) {
                continue
            }
            successCall.call(index, showroomChannelsAdapter.items[index] as Channel)
            break
        }
    }

    /**
     * Any earlier loop is disposed first, so at most one runs at a time. Every 10 ms on the main
     * thread it looks for the view holder at position and stops itself once that view accepts
     * focus. The take count bounds the ticks, errors go to RxUtils.IGNORE, and onStop also ends
     * the loop.
     */
    private fun startForcedFocusChannel(position: Int) {
        focusDisposable.dispose()
        val disposable = Flowable.interval(10, TimeUnit.MILLISECONDS)
            .take(3000000)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val hd: RecyclerView.ViewHolder? =
                    binding.channelsRecyclerView.findViewHolderForAdapterPosition(position)
                if (hd != null && hd.itemView.requestFocus()) {
                    focusDisposable.dispose()
                }
            }, RxUtils.IGNORE)
        focusDisposable = disposable
        addTask(disposable)
    }

    companion object {
        private const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"
        private const val KEY_GROUP = "KEY_GROUP"
        private const val KEY_IS_HEADERS_EXPANDED = "KEY_IS_HEADERS_EXPANDED"
        /**
         * KEY_CHANNEL_ID is stored only for a non-null channelId, so reading it without the key
         * gives 0, which the fragment treats as no initial channel.
         */
        fun newInstance(group: Group, channelId: Int?, isHeadersExpanded: Boolean): ShowroomTeleFragment {

            val fragment = ShowroomTeleFragment()
            val bundle = Bundle()
            bundle.putParcelable(KEY_GROUP, group)
            if (channelId != null) {
                bundle.putInt(KEY_CHANNEL_ID, channelId)
            }
            bundle.putBoolean(KEY_IS_HEADERS_EXPANDED, isHeadersExpanded)
            fragment.arguments = bundle
            return fragment
        }
    }
}
