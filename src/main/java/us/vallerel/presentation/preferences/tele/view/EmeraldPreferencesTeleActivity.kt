/*
 * Hosts the TV preferences screen. innerFragment is the hook the base activity calls to get its
 * preference fragment, here the Emerald variant built from the loaded preferences and groups.
 */
package us.vallerel.presentation.preferences.tele.view

import android.app.Activity
import android.content.Intent
import androidx.core.app.ActivityOptionsCompat
import androidx.leanback.preference.LeanbackPreferenceFragmentCompat
import io.github.talvezo.tv2.mobile.features.preferences.view.PreferencesTeleActivity
import io.github.talvezo.tv2.mobile.models.Group
import io.github.talvezo.tv2.mobile.models.ServicePreferences

class EmeraldPreferencesTeleActivity : PreferencesTeleActivity() {

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(
                Intent(activity, EmeraldPreferencesTeleActivity::class.java),
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle()
            )
        }
    }

    override fun innerFragment(
        preferences: ServicePreferences,
        groups: List<Group>
    ): LeanbackPreferenceFragmentCompat {
        return EmeraldPreferencesTeleFragment.newInstance(preferences, groups)
    }

}
