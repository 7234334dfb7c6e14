/*
 * Implements the authentication callback by passing the login string, unchanged, to the
 * crash-reporting gateway's setUserIdentifier.
 */
package io.github.talvezo.tv2.mobile.features.authentication.analytics

import io.github.talvezo.tv2.mobile.analytics.CrashlyticsGateway

class AuthenticationAnalyticsPluginImpl(
    private val crashlyticsGateway: CrashlyticsGateway
) : AuthenticationAnalyticsPlugin {

    override fun onSuccessAuthentication(userLogin: String) {
        crashlyticsGateway.setUserIdentifier(userLogin)
    }

}
