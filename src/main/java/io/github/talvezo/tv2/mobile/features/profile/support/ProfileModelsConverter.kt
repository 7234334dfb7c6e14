/*
 * Turns an optional Account into the ordered rows of the profile list. For example, an account
 * with two subscriptions gives four rows: one profile row, two subscription rows and one logout
 * row. A null account gives just the logout row.
 */
package io.github.talvezo.tv2.mobile.features.profile.support

import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.presentation.renderer.view.SubscriptionConverter
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererModel

class ProfileModelsConverter(
    private val subscriptionConverter: SubscriptionConverter
) {
    fun convert(account: Account?): List<RendererModel> {
        val items = mutableListOf<RendererModel>()
        if (account != null) {
            val profileModel = ProfileRendererView.Model(
                login = account.login,
                email = account.email
            )
            items.add(profileModel)
            if (account.subscriptionsList.isNotEmpty()) {
                items.addAll(account.subscriptionsList.map { subscriptionConverter.convert(it) })
            }
        }
        // The logout row is added on every path, including null, and is always last.
        items.add(LogoutRendererView.Model())
        return items
    }
}
