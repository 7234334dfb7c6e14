/*
 * Flattens an AccountData into an Account, pulling login, email and name from its nested info and
 * passing services and settings through unchanged.
 */
package io.github.talvezo.tv2.mobile.data.convertor

import io.github.talvezo.tv2.mobile.models.Account
import io.github.talvezo.tv2.mobile.models.data.AccountData

fun convertAccount(accountData: AccountData): Account {
  return Account(
    accountData.info.login,
    accountData.info.email,
    accountData.info.name,
    accountData.services,
    accountData.settings
  )
}
