/*
 * Maps the TV navigation interface onto the Emerald TV sign-in and preferences activities, each
 * through that activity's static starter; unlike the mobile routes, there are no splash calls.
 */
package us.vallerel.navigation

import android.app.Activity
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation
import us.vallerel.presentation.authentication.tele.view.EmeraldAuthenticationTeleActivity
import us.vallerel.presentation.preferences.tele.view.EmeraldPreferencesTeleActivity

class EmeraldTeleNavigation : TeleNavigation {

    override fun startAuthentication(activity: Activity) {
        EmeraldAuthenticationTeleActivity.startActivity(activity)
    }

    override fun startSettings(activity: Activity) {
        EmeraldPreferencesTeleActivity.startActivity(activity)
    }
}
