/*
 * Drawer screen that hosts ProfileFragment in a container layout and shows the profile title.
 */
package io.github.talvezo.tv2.mobile.features.profile.mobile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.drawer.DrawerActivity

class ProfileActivity : DrawerActivity() {

    override val identifier = 10L

    override fun getContentViewId() = R.layout.activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_profile)
        // Adds the fragment only when the container is empty, so after recreation the restored
        // fragment is reused rather than stacked twice.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) as ProfileFragment? == null) {
            val fragment = ProfileFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    /**
     * With SINGLE_TOP a running instance receives the intent here instead of onCreate, so the
     * title is applied again.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setTitle(R.string.title_activity_profile)
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, ProfileActivity::class.java)
            // An existing ProfileActivity in the task is brought forward, with activities above it
            // finished, instead of a new copy being started.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
}
