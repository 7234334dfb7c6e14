/*
 * An abstract launch screen that collects its dependencies, relays connectivity changes to the
 * view model, and routes the user away once the view model emits. onCreate reads the lateinit
 * crashlyticsGateway and settingsManager, which only resolveDependencies assigns, so that method
 * has to run before onCreate uses them. Navigation is driven entirely by LiveData observers: a
 * login signal starts authentication, and a groups emission opens either the profile or the
 * channel list and then finishes this activity.
 */
package io.github.talvezo.tv2.mobile.features.splash.mobile.presentation

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.viewModels
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.channels.presentation.ChannelsActivity
import io.github.talvezo.tv2.mobile.features.profile.mobile.ProfileActivity
import io.github.talvezo.tv2.mobile.features.splash.NetworkChangeReceiver
import io.github.talvezo.tv2.mobile.features.splash.SchemeTransformer
import io.github.talvezo.tv2.mobile.features.splash.SplashViewModel
import io.github.talvezo.tv2.mobile.unknown.PriorityGroup
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils

abstract class SplashActivity : BaseActivity() {

    /**
     * The delegate creates the view model lazily on first access, which here happens in
     * initObservers or on the first network callback.
     */
    protected val viewModel: SplashViewModel by viewModels { SplashViewModel.factory }

    /**
     * The same instance has to be registered in onCreate and unregistered in onDestroy, so it is
     * created once in initNetworkChangeReceiver.
     */
    private lateinit var networkChangeReceiver: BroadcastReceiver
    private lateinit var crashlyticsGateway: CrashlyticsGateway
    private lateinit var settingsManager: SettingsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SchemeTransformer(this, settingsManager).updateIfNeed()
        initNetworkChangeReceiver()
        initObservers()
        // The bundle is null only on a fresh launch, so the flag is not written again when the
        // activity is recreated.
        if (savedInstanceState == null) {
            crashlyticsGateway.setBoolean("isAndroidTV", false)
        }

        // The cast throws ClassCastException if appSettings is not a SettingsReader.
        val appSettings = settingsManager.appSettings as SettingsReader
        ApplicationUtils.reportPreferences(this, appSettings, mPreferences, crashlyticsGateway)

        // The receiver is registered after the observers exist, so status changes reach a view
        // model whose outputs are already observed.
        registerReceiver(networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    override fun onDestroy() {
        unregisterReceiver(networkChangeReceiver)
        super.onDestroy()
    }

    override fun resolveDependencies() {
        val feature = FeatureUtils.getFeature(this, InnerApi::class.java)
        crashlyticsGateway = feature.crashlyticsGateway
        settingsManager = feature.settingsManager
    }

    private fun initNetworkChangeReceiver() {
        networkChangeReceiver = NetworkChangeReceiver(object : NetworkChangeReceiver.OnNetworkListener {
            override fun onNetworkStatusChanged(isOnline: Boolean) = viewModel.onNetworkAvailableChanged(isOnline)
        })
    }

    private fun initObservers() {
        with(viewModel) {
            errorsData.observe(this@SplashActivity, ::onError)
            // The emitted value is ignored, and each emission starts authentication again.
            showLoginData.observe(this@SplashActivity) {
                FeatureUtils.getFeature(this@SplashActivity, InnerApi::class.java)
                    .mobileNavigation.startAuthentication(this@SplashActivity)
            }
            groupsData.observe(this@SplashActivity) { groups ->
                val groupId = intent.getIntExtra(EXTRA_START_GROUP_ID, -1)
                if (OPEN_PROFILE == groupId) {
                    ProfileActivity.startActivity(this@SplashActivity)
                } else {
                    // For example, with no extra and no configured start group, PriorityGroup
                    // receives -1 for both ids.
                    val startGroupId = settingsManager.appSettings.startGroup?.id ?: -1
                    val priorityId = PriorityGroup(groups, groupId, startGroupId).priorityGroup
                    ChannelsActivity.startActivity(this@SplashActivity, priorityId)
                }
                // Finishing keeps the splash screen off the back stack after either route.
                finish()
            }
        }
    }

    companion object {
        const val EXTRA_START_GROUP_ID = "ARG_START_GROUP_ID"
        /**
         * -2 is kept distinct from the -1 used when the extra is absent.
         */
        const val OPEN_PROFILE: Int = -2
    }

    override fun onHandleAuthError(): Boolean = false
}
