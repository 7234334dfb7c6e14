/*
 * Turns a Subscription into the row model that SubscriptionRendererView draws. The row shows an
 * upper-cased avatar letter, a title joining type and name, and an expiry message built from a
 * string resource with a locale-formatted date.
 */
package io.github.talvezo.tv2.mobile.presentation.renderer.view

import io.github.talvezo.tv2.mobile.R
import io.github.talvezo.tv2.mobile.models.Subscription
import io.github.talvezo.tv2.mobile.unknown.renderer.RendererModel
import io.github.talvezo.tv2.mobile.utils.Text
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale

class SubscriptionConverter {

    /**
     * The avatar letter is the first character of type, so type must be non-empty or first()
     * throws. The value of expire is treated as seconds and multiplied by 1000, because Date takes
     * milliseconds.
     */
    public fun convert(subscription: Subscription): RendererModel =
        SubscriptionRendererView.Model(
            subscription.id,
            subscription.type.first().uppercase(Locale.getDefault()),
            "${subscription.type} ${subscription.name}",
            Text.ResourceParams(
                R.string.text_service_will_be_expired,
                Collections.singletonList(
                    SimpleDateFormat(makeSubscriptionFormat(), Locale.getDefault())
                        .format(Date(subscription.expire * 1000))
                )
            )
        )

    // Russian locales (with any country) use day-first order
    private fun makeSubscriptionFormat(): String =
        if (Locale.getDefault().language == Locale("ru").language) "d MMM yyyy" else "yyyy MMM d"
}
