/*
 * Hosts the sign-in fragment in a plain container screen on mobile, and starts that screen as the
 * only activity of a fresh task.
 */
package us.vallerel.presentation.authentication.mobile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity
import us.vallerel.R

class EmeraldAuthenticationActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_container

    /**
     * The BaseActivity hook for auth errors answers false on this screen, which is itself the one
     * that signs the user in.
     */
    override fun onHandleAuthError(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.title_activity_sign_in)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The fragment goes into frame_container, the container view that activity_container
            // provides.
            supportFragmentManager.beginTransaction()
                .replace(R.id.frame_container, EmeraldAuthenticationFragment())
                .commit()
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, EmeraldAuthenticationActivity::class.java)
            // Becomes the only activity of a new task, as on TV.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
