/*
 * Runs a splash screen that first checks for an app update and then moves on to loading the
 * account. onCreate builds the views, subscribes to the base class's viewModel and attaches a
 * retained UpdateRetainFragment. Only after that does it ask for an available update, so each
 * LiveData result reaches an observer. Downloads run inside that fragment, which reports progress
 * and cancellation back through OnUpdateRetainListener. Every way of leaving the update offer ends
 * in viewModel.loadAccount().
 */
package us.vallerel.presentation.splash.tele.view

import android.os.Bundle
import android.view.View
import android.widget.Toast

import io.github.talvezo.tv2.mobile.databinding.ActivityTeleEmeraldSplashBinding
import io.github.talvezo.tv2.mobile.features.splash.tele.presentation.SplashTeleActivity
import io.github.talvezo.tv2.mobile.widgets.ColorToast

import us.vallerel.R
import us.vallerel.presentation.OnUpdateRetainListener
import us.vallerel.presentation.UpdateRetainFragment

class EmeraldSplashTeleActivity : SplashTeleActivity(), OnUpdateRetainListener {

    /**
     * Assigned in onCreate before anything else uses it; the observers and listener callbacks all
     * read views through it.
     */
    private lateinit var binding: ActivityTeleEmeraldSplashBinding
    /**
     * Looked up or created in initUpdateFragment and dropped in onDestroy, after this activity has
     * unsubscribed from it.
     */
    private var updateRetainFragment: UpdateRetainFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTeleEmeraldSplashBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)

        initViews()
        initObservers()
        initUpdateFragment()
        // Called last because the observers and the fragment must exist before an update result
        // arrives and its button can call downloadUpdate.
        viewModel.loadAvailableUpdate()
    }

    override fun onDestroy() {
        // The retained fragment outlives the activity, so unsubscribing stops it from calling back
        // into a destroyed screen.
        updateRetainFragment!!.unregisterSubscriber(this)
        updateRetainFragment = null
        super.onDestroy()
    }

    /**
     * Download progress from the fragment drives the same indicator as viewModel.progressData.
     */
    override fun onProgressVisibilityChanged(isVisible: Boolean) {
        binding.iprogress.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * A cancelled download continues the splash flow, the same as pressing the later button.
     */
    override fun onUpdateCanceled() {
        viewModel.loadAccount()
    }

    private fun initViews() {
        binding.laterButton.setOnClickListener {
            binding.updateLayout.visibility = View.INVISIBLE
            viewModel.loadAccount()
        }
    }

    private fun initObservers() {
        viewModel.progressData.observe(this) { isVisible ->
            binding.iprogress.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }
        // offlineTextView is shown while there is no network and removed (GONE) once the network
        // is back.
        viewModel.isNetworkAvailable.observe(this) { isNetworkAvailable ->
            findViewById<View>(R.id.offlineTextView).visibility =
                if (isNetworkAvailable) View.GONE else View.VISIBLE
        }

        viewModel.progressData.observe(this) { isVisible ->
            binding.iprogress.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
        }

        viewModel.availableUpdateData.observe(this) { update ->
            if (settingsReader.updateFlow == 0) {
                binding.updateLayout.visibility = View.VISIBLE
                binding.updateButton.setOnClickListener {
                    binding.updateLayout.visibility = View.INVISIBLE
                    // The listener captures this emission's url and version; a later emission
                    // replaces the listener.
                    updateRetainFragment!!.downloadUpdate(update.url, update.version)
                }
                binding.updateButton.requestFocus()
            } else {
                ColorToast.makeText(
                    this,
                    getString(R.string.general_update_notification),
                    Toast.LENGTH_LONG,
                    0
                ).show()
                viewModel.loadAccount()
            }
        }
    }

    private fun initUpdateFragment() {
        // Reusing a fragment found by tag, for example after the activity is recreated, keeps a
        // running download and avoids adding a second fragment.
        updateRetainFragment =
            supportFragmentManager.findFragmentByTag("TAG_RETAIN_FRAGMENT") as UpdateRetainFragment?
        if (updateRetainFragment == null) {
            updateRetainFragment = UpdateRetainFragment()
            supportFragmentManager.beginTransaction()
                .add(updateRetainFragment!!, "TAG_RETAIN_FRAGMENT")
                .commit()
        }
        updateRetainFragment!!.registerSubscriber(this)
    }
}
