/*
 * Splash screen that checks for an application update before loading the account. On a fresh start
 * it asks the view model for an available update. Depending on the stored update flow, it either
 * shows an update dialog or shows a toast and goes on to loadAccount. Downloads go through a
 * fragment added without a view under a fixed tag. This activity subscribes to that fragment in
 * onCreate and unsubscribes in onDestroy, and its callbacks report progress and cancellation.
 */
package us.vallerel.presentation.splash.mobile.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.splash.mobile.presentation.SplashActivity
import io.github.talvezo.tv2.mobile.models.ApplicationUpdate
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.github.talvezo.tv2.mobile.widgets.ColorToast
import us.vallerel.R
import us.vallerel.presentation.OnUpdateRetainListener
import us.vallerel.presentation.UpdateRetainFragment
import us.vallerel.presentation.update.view.UpdateDialogFragment

class EmeraldSplashActivity : SplashActivity(), OnUpdateRetainListener,
    UpdateDialogFragment.OnEventListener {

    private lateinit var settingsManager: SettingsManager

    private var updateRetainFragment: UpdateRetainFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initObservers()
        initUpdateFragment()
        // Skipped when restoring from saved state, so recreation does not start a second update
        // check.
        if (savedInstanceState == null) {
            viewModel.loadAvailableUpdate()
        }
    }

    override fun onDestroy() {
        // Unsubscribes before dropping the reference so the fragment no longer calls back into a
        // destroyed activity.
        updateRetainFragment!!.unregisterSubscriber(this)
        updateRetainFragment = null
        super.onDestroy()
    }

    override fun onProgressVisibilityChanged(isVisible: Boolean) {
        setLoadingIndicatorVisible(isVisible)
    }

    /**
     * Cancelling a download and choosing later both continue to account loading, so the splash
     * always moves on.
     */
    override fun onUpdateCanceled() {
        viewModel.loadAccount()
    }

    override fun onLaterClick() {
        viewModel.loadAccount()
    }

    override fun onUpdateClick(url: String, version: String) {
        // The download runs in the tagged fragment rather than in this activity.
        updateRetainFragment!!.downloadUpdate(url, version)
    }

    override fun resolveDependencies() {
        super.resolveDependencies()
        settingsManager =
            FeatureUtils.getFeature<InnerApi>(this, InnerApi::class.java).settingsManager
    }

    /**
     * The layout must contain offlineTextView, since the network observer dereferences it with !!.
     */
    override fun getContentViewId() = R.layout.activity_emerald_splash

    private fun initObservers() {
        viewModel.isNetworkAvailable.observe(this) { isAvailable: Boolean ->
            val offlineTextView = findViewById<TextView>(R.id.offlineTextView)!!
            offlineTextView.visibility = if (isAvailable) View.GONE else View.VISIBLE
        }
        // Progress from the view model and from the update fragment drive the same toolbar
        // indicator.
        viewModel.progressData.observe(this, ::setLoadingIndicatorVisible)
        viewModel.availableUpdateData.observe(this) { update: ApplicationUpdate ->
            //Update is available
            if (settingsManager.appSettings.updateFlow == 0) {
                UpdateDialogFragment.showDialog(this, update)
            } else {
                ColorToast.makeText(this, getString(R.string.general_update_notification), Toast.LENGTH_LONG, 0).show()
                viewModel.loadAccount()
            }
        }
    }

    private fun initUpdateFragment() {
        //Find retain update fragment
        updateRetainFragment =
            supportFragmentManager.findFragmentByTag("TAG_RETAIN_FRAGMENT") as UpdateRetainFragment?
        if (updateRetainFragment == null) {
            updateRetainFragment = UpdateRetainFragment()
            supportFragmentManager.beginTransaction()
                .add(updateRetainFragment!!, "TAG_RETAIN_FRAGMENT").commit()
        }
        // Registering after the lookup or add means a recreated activity reattaches to the
        // existing fragment rather than creating a second one.
        updateRetainFragment!!.registerSubscriber(this)
    }

    private fun setLoadingIndicatorVisible(isProgressVisible: Boolean) {
        // INVISIBLE rather than GONE keeps the toolbar layout from shifting.
        mToolbarProgressView.visibility = if (isProgressVisible) View.VISIBLE else View.INVISIBLE
    }
}
