package io.github.talvezo.tv2.mobile.models.data

import com.google.gson.annotations.SerializedName

/**
 * Whole body of the auth and account answers; the account comes from the "account" key.
 */
data class AccountResponse(
        @SerializedName("account")
        val accountData: AccountData
)
