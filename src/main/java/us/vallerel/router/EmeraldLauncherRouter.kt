/*
 * Routes app launch and restart to the splash activity that matches the UI mode stored in
 * preferences. The mode is read again on every access, so a preference change takes effect on the
 * next start or restart.
 */
package us.vallerel.router

import android.content.Context
import android.content.Intent
import io.github.talvezo.tv2.mobile.models.UIMode
import io.github.talvezo.tv2.mobile.router.LauncherRouter
import io.github.talvezo.tv2.mobile.unknown.Preferences
import us.vallerel.presentation.splash.mobile.view.EmeraldSplashActivity
import us.vallerel.presentation.splash.tele.view.EmeraldSplashTeleActivity

class EmeraldLauncherRouter(private val context: Context, private val preferences: Preferences) : LauncherRouter {

    private val mode: UIMode
        get() {
            val uiMode = preferences.getUIMode()
            // Throws if the stored mode is null or does not match a UIMode name.
            return UIMode.valueOf(uiMode!!)
        }

    /**
     * Starts the activity in the supplied context rather than the constructor's context.
     */
    override fun start(context: Context) {
        val c = when (mode) {
            UIMode.TELE -> EmeraldSplashTeleActivity::class.java
            UIMode.MOBILE -> EmeraldSplashActivity::class.java
        }

        context.startActivity(Intent(context, c))
    }

    override fun restart() {
        restart(mode)
    }

    override fun restart(mode: UIMode) {
        val intent = when (mode) {
            UIMode.TELE -> Intent(context, EmeraldSplashTeleActivity::class.java)
            UIMode.MOBILE -> Intent(context, EmeraldSplashActivity::class.java)
        }

        // FLAG_ACTIVITY_CLEAR_TASK works only together with NEW_TASK; the existing task is
        // cleared, so the splash becomes its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }
}
