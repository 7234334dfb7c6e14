/*
 * Shows the mobile preferences screen and places the application preferences fragment in its
 * container whenever the base activity delivers loaded preferences and groups. Each load installs
 * a fresh fragment built from the latest groups.
 */
package us.vallerel.presentation.preferences.mobile.view

import android.content.Context
import android.content.Intent
import io.github.talvezo.tv2.mobile.features.preferences.view.PreferencesActivity
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences
import us.vallerel.R

class EmeraldPreferencesActivity : PreferencesActivity() {

    override fun onDataLoaded(preferences: ServicePreferences, groups: List<Group>) {
        super.onDataLoaded(preferences, groups)
        // A fragment already in the container, such as one restored after recreation, is replaced
        // rather than a second one added; commitAllowingStateLoss lets the transaction run even
        // after state was saved.
        if (supportFragmentManager.findFragmentById(R.id.application_preferences_container) == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.application_preferences_container, EmeraldApplicationPreferencesFragment.newInstance(groups))
                    .commitAllowingStateLoss()
        } else {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.application_preferences_container, EmeraldApplicationPreferencesFragment.newInstance(groups))
                    .commitAllowingStateLoss()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, EmeraldPreferencesActivity::class.java)
            // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is reused and
            // activities above it are closed, instead of stacking another copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
