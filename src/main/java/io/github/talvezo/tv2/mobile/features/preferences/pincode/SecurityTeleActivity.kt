/*
 * TV variant of the security screen that places SecurityTeleFragment as the root guided step in
 * the window's content view, adding it only on first creation so a restored instance is not
 * duplicated.
 */
package io.github.talvezo.tv2.mobile.features.preferences.pincode

import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class SecurityTeleActivity : BaseTeleActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this, SecurityTeleFragment(), android.R.id.content)
        }
    }

    override fun getContentViewId(): Int {
        return -1
    }
}
