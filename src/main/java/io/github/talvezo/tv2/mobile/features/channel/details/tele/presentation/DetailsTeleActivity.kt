/*
 * Hosts the channel details screen from the tele details layout and builds the Intent that opens
 * it. Back presses go first to the fragment in R.id.details_fragment and then to the default
 * handling.
 */
package io.github.talvezo.tv2.mobile.features.channel.details.tele.presentation

import android.content.Context
import android.content.Intent
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class DetailsTeleActivity : BaseTeleActivity() {

    /**
     * Requires that fragment to exist and implement OnBackPressed; otherwise the cast throws.
     */
    override fun onBackPressed() {
        (supportFragmentManager.findFragmentById(R.id.details_fragment) as OnBackPressed).onBackPressed()

        super.onBackPressed()
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_tele_details
    }

    companion object {
        const val RESULT_STREAM_INFO = "RESULT_STREAM_INFO"
        const val RESULT_IS_FAVORITE = "RESULT_IS_FAVORITE"
        const val RESULT_CHANNEL_ID = "RESULT_CHANNEL_ID"
        const val RESULT_PROGRAM = "RESULT_PROGRAM"

        @JvmStatic
        fun newIntent(
            context: Context,
            channel: Channel,
            program: Program?,
            options: Set<String>,
            pinCustomLabel: String?
        ): Intent {
            return Intent(context, DetailsTeleActivity::class.java).apply {
                putExtra("EXTRA_CHANNEL", channel)
                program?.let { putExtra("EXTRA_PROGRAM", it) }
                pinCustomLabel?.let { putExtra("EXTRA_PIN_CUSTOM_LABEL", it) }
                // Each option string becomes its own boolean extra set to true, while program and
                // pin label are added only when non-null; for example, options {"A", "B"} yields
                // the extras A=true and B=true.
                options.forEach { putExtra(it, true) }
            }
        }
    }
}
