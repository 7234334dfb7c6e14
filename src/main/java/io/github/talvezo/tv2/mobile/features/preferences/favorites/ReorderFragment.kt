/*
 * Shows favorite channels in a list the user can reorder by dragging, sends each drop to the view
 * model, and redraws whenever it publishes a new channel list. The adapter is built with the
 * settings reader's server address, then attached to the recycler view, then wrapped by the touch
 * helper. The adapter's drag-start lambda reaches the touch helper created after it. Loading state
 * drives the swipe-refresh spinner, and errors go to the base fragment's error display.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.databinding.FragmentReorderBinding
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.preferences.favorites.support.dragndrop.SimpleItemTouchHelperCallback
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseFragment
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader

class ReorderFragment :
        BaseFragment() {

    private var _binding: FragmentReorderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding: FragmentReorderBinding get() = _binding!!

    private lateinit var itemTouchHelper: ItemTouchHelper
    private lateinit var adapter: FavoriteChannelsAdapter

    private val viewModel by viewModels<ReorderViewModel> { ReorderViewModel.factory }
    private lateinit var settingsReader: SettingsReader

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentReorderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
        initRecyclerView()
        initTouchHelper()

        // Observers are bound to the view lifecycle, so they stop delivering once the view is
        // destroyed, even if the fragment lives on.
        viewModel.errorsData.observe(viewLifecycleOwner) {
            showError(it)
        }
        viewModel.loadingData.observe(viewLifecycleOwner) {
            binding.swipeRefreshLayout.isRefreshing = it
        }
        viewModel.channelsData.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }

        // Initial load; pull-to-refresh calls the same method again.
        viewModel.loadChannels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references because the fragment can outlive its view.
        _binding = null
    }

    override fun resolveDependencies(context: Context) {
        val key = FeatureUtils.getFeature(
            requireContext(),
            InnerApi::class.java
        )
        // Throws ClassCastException if the app settings object is not a SettingsReader.
        settingsReader = key.settingsManager.appSettings as SettingsReader
    }

    private fun initAdapter() {
        // The drag lambda reads itemTouchHelper only when invoked, so it may be assigned later in
        // initTouchHelper.
        adapter = FavoriteChannelsAdapter(
            activity,
            { viewHolder ->
                itemTouchHelper.startDrag(viewHolder)
            },
            { item, position ->
                viewModel.moveChannel(item.id, position + 1)
            },
            settingsReader.getApiServerAddress()
        )
    }

    private fun initRecyclerView() {
        binding.channelsRecyclerView.adapter = adapter
        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.loadChannels()
        }
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.color_bg_dark)
    }

    private fun initTouchHelper() {
        // The callback forwards drag gestures to the adapter so it can move its items.
        val callback: ItemTouchHelper.Callback = SimpleItemTouchHelperCallback(adapter)
        itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(binding.channelsRecyclerView)
    }
}
