/*
 * Overlay variant of TV navigation that returns the user's final group and channel choice to the
 * activity that started it. The hosted views report group and channel changes through the listener
 * interfaces. A group change stays provisional until a channel is picked, and then both ids are
 * committed together. On back, a committed pair is returned as a NavigationState, and the three
 * ids survive recreation through the saved-state bundle.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.NavigationTeleUtils.RESULT_NAVIGATION_STATE
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnChannelListener
import io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support.OnGroupListener
import io.github.talvezo.tv2.mobile.models.NavigationState
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity

class OverlayNavigationTeleActivity : BaseTeleActivity(), OnGroupListener, OnChannelListener {

    /**
     * This is the group currently being browsed, which becomes groupId only once a channel is
     * chosen.
     */
    private var temporaryGroupId: Int = 0
    private var groupId: Int = 0
    private var channelId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Here 0 means "nothing chosen", both on a fresh start and when a key is missing; the
        // extras set by newIntent are not read here.
        temporaryGroupId = savedInstanceState?.getInt(KEY_TEMPORARY_GROUP_ID) ?: 0
        groupId = savedInstanceState?.getInt(KEY_GROUP_ID) ?: 0
        channelId = savedInstanceState?.getInt(KEY_CHANNEL_ID) ?: 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_TEMPORARY_GROUP_ID, temporaryGroupId)
        outState.putInt(KEY_GROUP_ID, groupId)
        outState.putInt(KEY_CHANNEL_ID, channelId)
    }

    override fun onBackPressed() {
        // If either id is still 0, no result is set and the caller receives whatever result the
        // activity already has.
        if (groupId != 0 && channelId != 0) {
            Intent().also {
                val navParams = NavigationState(groupId, channelId)
                // The cast selects the Parcelable overload of putExtra.
                it.putExtra(RESULT_NAVIGATION_STATE, navParams as Parcelable)
            }.run { setResult(OVERLAY_NAVIGATION_REQUEST_CODE, this) }
        }
        finish()
    }

    override fun onGroupChanged(groupId: Int) {
        // Browsing groups without picking a channel does not change the group that will be
        // returned.
        temporaryGroupId = groupId
    }

    override fun onChannelChanged(channelId: Int) {
        // For example, browsing group 4 and then picking channel 12 commits (4, 12), and browsing
        // group 5 afterwards still leaves (4, 12).
        this.channelId = channelId
        groupId = temporaryGroupId
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_tele_navigation
    }

    companion object {

        /**
         * Besides serving as a request code, this value is also passed as the result code in
         * onBackPressed.
         */
        const val OVERLAY_NAVIGATION_REQUEST_CODE = 25

        const val EXTRA_IS_OVERLAY_MODE = "EXTRA_IS_OVERLAY_MODE"
        const val EXTRA_GROUP_ID = "EXTRA_GROUP_ID"
        const val EXTRA_CHANNEL_ID = "EXTRA_CHANNEL_ID"

        private const val KEY_TEMPORARY_GROUP_ID = "KEY_TEMPORARY_GROUP_ID"
        private const val KEY_GROUP_ID = "KEY_GROUP_ID"
        private const val KEY_CHANNEL_ID = "KEY_CHANNEL_ID"

        @JvmStatic
        fun newIntent(
            context: Context,
            initialGroupId: Int,
            initialChannelId: Int
        ): Intent =
            Intent(context, OverlayNavigationTeleActivity::class.java).also {
                // This marks the launch as overlay mode and passes the starting ids, none of which
                // this class's own code reads back.
                it.putExtra(EXTRA_IS_OVERLAY_MODE, true)
                it.putExtra(EXTRA_GROUP_ID, initialGroupId)
                it.putExtra(EXTRA_CHANNEL_ID, initialChannelId)
            }
    }
}
