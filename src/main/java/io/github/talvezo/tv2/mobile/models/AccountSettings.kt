/*
 * Holds an account's server and timezone settings. Gson fills it from JSON through the
 * SerializedName keys, and it is also Parcelable. Its parcel layout is one int followed by three
 * strings.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AccountSettings(@SerializedName("server_id") val serverId: Int,
                           @SerializedName("server_name") val serverName: String,
                           @SerializedName("tz_name") val timezoneName: String,
                           @SerializedName("tz_gmt") val timezoneGmt: String) : Parcelable {


    /**
     * The order is serverId, serverName, timezoneName, timezoneGmt. createFromParcel reads in the
     * same order, so any change must be made in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(serverId)
            writeString(serverName)
            writeString(timezoneName)
            writeString(timezoneGmt)
        }
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSettings> = object : Parcelable.Creator<AccountSettings> {

            override fun createFromParcel(parcel: Parcel): AccountSettings {
                return with(parcel) {
                    AccountSettings(
                        serverId = readInt(),
                        serverName = readString()!!,
                        timezoneName = readString()!!,
                        timezoneGmt = readString()!!
                    )
                }
            }

            override fun newArray(size: Int): Array<AccountSettings?> = arrayOfNulls(size)
        }
    }

}
