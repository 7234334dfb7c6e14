/*
 * Screen that checks for an application update and downloads it through a shared
 * UpdateRetainFragment. The view model's update result decides the path: when an update is
 * available, its url and version go to the fragment to download; otherwise a toast is shown and
 * the screen closes. The activity subscribes to the fragment as its listener, which reports
 * progress visibility and cancellation back here. Observers are set up first and the fragment is
 * attached before loadAvailableUpdate runs.
 */
package us.vallerel.presentation.update.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.app.ActivityOptionsCompat
import io.github.talvezo.tv2.mobile.databinding.ActivityTeleEmeraldUpdateBinding
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import us.vallerel.R
import us.vallerel.presentation.OnUpdateRetainListener
import us.vallerel.presentation.UpdateRetainFragment
import us.vallerel.presentation.preferences.mobile.view.ApplicationPreferencesViewModel

class UpdateTeleActivity : BaseTeleActivity(), OnUpdateRetainListener {

    companion object {

        /**
         * Launches with a scene transition animation bundle built from the calling activity.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(
                Intent(activity, UpdateTeleActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    private lateinit var binding: ActivityTeleEmeraldUpdateBinding

    private var updateRetainFragment: UpdateRetainFragment? = null

    private val viewModel: ApplicationPreferencesViewModel by viewModels { ApplicationPreferencesViewModel.factory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTeleEmeraldUpdateBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initObservers()
        initUpdateFragment()

        viewModel.loadAvailableUpdate()
    }

    override fun onDestroy() {
        // Unsubscribes so the fragment no longer calls back into this destroyed activity.
        updateRetainFragment!!.unregisterSubscriber(this)
        updateRetainFragment = null
        super.onDestroy()
    }

    override fun getContentViewId(): Int = -1

    override fun onProgressVisibilityChanged(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the bar's layout space, so the text beside it does not
        // shift.
        binding.progressBar.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        // The status text is cleared together with hiding the bar.
        binding.eventTextView.text = if (isVisible) getString(R.string.update_downloading) else ""
    }

    override fun onUpdateCanceled() {
        finish()
    }

    private fun initObservers() {
        viewModel.getApplicationUpdateLiveData().observe(this) { optional ->
            if (optional.isPresent && optional.get().isAvailableUpdate) {
                // Relies on initUpdateFragment having set the fragment during onCreate.
                updateRetainFragment!!.downloadUpdate(optional.get().url, optional.get().version)
            } else {
                Toast.makeText(this, R.string.pref_name_update_update_no_need, Toast.LENGTH_LONG).show()
                finish()
            }
        }
        // Errors are passed to onError, which this activity inherits.
        viewModel.getErrorsLiveData().observe(this) {
            onError(it)
        }
    }

    private fun initUpdateFragment() {
        // Reuses a fragment already registered under this tag, for example after recreation,
        // instead of adding a second one.
        updateRetainFragment = supportFragmentManager.findFragmentByTag("TAG_RETAIN_FRAGMENT") as UpdateRetainFragment?
        if (updateRetainFragment == null) {
            updateRetainFragment = UpdateRetainFragment()
            supportFragmentManager.beginTransaction().add(updateRetainFragment!!, "TAG_RETAIN_FRAGMENT").commit()
        }

        updateRetainFragment!!.registerSubscriber(this@UpdateTeleActivity)
    }
}
