/*
 * Builds the set of option flags that a channel needs, based on settings.
 */
package io.github.talvezo.tv2.mobile.unknown.stream

import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.unknown.settings.SettingsReader

object MobileStreamSupport {
  private const val OPTION_APPLICATIONS = "OPTION_APPLICATIONS"
  private const val OPTION_PIN = "OPTION_PIN"

  @JvmStatic
  fun obtainSupportOptions(
    channel: Channel,
    settingsReader: SettingsReader,
    isPlayback: Boolean
  ): Set<String> {
    val result = HashSet<String>()
    val playerPackageName = settingsReader.playerPackageName
    // OPTION_APPLICATIONS is added only outside playback and when no player package is set.
    if (!isPlayback && playerPackageName.isEmpty()) {
      result.add(OPTION_APPLICATIONS)
    }
    // A protected channel gets OPTION_PIN if a PIN is required or no PIN is saved. With the
    // requirement off and a PIN saved, the flag is left out.
    if (channel.isProtected) {
      if (settingsReader.isRequirePin()) {
        result.add(OPTION_PIN)
      } else if (settingsReader.pin.isEmpty()) {
        result.add(OPTION_PIN)
      }
    }
    return result
  }
}
