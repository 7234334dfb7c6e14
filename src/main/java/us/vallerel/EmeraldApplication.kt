/*
 * Builds the application's dependency graph when the base App asks for a FeatureHolderManager. It
 * creates the Dagger component from the Emerald drawer appearance, router, mobile and TV
 * navigation, a user agent and the preferences, then returns the manager that component holds.
 */
package us.vallerel

import io.github.talvezo.tv2.mobile.App
import io.github.talvezo.tv2.mobile.di.Dagger
import io.github.talvezo.tv2.mobile.di.base.FeatureHolderManager
import io.github.talvezo.tv2.mobile.unknown.Preferences

import us.vallerel.navigation.EmeraldMobileNavigation
import us.vallerel.navigation.EmeraldTeleNavigation
import us.vallerel.router.EmeraldRouterFactory

class EmeraldApplication : App() {

    override fun createFeatureHolderManager(preferences: Preferences): FeatureHolderManager {
        val dagger = Dagger.createComponent(this,
                packageName,
                makeUserAgent(USER_AGENT_PREFIX),
                EmeraldDrawerAppearance(),
                EmeraldRouterFactory(applicationContext, preferences).create(),
                EmeraldMobileNavigation(),
                EmeraldTeleNavigation(),
                preferences
        )
        return dagger.getFeatureHolderManager()
    }

    companion object {
        private const val USER_AGENT_PREFIX = "mediaclient"
    }
}
