/*
 * Gson maps JSON into this subscription record, and it is Parcelable so it can pass between
 * Android components. Creator.createFromParcel must read fields in the order writeToParcel writes
 * them.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("id")
    val id: Int,
    @SerializedName("expire")
    val expire: Long,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Subscription> = Creator()
    }

    class Creator : Parcelable.Creator<Subscription> {

        override fun createFromParcel(parcel: Parcel): Subscription {
            // Reads an int, a long and two strings in the written order; the non-null assertions
            // throw if either string slot holds null.
            return Subscription(
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Subscription?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        // expire is written as a long, so the reader must use readLong here or every later field
        // is misread.
        writeLong(expire)
        writeString(name)
        writeString(type)
    }
}
