/*
 * Routes clicks on Leanback header items to other screens. It finds the BaseTeleActivity that
 * hosts the clicked view, then picks a destination by the header's numeric id. Settings go through
 * the injected TeleNavigation, while the profile and subscriptions screens are started directly.
 */
package io.github.talvezo.tv2.mobile.features.navigation.tele.presentation.support

import android.app.Activity
import android.content.Context

import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter

import io.github.talvezo.tv2.mobile.features.profile.tele.ProfileTeleActivity
import io.github.talvezo.tv2.mobile.features.subscriptions.SubscriptionsTeleActivity
import io.github.talvezo.tv2.mobile.navigation.TeleNavigation
import io.github.talvezo.tv2.mobile.unknown.presentation.BaseTeleActivity
import io.github.talvezo.tv2.mobile.utils.Tools

class ApplicationClickListener(
    private val teleNavigation: TeleNavigation
) : OnItemViewClickedListener {
    override fun onItemClicked(itemViewHolder: Presenter.ViewHolder, item: Any, rowViewHolder: RowPresenter.ViewHolder, row: Row) {
        // The nullable cast lets a view with no found activity be ignored, but an activity of
        // another type would throw ClassCastException here.
        val activity = Tools.findActivity(itemViewHolder.view) as BaseTeleActivity?

        if (activity != null && item is HeaderItem) {
            val headerItem = item as HeaderItem
            val id = headerItem.id
            // Only ids 10, 11 and 12 do anything; other ids and non-header items fall through
            // silently, and the row arguments play no part in the choice.
            if (id == 11L) {
                teleNavigation.startSettings(activity as Activity)
            } else if (id == 10L) {
                ProfileTeleActivity.startActivity(activity as Context)
            } else if (id == 12L) {
                SubscriptionsTeleActivity.startActivity(activity as Context)
            }
        }
    }
}
