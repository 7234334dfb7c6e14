/*
 * A Parcelable id and name pair, written as an int followed by a string, which Creator reads back
 * in the same order.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class TrackDescription(
    val id: Int,
    val name: String,
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<TrackDescription> = Creator()
    }

    class Creator : Parcelable.Creator<TrackDescription> {

        override fun createFromParcel(parcel: Parcel): TrackDescription {
            return TrackDescription(
                    parcel.readInt(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TrackDescription?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(id)
        writeString(name)
    }
}
