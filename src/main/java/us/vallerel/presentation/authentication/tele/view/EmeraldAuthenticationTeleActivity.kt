/*
 * Hosts the TV sign-in screen: onCreate puts an EmeraldAuthenticationTeleFragment at the root of
 * the window content, and startActivity opens it in a new task.
 */
package us.vallerel.presentation.authentication.tele.view

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.leanback.app.GuidedStepSupportFragment

import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class EmeraldAuthenticationTeleActivity : BaseTeleActivity() {

    override fun getContentViewId(): Int = -1

    override fun onHandleAuthError(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on first creation, because on recreation the fragment manager restores the
        // fragment and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(
                this,
                EmeraldAuthenticationTeleFragment(),
                android.R.id.content,
            )
        }
    }

    companion object {
        fun startActivity(context: Context) {
            val intent = Intent(context, EmeraldAuthenticationTeleActivity::class.java)
            // Clearing the task means Back cannot return to earlier screens.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }
}
