/*
 * Callback contract invoked with the user's login once authentication succeeds.
 */
package io.github.talvezo.tv2.mobile.features.authentication.analytics

interface AuthenticationAnalyticsPlugin {

    fun onSuccessAuthentication(userLogin: String)

}
