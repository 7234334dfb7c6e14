/*
 * Gson model of an account: login, email and name under info, the subscriptions under services and
 * the settings under settings, each read by the key given in its SerializedName.
 */
package io.github.talvezo.tv2.mobile.models.data

import com.google.gson.annotations.SerializedName
import io.github.talvezo.tv2.mobile.models.AccountSettings
import io.github.talvezo.tv2.mobile.models.Subscription

data class AccountData(
        @SerializedName("info")
        val info: Info,
        @SerializedName("services")
        val services: List<Subscription>,
        @SerializedName("settings")
        val settings: AccountSettings
) {

    data class Info(
            @SerializedName("login")
            val login: String,
            @SerializedName("email")
            val email: String,
            @SerializedName("name")
            val name: String
    )
}
