/*
 * Routes the mobile app's navigation calls to the Emerald activities. Sign-in and preferences go
 * through each activity's own static starter. Both splash calls go through one private helper,
 * which relaunches the Emerald splash screen in a fresh task and passes a group id as an extra.
 */
package us.vallerel.navigation

import android.app.Activity
import android.content.Intent
import io.github.talvezo.tv2.mobile.features.splash.mobile.presentation.SplashActivity
import io.github.talvezo.tv2.mobile.navigation.MobileNavigation
import us.vallerel.presentation.authentication.mobile.view.EmeraldAuthenticationActivity
import us.vallerel.presentation.preferences.mobile.view.EmeraldPreferencesActivity
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity

class EmeraldMobileNavigation : MobileNavigation {

    override fun startAuthentication(activity: Activity) {
        EmeraldAuthenticationActivity.startActivity(activity)
    }

    override fun startSettings(activity: Activity) {
        EmeraldPreferencesActivity.startActivity(activity)
    }

    override fun startSplash(activity: Activity, groupId: Int) {
        restartSplash(activity, groupId)
    }

    override fun startSplashForProfile(activity: Activity) {
        // The profile is opened by passing the SplashActivity.OPEN_PROFILE constant where a group
        // id would otherwise go.
        restartSplash(activity, SplashActivity.OPEN_PROFILE)
    }

    /**
     * Reloads the app into the given group (or the profile) with a new task, as a launcher restart
     * does.
     */
    private fun restartSplash(activity: Activity, groupId: Int) {
        val intent = Intent(activity, EmeraldSplashActivity::class.java)
            .putExtra(SplashActivity.EXTRA_START_GROUP_ID, groupId)
        // Clearing the task removes the activities under the new one, so the back key cannot
        // return to the screen that asked for the restart.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)
    }
}
