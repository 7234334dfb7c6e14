/*
 * Builds a preferences screen inside the drawer shell. On create it hides both content and
 * spinner, subscribes to the view model, then asks it to load the service preferences and the
 * groups for the current locale. The merged result places the service and playback fragments into
 * their containers, errors go to onError, and the loading flag switches between content and
 * spinner. When the activity is finishing, the app settings and preferences are reported through
 * the crash-reporting gateway.
 */
package io.github.talvezo.tv2.mobile.features.preferences.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.preferences.playback.PlaybackPreferencesFragment
import io.github.talvezo.tv2.mobile.features.preferences.service.ServicePreferencesFragment
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import io.github.talvezo.tv2.mobile.unknown.drawer.DrawerActivity
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils
import io.github.talvezo.tv2.mobile.widgets.IntermediateProgressBar

abstract class PreferencesActivity : DrawerActivity() {

    /**
     * Assigned in resolveDependencies and read in onStop, so it must be set before the activity
     * stops.
     */
    private lateinit var crashlyticsGateway: CrashlyticsGateway

    override val identifier: Long
        get() = 11L

    private lateinit var contentView: NestedScrollView
    private lateinit var progressBar: IntermediateProgressBar

    override fun getContentViewId(): Int = R.layout.activity_settings

    /**
     * The shared factory builds the view model, which keeps the loaded data across configuration
     * changes.
     */
    private val viewModel: PreferencesViewModel by viewModels {
        PreferencesViewModel.factory
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_settings)

        initViews()
        initObservers()

        // Observers are attached before the loads start, so no emission from these calls is
        // missed.
        viewModel.loadPreferences()
        viewModel.loadGroups(FeatureUtils.getFeature(this, InnerApi::class.java).preferences.getLocale())
    }

    override fun onStop() {
        super.onStop()
        // Reports only when the activity is really closing, not when it merely goes to the
        // background.
        if (isFinishing) {
            val appSettings = FeatureUtils.getFeature(this, InnerApi::class.java).settingsManager.getAppSettings()
            ApplicationUtils.reportPreferences(this, appSettings as SettingsReader, mPreferences, crashlyticsGateway)
        }
    }

    /**
     * Resets the title for a reused instance, as onCreate does for a new one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setTitle(R.string.title_activity_settings)
    }

    override fun resolveDependencies() {
        super.resolveDependencies()
        crashlyticsGateway = FeatureUtils.getFeature(this, InnerApi::class.java).crashlyticsGateway
    }

    /**
     * Each fragment is added only if its container is empty, so a repeated emission or a restored
     * instance does not stack duplicates. commitAllowingStateLoss lets the transaction go through
     * even after state has been saved.
     */
    protected open fun onDataLoaded(preferences: ServicePreferences, groups: List<Group>) {
        if (supportFragmentManager.findFragmentById(R.id.service_preferences_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.service_preferences_container, ServicePreferencesFragment.newInstance(preferences))
                .commitAllowingStateLoss()
        }
        if (supportFragmentManager.findFragmentById(R.id.playback_preferences_container) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.playback_preferences_container, PlaybackPreferencesFragment())
                .commitAllowingStateLoss()
        }
    }

    private fun initViews() {
        contentView = findViewById(R.id.content_view)
        // Both views stay hidden until loadingData first emits.
        contentView.visibility = View.GONE
        progressBar = findViewById(R.id.progress_bar)
        progressBar.visibility = View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    private fun initObservers() {
        // The merged value holds the preferences at index 0 and the group list at index 1; the
        // casts are unchecked, hence the suppression.
        viewModel.mergedData.observe(this, Observer { pair ->
            onDataLoaded(pair[0] as ServicePreferences, pair[1] as List<Group>)
        })
        viewModel.errorsData.observe(this, Observer { t -> onError(t) })
        // Content and spinner are always opposite: loading shows only the spinner, done shows only
        // the content.
        viewModel.loadingData.observe(this, Observer { isLoading ->
            contentView.visibility = if (!isLoading) View.VISIBLE else View.GONE
            progressBar.visibility = if (!isLoading) View.GONE else View.VISIBLE
        })
    }

}
