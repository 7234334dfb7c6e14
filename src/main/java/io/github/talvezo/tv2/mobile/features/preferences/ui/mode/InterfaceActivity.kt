/*
 * Hosts InterfaceFragment in the shared container layout and passes it the two strings the caller
 * supplied, so the fragment can return one of them as the activity result. Callers build the
 * launch Intent with newIntent and read the chosen string back under RESULT_KEY.
 */
package io.github.talvezo.tv2.mobile.features.preferences.ui.mode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseActivity
import io.github.talvezo.tv2.mobile.utils.requiredString

class InterfaceActivity : BaseActivity() {

    override fun getContentViewId() = R.layout.activity_container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(R.string.change_interface_title)
        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment, and replacing it again would build a new one.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(
                            R.id.frame_container,
                            InterfaceFragment.newInstance(
                                    intent.requiredString(POSITIVE_VALUE),
                                    intent.requiredString(NEGATIVE_VALUE)
                            )
                    )
                    .commit()
        }
    }

    companion object {

        /**
         * Extra name under which the result Intent carries the chosen string, which
         * InterfaceFragment writes.
         */
        const val RESULT_KEY = "INTERFACE_RESULT_KEY"

        private const val POSITIVE_VALUE = "POSITIVE_VALUE"
        private const val NEGATIVE_VALUE = "NEGATIVE_VALUE"

        fun newIntent(context: Context, positiveValue: String, negativeValue: String): Intent {
            return Intent(context, InterfaceActivity::class.java)
                    .putExtra(POSITIVE_VALUE, positiveValue)
                    .putExtra(NEGATIVE_VALUE, negativeValue)
        }

    }

}
