/*
 * Stores the session token in appSettings and calls saveAppSettings after every write; reads come
 * straight from appSettings.
 */
package io.github.talvezo.tv2.mobile.unknown.session

import io.github.talvezo.tv2.mobile.unknown.settings.SettingsManager

class SessionStorageImpl(private val settingsManager: SettingsManager) : SessionStorage {

  override var token: String?
    get() = settingsManager.appSettings.token
    set(value) {
      settingsManager.appSettings.token = value;
      settingsManager.saveAppSettings()
    }
}
