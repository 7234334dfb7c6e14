/*
 * Hosts the TV navigation screen and sends the back key to the navigation fragment. It opens the
 * search activity when search is requested and logs each focus change under the "sys_focus" tag.
 * The fragment in R.id.navigation_fragment must implement OnBackPressed. Its boolean answer
 * decides whether the activity's default back handling runs.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation

import android.content.Context
import android.content.Intent
import android.view.View

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.features.search.tele.presentation.SearchTeleActivity
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

import timber.log.Timber

class NavigationTeleActivity : BaseTeleActivity() {

    override fun onBackPressed() {
        // The unchecked cast throws if that container holds no fragment or holds one that does not
        // implement OnBackPressed.
        val navigationFragment = supportFragmentManager.findFragmentById(R.id.navigation_fragment) as OnBackPressed
        // The default back action (normally finishing) runs only when the fragment returns true;
        // false means the fragment kept the event.
        if (navigationFragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onSearchRequested(): Boolean {
        SearchTeleActivity.startActivity(this)
        // Returning true reports the request as handled, so no other search handling is started.
        return true
    }

    override fun onDetectFocus(v: View?) {
        if (v == null) {
            Timber.tag("sys_focus").d("no focus")
        } else {
            // The listed ids are logged by resource name, and any other view is logged by its
            // class's simple name.
            val id = when (v.id) {
                R.id.channels_divider_view -> "R.id.channels_divider_view"
                R.id.channels_recycler_view -> "R.id.channels_recycler_view"
                R.id.empty_group_text_view -> "R.id.empty_group_text_view"
                R.id.epg_recycler_view -> "R.id.epg_recycler_view"
                R.id.master_linear_layout -> "R.id.master_linear_layout"
                R.id.timeline_divider_view -> "R.id.timeline_divider_view"
                R.id.timeline_recycler_view -> "R.id.timeline_recycler_view"
                else -> v.javaClass.simpleName
            }
            Timber.tag("sys_focus").d("focus on %s", id)
        }
    }

    /**
     * This is the same layout that OverlayNavigationTeleActivity inflates.
     */
    override fun getContentViewId(): Int = R.layout.activity_tele_navigation

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(
                Intent(context, NavigationTeleActivity::class.java)
            )
        }
    }
}
