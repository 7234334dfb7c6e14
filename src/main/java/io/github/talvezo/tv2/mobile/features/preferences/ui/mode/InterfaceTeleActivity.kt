/*
 * Leanback counterpart of InterfaceActivity. Launched through newIntent with the same two strings,
 * it installs InterfaceTeleFragment as the root guided step in the window's content view, and the
 * fragment returns the chosen string under RESULT_KEY.
 */
package io.github.talvezo.tv2.mobile.features.preferences.ui.mode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.leanback.app.GuidedStepSupportFragment
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.utils.requiredString
import kotlin.jvm.JvmStatic

class InterfaceTeleActivity : BaseTeleActivity() {

    override fun getContentViewId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing step.
        if (savedInstanceState == null) {
            GuidedStepSupportFragment.addAsRoot(this,
                    InterfaceTeleFragment.newInstance(
                            intent.requiredString(POSITIVE_VALUE),
                            intent.requiredString(NEGATIVE_VALUE)
                    ),
                    android.R.id.content)
        }
    }

    companion object {

        /**
         * Same extra name as InterfaceActivity.RESULT_KEY, so callers can read either activity's
         * result the same way.
         */
        const val RESULT_KEY = "INTERFACE_RESULT_KEY"

        private const val POSITIVE_VALUE = "POSITIVE_VALUE"
        private const val NEGATIVE_VALUE = "NEGATIVE_VALUE"

        /**
         * Exposed to Java callers as a static method.
         */
        @JvmStatic
        fun newIntent(context: Context, positiveValue: String, negativeValue: String): Intent {
            return Intent(context, InterfaceTeleActivity::class.java)
                    .putExtra(POSITIVE_VALUE, positiveValue)
                    .putExtra(NEGATIVE_VALUE, negativeValue)
        }

    }

}
