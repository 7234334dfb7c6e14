/*
 * Starts playback from extras that are copied out of a caller's bundle, adds the stream info, and
 * lets the hosted playback fragment handle the back press before the default handling runs.
 */
package io.github.talvezo.tv2.mobile.features.playback.tele.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.models.Channel
import io.github.talvezo.tv2.mobile.models.NavigationState
import io.github.talvezo.tv2.mobile.models.Program
import io.github.talvezo.tv2.mobile.models.StreamInfo
import io.github.talvezo.tv2.mobile.unknown.OnBackPressed
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class PlaybackTeleActivity : BaseTeleActivity() {
    companion object {
        const val EXTRA_PLAYBACK_GATE = "EXTRA_PLAYBACK_GATE"
        const val EXTRA_PLAYBACK_CHANNEL = "EXTRA_PLAYBACK_CHANNEL"
        const val EXTRA_PLAYBACK_PROGRAM = "EXTRA_PLAYBACK_PROGRAM"
        const val EXTRA_PLAYBACK_PIN = "EXTRA_PLAYBACK_PIN"
        const val EXTRA_NAVIGATION_STATE = "EXTRA_NAVIGATION_STATE"

        /**
         * Copies only these five keys from the bundle. Channel and navigation state must be
         * present or the !! throws. Gate, program and pin may be absent and are then stored as
         * null. Stream info goes under a literal key instead of one of the constants above.
         */
        fun newIntent(context: Context, bundle: Bundle, streamInfo: StreamInfo): Intent {
            return Intent(context, PlaybackTeleActivity::class.java).also {
                it.putExtra(EXTRA_PLAYBACK_GATE, bundle.getString(EXTRA_PLAYBACK_GATE))
                it.putExtra(EXTRA_PLAYBACK_CHANNEL, bundle.getParcelable<Channel>(EXTRA_PLAYBACK_CHANNEL)!!)
                it.putExtra(EXTRA_PLAYBACK_PROGRAM, bundle.getParcelable<Program>(EXTRA_PLAYBACK_PROGRAM))
                it.putExtra(EXTRA_PLAYBACK_PIN, bundle.getString(EXTRA_PLAYBACK_PIN))
                it.putExtra(EXTRA_NAVIGATION_STATE, bundle.getParcelable<NavigationState>(EXTRA_NAVIGATION_STATE)!!)
                it.putExtra("EXTRA_STREAM_INFO", streamInfo)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_tele_playback
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The fragment in playback_fragment must exist and implement OnBackPressed, or the cast
        // throws.
        val fragment = supportFragmentManager
            .findFragmentById(R.id.playback_fragment) as OnBackPressed

        // A true result lets the activity run its default back handling; on false the press ends
        // here.
        if(fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
