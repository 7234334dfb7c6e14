/*
 * Shows the favorite channels in a list and lets the user move one to a new place. Each move goes
 * from the adapter's callback to the view model, and failures are passed to the base activity's
 * onError. Observers are attached before the first load is started.
 */
package io.github.talvezo.tv2.mobile.features.preferences.favorites

import android.os.Bundle
import androidx.activity.viewModels
import io.github.talvezo.tv2.mobile.databinding.ActivityTeleReorderBinding
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class ReorderTeleActivity : BaseTeleActivity() {

    private val viewModel by viewModels<ReorderViewModel> { ReorderViewModel.factory }

    private lateinit var binding: ActivityTeleReorderBinding
    private lateinit var adapter: FavoriteChannelsAdapter

    /**
     * The layout is inflated through view binding in onCreate and set with setContentView, so no
     * layout id is supplied here.
     */
    override fun getContentViewId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeleReorderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter reports a zero-based position, and one is added before it reaches the view
        // model, so a channel dropped in the top row is sent as position 1.
        adapter = FavoriteChannelsAdapter(this, null, { channel, position ->
            viewModel.moveChannel(channel.id, position + 1)
        }, settingsReader.apiServerAddress)
        binding.channelsRecyclerView.adapter = adapter

        viewModel.errorsData.observe(this) { throwable ->
            onError(throwable)
        }

        viewModel.channelsData.observe(this) {
            adapter.setItems(it)
        }

        // Runs after both observers are attached, so the first list or error from this load has a
        // receiver.
        viewModel.loadChannels()
    }
}
