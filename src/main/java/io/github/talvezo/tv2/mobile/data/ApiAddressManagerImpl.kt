/*
 * Keeps the API host in the shared app settings: save writes apiServerAddress and persists it at
 * once, obtain reads it back, and clear saves null.
 */
package io.github.talvezo.tv2.mobile.data

import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager

class ApiAddressManagerImpl (
    private val settingsManager: SettingsManager
) : ApiAddressManager {

    override fun save(hostName: String?) {
        settingsManager.appSettings.apiServerAddress = hostName
        settingsManager.saveAppSettings()
    }

    override fun obtain(): String = settingsManager.appSettings.apiServerAddress

    override fun clear() {
        save(null)
    }


}
