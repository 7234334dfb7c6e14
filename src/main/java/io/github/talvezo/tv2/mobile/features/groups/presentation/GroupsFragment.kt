/*
 * Shows the playback groups in a pull-to-refresh list and keeps one group selected. The view model
 * loads groups and publishes them or an error. The observer fills the adapter and re-selects the
 * group already held in the shared streamFlow, or the first one. A user click updates the adapter
 * selection, streamFlow.group and the view model together, so all three stay in step.
 */
package io.github.talvezo.tv2.mobile.features.groups.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.stream.StreamSupportFragment

class GroupsFragment : StreamSupportFragment() {
    private lateinit var adapter: GroupsAdapter
    /**
     * The view model is scoped to this fragment and built by its shared factory.
     */
    private val viewModel: PlaybackGroupsViewModel by viewModels { PlaybackGroupsViewModel.factory }
    /**
     * Reads the group before changing anything, redraws so the highlight moves, then publishes the
     * choice to both streamFlow and the view model.
     */
    private val itemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
        val selectedGroup = adapter.getItem(position)
        adapter.setSelection(position)
        adapter.notifyDataSetChanged()
        streamFlow.group = selectedGroup
        viewModel.selectGroup(selectedGroup)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before initObservers, because the groups observer writes into it.
        adapter = GroupsAdapter(requireContext())
        // Observers use the fragment as lifecycle owner, so they outlive view recreation and can
        // fire while no view exists.
        initObservers()
        // Starts the first load. Later loads come from the swipe gesture.
        viewModel.loadGroups()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_groups, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.swipe_container_groups)
        swipeRefreshLayout.setOnRefreshListener { viewModel.loadGroups() }
        swipeRefreshLayout.setColorSchemeResources(R.color.color_bg_dark)
        val listView = view.findViewById<ListView>(R.id.list_view_groups)
        listView.adapter = adapter
        listView.selector = ContextCompat.getDrawable(requireContext(), R.drawable.list_item_default)
        listView.onItemClickListener = itemClickListener
    }

    private fun initObservers() {
        // An error clears the spinner before being passed to the base class's onError.
        viewModel.errorsData.observe(this) { error ->
            stopRefreshing()
            onError(error)
        }
        viewModel.groupsData.observe(this) { list ->
            stopRefreshing()
            adapter.rewrite(list, false)
            // On an empty list the selection and streamFlow are left as they were, and only the
            // redraw below happens.
            if (list.isNotEmpty()) {
                var selectedPosition = 0
                var selectedGroup = list[0]

                // Keep the previously chosen group selected if it is still in the list
                streamFlow.group?.let { previouslySelectedGroup ->
                    for (i in list.indices) {
                        // Groups are matched by id, not identity. Example: with a previous id of 7
                        // found at index 2, position 2 is selected. With no match, index 0 stays
                        // selected.
                        if (list[i].id == previouslySelectedGroup.id) {
                            selectedGroup = list[i]
                            selectedPosition = i
                            break
                        }
                    }
                }

                // This is written back even when the id matched, so streamFlow holds the object
                // from the fresh list.
                streamFlow.group = selectedGroup
                viewModel.selectGroup(selectedGroup)
                adapter.setSelection(selectedPosition)
            }
            // This sits outside the if so that an empty result also clears the list on screen.
            adapter.notifyDataSetChanged()
        }
    }

    private fun stopRefreshing() {
        // view can be null here because observers may fire without a view, and the safe calls then
        // do nothing.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_container_groups)?.isRefreshing = false
    }
}
