/*
 * Each method opens a screen from the given activity; startSplash also takes a group id.
 */
package io.github.talvezo.tv2.mobile.navigation

import android.app.Activity

/**
 * Opens the flavour's phone screens.
 */
interface MobileNavigation {

    fun startAuthentication(activity: Activity)

    fun startSettings(activity: Activity)

    fun startSplash(activity: Activity, groupId: Int)

    fun startSplashForProfile(activity: Activity)
}
