/*
 * Base for factories that build a LauncherRouter. On construction it checks that the stored UI
 * mode is a valid UIMode name, and otherwise writes an auto-detected mode.
 */
package io.github.talvezo.tv2.mobile.router

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import io.github.talvezo.tv2.mobile.models.UIMode
import io.github.talvezo.tv2.mobile.unknown.Preferences
import io.github.talvezo.tv2.mobile.utils.VersionUtils

abstract class RouterFactory(private val context: Context, private val preferences: Preferences){

    /**
     * This runs in the superclass constructor, so it may use only the constructor arguments and
     * not subclass fields.
     */
    init {
        preferences.getUIMode().let {
            if (it == null) {
                preferences.setUIMode(getAutoMode().name)
            } else {
                try {
                    // valueOf throws on any name that is not a UIMode constant, and the catch then
                    // overwrites the preference.
                    UIMode.valueOf(it)
                } catch (e: Exception) {
                    preferences.setUIMode(getAutoMode().name)
                }
            }
        }
    }

    abstract fun create(): LauncherRouter

    /**
     * Returns TELE only when the device reports television mode and VersionUtils.isLollipop() is
     * true, and MOBILE in every other case.
     */
    private fun getAutoMode(): UIMode = if (isAndroidTV(context) && VersionUtils.isLollipop()) UIMode.TELE else UIMode.MOBILE

    private fun isAndroidTV(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
    }
}
