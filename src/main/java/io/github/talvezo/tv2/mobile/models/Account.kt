/*
 * Holds account data as a Parcelable with hand-written marshalling. writeToParcel and CREATOR must
 * use the same field order: three strings, a subscription count, each subscription, then the
 * settings. Nested objects are written and read through their own writeToParcel and CREATOR.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class Account(
    val login: String,
    val email: String,
    val name: String,
    val subscriptionsList: List<Subscription>,
    val accountSettings: AccountSettings
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(login)
            writeString(email)
            writeString(name)
            // The count comes first so the reader knows how many subscriptions follow. An empty
            // list is written as just 0.
            writeInt(subscriptionsList.size)
            subscriptionsList.forEach { it.writeToParcel(this, flags) }
            accountSettings.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {

            override fun createFromParcel(parcel: Parcel): Account {
                return with(parcel) {
                    Account(
                        login = readString()!!,
                        email = readString()!!,
                        name = readString()!!,
                        subscriptionsList = ArrayList<Subscription>()
                            .apply { repeat(parcel.readInt()) { add(Subscription.CREATOR.createFromParcel(parcel)) } },
                        accountSettings = AccountSettings.CREATOR.createFromParcel(parcel)
                    )
                }
            }

            override fun newArray(size: Int): Array<Account?> = arrayOfNulls(size)
        }
    }

}
