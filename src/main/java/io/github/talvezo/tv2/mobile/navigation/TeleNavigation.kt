package io.github.talvezo.tv2.mobile.navigation

import android.app.Activity

/**
 * Opens the flavour's TV screens.
 */
interface TeleNavigation {

    fun startAuthentication(activity: Activity)

    fun startSettings(activity: Activity)
}
