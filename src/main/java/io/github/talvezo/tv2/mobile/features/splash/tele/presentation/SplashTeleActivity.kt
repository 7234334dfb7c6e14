/*
 * Splash screen for the TV app that decides where to go once startup work is done. onCreate
 * refreshes scheme settings, builds a connectivity receiver that forwards online state to
 * SplashViewModel, and subscribes to the view model's error, login and groups LiveData. It also
 * records crash-report keys and preferences, then registers the receiver. Errors become a warning
 * screen or a toast, a login signal starts authentication, and arriving groups open navigation and
 * close the splash. The receiver registered in onCreate is released in onDestroy.
 */
package io.github.talvezo.tv2.mobile.features.splash.tele.presentation

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.activity.viewModels
import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway
import io.github.talvezo.tv2.mobile.di.FeatureUtils
import io.github.talvezo.tv2.mobile.di.inner.InnerApi
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleActivity
import io.github.talvezo.tv2.mobile.features.splash.NetworkChangeReceiver
import io.github.talvezo.tv2.mobile.features.splash.SchemeTransformer
import io.github.talvezo.tv2.mobile.features.splash.SplashViewModel
import io.github.talvezo.tv2.mobile.features.warning.tele.presentation.WarningFragment
import io.github.talvezo.tv2.mobile.unknown.ExceptionWrapper
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.utils.ApplicationUtils

abstract class SplashTeleActivity : BaseTeleActivity() {

    /**
     * Assigned in resolveDependencies; onCreate reads it at the setBoolean call, so a lateinit
     * error is thrown if it is still unset there.
     */
    private lateinit var crashlyticsGateway: CrashlyticsGateway
    /**
     * Built in initNetworkChangeReceiver, registered at the end of onCreate and unregistered in
     * onDestroy.
     */
    private lateinit var networkChangeReceiver: BroadcastReceiver
    protected val viewModel by viewModels<SplashViewModel> { SplashViewModel.factory }

    // The splash screen has no layout of its own
    override fun getContentViewId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsManager = settingsManager
        SchemeTransformer(this, settingsManager).updateIfNeed()
        // Must run before registerReceiver below, which reads the lateinit receiver.
        initNetworkChangeReceiver()
        initObservers()

        // A null bundle means a fresh start, so the flag is not set again when the activity is
        // recreated from saved state.
        if (savedInstanceState == null) {
            crashlyticsGateway.setBoolean("isAndroidTV", true)
        }
        ApplicationUtils.reportPreferences(
            this, settingsReader, mPreferences, crashlyticsGateway
        )

        // Each CONNECTIVITY_ACTION broadcast reaches the listener, which passes the online flag to
        // the view model.
        registerReceiver(
            networkChangeReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onDestroy() {
        // Paired with the registration in onCreate.
        unregisterReceiver(networkChangeReceiver)
        super.onDestroy()
    }

    override fun onHandleAuthError(): Boolean {
        return false
    }

    override fun resolveDependencies() {
        crashlyticsGateway = FeatureUtils.getFeature(this, InnerApi::class.java).crashlyticsGateway
    }

    private fun showCommonError(throwable: Throwable) {
        // The throwable's message may be null, so it passes through StringUtils.nonNull before
        // being shown.
        showToast(StringBuilder(StringUtils.nonNull(throwable.message)))
    }

    private fun initNetworkChangeReceiver() {
        networkChangeReceiver = NetworkChangeReceiver(object : NetworkChangeReceiver.OnNetworkListener {
            override fun onNetworkStatusChanged(isOnline: Boolean) {
                viewModel.onNetworkAvailableChanged(isOnline)
            }
        })
    }

    private fun initObservers() {
        viewModel.errorsData.observe(this) { e ->
            ExceptionWrapper.wrap(
                e, { WarningFragment.show(this, it.code) }, { showCommonError(it) })
        }
        viewModel.showLoginData.observe(this) {
            FeatureUtils.getFeature(this, InnerApi::class.java).teleNavigation.startAuthentication(this)
        }
        viewModel.groupsData.observe(this) {
            NavigationTeleActivity.Companion.startActivity(this)
            // Finishing removes the splash, so Back from navigation does not return here.
            finish()
        }
    }
}
