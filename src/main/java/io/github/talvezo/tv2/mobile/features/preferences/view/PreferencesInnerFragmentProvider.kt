/*
 * Lets a screen supply the leanback preference fragment it builds from loaded service preferences
 * and groups.
 */
package io.github.talvezo.tv2.mobile.features.preferences.view

import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences

interface PreferencesInnerFragmentProvider {
    fun innerFragment(preferences: ServicePreferences, groups: List<Group>): LeanbackPreferenceFragmentCompat
}
