/*
 * Gson maps JSON into this group record, and it is Parcelable so it can pass between Android
 * components. writeToParcel and Creator.createFromParcel must keep the same field order: id, name,
 * then size, which comes from the JSON key "count".
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Group(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("count")
        val size: Int
) : Parcelable {

    companion object {
        const val FAVORITE_ID = 100

        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }

    class Creator : Parcelable.Creator<Group> {

        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(name)
        writeInt(size)
    }
}
