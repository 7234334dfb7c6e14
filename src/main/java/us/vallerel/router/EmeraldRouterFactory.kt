/*
 * Router factory that gives each create call a new EmeraldLauncherRouter built from this factory's
 * context and preferences.
 */
package us.vallerel.router

import android.content.Context
import io.github.talvezo.tv2.mobile.router.RouterFactory
import io.github.talvezo.tv2.mobile.unknown.Preferences

class EmeraldRouterFactory(private val context: Context, private val preferences: Preferences) : RouterFactory(context, preferences) {

    override fun create(): EmeraldLauncherRouter {
        return EmeraldLauncherRouter(context, preferences)
    }
}
