/*
 * Moves two legacy values from the "common" SharedPreferences file into SettingsManager's app
 * settings: the default player package and whether the timezone is automatic. For each value,
 * settings are saved and then the old key is removed. Later calls therefore find no key and change
 * nothing.
 */
package io.github.talvezo.tv2.mobile.features.splash

import android.content.Context
import android.content.SharedPreferences
import io.github.talvezo.tv2.mobile.unknown.StringUtils
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager

class SchemeTransformer(private val context: Context,
                        private val settingsManager: SettingsManager) {

    companion object {
        private const val KEY_DEFAULT_PLAYER = "KEY_DEFAULT_PLAYER"
        private const val KEY_TIME_ZONE_CASE = "KEY_TIME_ZONE_CASE"
    }

    fun updateIfNeed() {
        val preferences = context.getSharedPreferences("common", Context.MODE_PRIVATE)

        updateDefaultPlayer(preferences)
        updateTimezone(preferences)
    }

    private fun updateDefaultPlayer(preferences: SharedPreferences) {
        if (preferences.contains(KEY_DEFAULT_PLAYER)) {
            val playerPackageName = try {
                StringUtils.nonNull(preferences.getString(KEY_DEFAULT_PLAYER, StringUtils.EMPTY))
            } catch (e: ClassCastException) {
                StringUtils.EMPTY
            }

            settingsManager.appSettings.playerPackageName = playerPackageName
            settingsManager.saveAppSettings()
            // The key is removed only after saveAppSettings, so if anything before it throws, the
            // legacy value is still there for the next call.
            preferences.edit().remove(KEY_DEFAULT_PLAYER).apply()
        }
    }

    private fun updateTimezone(preferences: SharedPreferences) {
        if (preferences.contains(KEY_TIME_ZONE_CASE)) {
            val timeZoneCase = try {
                preferences.getString(KEY_TIME_ZONE_CASE, "auto")
            } catch (e: ClassCastException) {
                "auto"
            }

            // Only the exact string "auto" turns the automatic timezone on. For example, "manual"
            // gives false, while a non-string value falls back to "auto" and gives true.
            settingsManager.appSettings.isAutoTimezone = "auto" == timeZoneCase
            settingsManager.saveAppSettings()
            preferences.edit().remove(KEY_TIME_ZONE_CASE).apply()
        }
    }
}
