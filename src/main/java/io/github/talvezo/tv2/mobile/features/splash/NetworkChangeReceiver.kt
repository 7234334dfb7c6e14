/*
 * Broadcast receiver that reads the active network from ConnectivityManager each time it fires and
 * tells its listener whether the device is online.
 */
package io.github.talvezo.tv2.mobile.features.splash

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

/**
 * Reports the connection state on each connectivity broadcast it is registered for.
 */
class NetworkChangeReceiver(private val listener: OnNetworkListener) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // No active network counts as offline, and so does a network that exists but is not
        // connected.
        listener.onNetworkStatusChanged(networkInfo != null && networkInfo.isConnected)
    }

    interface OnNetworkListener {
        fun onNetworkStatusChanged(isOnline: Boolean)
    }
}
