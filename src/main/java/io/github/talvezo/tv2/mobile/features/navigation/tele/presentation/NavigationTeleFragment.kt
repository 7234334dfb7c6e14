/*
 * Builds a Leanback browse screen whose rows are content groups loaded by a view model, where each
 * page row opens a showroom fragment for its group. onAttach pulls settings and preferences from
 * the inner API, onCreate attaches the background and registers the page factory, and
 * onViewCreated reads intent extras, starts observers, wires focus, search and click listeners,
 * then asks for groups in the current locale. When groups arrive the adapter is refilled and a
 * priority group is selected. Activity results and page creation update the tracked channel and
 * group and notify registered navigation listeners.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BrowseFrameLayout
import androidx.leanback.widget.PageRow
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.ApplicationClickListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.FocusSearchListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.GroupsConverter
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnBrowseChildFocusListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnGroupListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnNavigationListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.ShadowRowPresenterSelector
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.ShowroomFactory
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.TransitionListener
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.OverlaySearchActivity
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.SearchTeleActivity
import io.github.talvezo.tv2.mobile.features.showroom.presentation.ShowroomTeleFragment
import io.github.talvezo.tv2.mobile.features.showroom.presentation.viewholder.OnPressListener
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.NavigationState
import io.github.talvezo.tv2.mobile.models.ShowRoomHeaderItem
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.unknown.PriorityGroup
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.UI
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader
import us.vallerel.R

class NavigationTeleFragment : BrowseSupportFragment(), OnBackPressed {

    private val viewModel: NavigationViewModel by viewModels { NavigationViewModel.factory }

    /**
     * Lazy because it needs this fragment. One instance serves both the frame layout's child focus
     * and the header selection listener, which toggles its isApplicationRow flag.
     */
    private val browseChildFocusListener: OnBrowseChildFocusListener by lazy {
        OnBrowseChildFocusListener(this)
    }

    private lateinit var rowsAdapter: ArrayObjectAdapter
    private lateinit var backgroundManager: BackgroundManager

    private lateinit var settingsReader: SettingsReader
    private lateinit var preferences: Preferences

    /**
     * Null when the launching intent carries no channel. It is passed into every showroom page the
     * factory creates.
     */
    private var channelId: Int? = null
    private var onGroupListener: OnGroupListener? = null
    /**
     * Holds -1 when neither saved state nor intent supplies a group. The Factory overwrites it
     * with each created page's group, and onSaveInstanceState persists it.
     */
    private var groupId = 0
    private var isOverlayMode: Boolean = false

    /**
     * A set, so registering the same listener twice still yields one callback per event.
     */
    private val navigationListenersSet = mutableSetOf<OnNavigationListener>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val api = FeatureUtils.getFeature(context, InnerApi::class.java)
        settingsReader = api.settingsManager.getAppSettings() as SettingsReader
        // Set only when the host implements OnGroupListener, and cleared in onDetach so the
        // detached host is no longer called.
        if (context is OnGroupListener) onGroupListener = context
        preferences = api.preferences
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundManager = BackgroundManager.getInstance(requireActivity())
        // The guard keeps attach from running a second time when the activity's window is already
        // attached.
        if (!backgroundManager.isAttached) {
            backgroundManager.attach(requireActivity().window)
        }

        // Every PageRow header is resolved to its content fragment through the inner Factory
        // below.
        mainFragmentRegistry.registerFragment(PageRow::class.java, Factory())
        // The same adapter becomes the browse adapter, so the clear and addAll in the groups
        // observer change what is shown.
        rowsAdapter = ArrayObjectAdapter(ShadowRowPresenterSelector()).also { adapter = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the overlay check below, which reads the flag taken from the intent.
        initData(savedInstanceState)
        initObservers()

        val frameLayout = view.findViewById<BrowseFrameLayout>(R.id.browse_frame)
        val focusSearchListener = FocusSearchListener(frameLayout)
        val transitionListener = TransitionListener(this, frameLayout, focusSearchListener)
        headersState = HEADERS_HIDDEN
        setBrowseTransitionListener(transitionListener)
        frameLayout.onChildFocusListener = browseChildFocusListener
        // In overlay mode the null listener hides the search affordance. Otherwise an empty
        // listener keeps it visible and the real action is bound to a key press.
        if (isOverlayMode) {
            setOnSearchClickedListener(null)
        } else {
            setOnSearchClickedListener { }
            titleViewAdapter.searchAffordanceView.apply {
                setOnKeyListener(
                    OnPressListener {
                        if (isOverlayMode) {
                            OverlaySearchActivity.startActivity(requireContext())
                        } else {
                            SearchTeleActivity.startActivity(requireContext())
                        }
                    }
                )
            }
        }

        setOnItemViewClickedListener(
            ApplicationClickListener(
                FeatureUtils.getFeature(requireContext(), InnerApi::class.java).teleNavigation
            )
        )

        // Clicking a header moves focus into the current page's content view.
        headersSupportFragment.setOnHeaderClickedListener { view, headerItem ->
            mainFragment.view?.requestFocus()
        }

        headersSupportFragment.setOnHeaderViewSelectedListener { view, headerItem ->
            val selectedPosition = headersSupportFragment.selectedPosition
            // Header selection is mirrored into the browse selection only while headers are
            // visible. A header whose id equals ROW_APPLICATION (12) marks the focus listener as
            // being on the application row.
            if (isShowingHeaders) {
                this.selectedPosition = selectedPosition
                headerItem?.run {
                    browseChildFocusListener.isApplicationRow = ROW_APPLICATION == this.id
                }
            }
        }

        viewModel.loadGroups(preferences.locale)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_GROUP_ID, groupId)
    }

    override fun onDetach() {
        super.onDetach()
        onGroupListener = null
    }

    override fun onBackPressed(): Boolean {
        // When content is showing, back slides the headers in and returns false. When headers are
        // already visible it returns true.
        if (!isShowingHeaders) {
            startHeadersTransition(true)
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 25 with data is handled. A NavigationState extra updates the channel,
        // tells listeners, and asks the view model to select its group.
        if (requestCode == 25 && data != null) {
            data.getParcelableExtra<NavigationState>("RESULT_NAVIGATION_STATE")
                ?.let { state: NavigationState ->
                    channelId = state.channelId
                    notifyNavigationListeners(state.channelId)
                    viewModel.selectGroup(state.groupId)
                }
        }
    }

    fun registerNavigationListener(listener: OnNavigationListener) {
        navigationListenersSet.add(listener)
    }

    fun unregisterNavigationListener(listener: OnNavigationListener) {
        navigationListenersSet.remove(listener)
    }

    /**
     * Public overload for header visibility changes; the private one below reports channel
     * changes.
     */
    fun notifyNavigationListeners(isShowingHeaders: Boolean) {
        navigationListenersSet.forEach {
            it.onHeadersChanged(isShowingHeaders)
        }
    }

    private fun notifyNavigationListeners(channelId: Int) {
        navigationListenersSet.forEach {
            it.onChannelChanged(channelId)
        }
    }

    private fun initData(savedInstanceState: Bundle?) {
        val intent: Intent = requireActivity().intent
        isOverlayMode = intent.getBooleanExtra("EXTRA_IS_OVERLAY_MODE", false)
        // The -1 default maps to null, so a missing extra and an explicit -1 are treated alike.
        channelId = intent.getIntExtra("EXTRA_CHANNEL_ID", -1).let {
            if (it == -1) null else it
        }
        // Saved state wins over the intent. After recreation, the id written by
        // onSaveInstanceState replaces EXTRA_GROUP_ID.
        groupId = savedInstanceState?.getInt(KEY_GROUP_ID, -1)
            ?: intent.getIntExtra("EXTRA_GROUP_ID", -1)
    }

    private fun initObservers() {
        // ExceptionWrapper.wrap picks one of two handlers. The first turns the error's code into a
        // message via UI.errorMessage; the second shows the throwable's message made non-null.
        viewModel.errorsData.observe(viewLifecycleOwner) { throwable: Throwable ->
            ExceptionWrapper.wrap(
                throwable,
                { e ->
                    Toast.makeText(
                        requireContext(),
                        UI.errorMessage(requireContext(), e.code),
                        Toast.LENGTH_LONG
                    ).show()
                },
                {
                    Toast.makeText(
                        requireContext(),
                        StringUtils.nonNull(it.message),
                        Toast.LENGTH_LONG
                    ).show()
                }
            )
        }
        // The rows are rebuilt from scratch on each emission. The priority group is chosen from
        // the list, the saved or intent group id, and the configured start group id, or -1 if none
        // is set.
        viewModel.groupsData.observe(viewLifecycleOwner) { list: List<Group> ->
            rowsAdapter.run {
                clear()
                addAll(0, GroupsConverter(requireContext(), list).convert())
                val priorityGroup = PriorityGroup(
                    list,
                    // Group id from the saved state or the launching intent
                    groupId,
                    settingsReader.getStartGroup()?.id ?: -1
                ).priorityGroup
                // The converted rows start with one extra item before the groups. A priority group
                // at list index 2 selects position 3; if it is not in the list, indexOf gives -1
                // and position 0 is selected.
                val newSelectedGroupPosition = list.indexOf(priorityGroup) + 1 //from header item
                if (selectedPosition != newSelectedGroupPosition) {
                    selectedPosition = newSelectedGroupPosition
                }
            }
        }
        // Positions from the view model are applied as given, without the +1 offset used above.
        viewModel.selectedGroupPositionData.observe(viewLifecycleOwner) {
            selectedPosition = it
        }
    }

    private inner class Factory : ShowroomFactory() {
        /**
         * Called when a page row needs its fragment. It clears the background, records the group
         * id so it is saved and reused, informs the host, and passes the current channel and
         * header visibility to the new page.
         */
        override fun createFragment(item: ShowRoomHeaderItem): ShowroomTeleFragment {
            backgroundManager.drawable = null
            groupId = item.group.id
            onGroupListener?.onGroupChanged(item.group.id)
            return ShowroomTeleFragment.newInstance(item.group, channelId, isShowingHeaders)
        }
    }

    companion object {
        const val ITEM_PROFILE = 10L
        const val ITEM_SETTINGS = 11L
        const val ITEM_SUBSCRIPTIONS = 12L

        /**
         * Aliases ITEM_SUBSCRIPTIONS (12). Header ids are compared against it to detect the
         * application row.
         */
        const val ROW_APPLICATION = ITEM_SUBSCRIPTIONS

        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
    }
}
