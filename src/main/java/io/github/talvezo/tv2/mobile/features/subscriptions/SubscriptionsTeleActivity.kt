/*
 * Screen that lists the device's subscriptions in a RecyclerView. onCreate attaches an adapter
 * with a subscription renderer, subscribes to the view model's error, progress and subscription
 * LiveData, and only then asks it to load. Progress toggles a loading view, errors open a warning
 * screen, and an empty result shows a toast. The companion starts the screen from any Context.
 */
package io.github.talvezo.tv2.mobile.features.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.features.warning.tele.presentation.WarningFragment
import io.github.talvezo.tv2.mobile.presentation.renderer.view.SubscriptionRendererView
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererRecyclerAdapter

class SubscriptionsTeleActivity : BaseTeleActivity() {

    private val viewModel by viewModels<SubscriptionsViewModel> { SubscriptionsViewModel.factory }
    private val adapter = RendererRecyclerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        initObservers()
        // Observers are attached first, so the progress, results and errors produced by this load
        // reach the views.
        viewModel.loadSubscriptions()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_tele_subscriptions
    }

    private fun initViews() {
        // The renderer is registered before the adapter is attached, so it is present when the
        // list first binds items.
        adapter.registerRenderer(SubscriptionRendererView())
        findViewById<RecyclerView>(R.id.subscriptions_recycler_view).adapter = adapter
    }

    private fun initObservers() {
        viewModel.errorsData.observe(this) { ExceptionWrapper.wrap(it) { WarningFragment.show(this, it) } }
        // GONE hides the indicator and also frees its space in the layout.
        viewModel.progressData.observe(this) { findViewById<View>(R.id.iprogress).visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.subscriptionsLiveData.observe(this) {
            // An empty list is still set, which clears any earlier rows, before the toast explains
            // why nothing is shown.
            adapter.setItems(it)
            if (it.isEmpty()) {
                showToast(R.string.error_device_none_subscriptions)
            }
        }
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SubscriptionsTeleActivity::class.java))
        }
    }
}
