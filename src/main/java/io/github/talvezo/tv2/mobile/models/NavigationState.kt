/*
 * Pairs a group id with a channel id and makes the pair Parcelable so it can travel in a Bundle or
 * Intent.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable

data class NavigationState(
        val groupId: Int,
        val channelId: Int
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NavigationState> = Creator()
    }

    class Creator : Parcelable.Creator<NavigationState> {

        override fun createFromParcel(parcel: Parcel): NavigationState {
            // Reads groupId and then channelId, in writeToParcel's order. Both are ints, so
            // swapping the order on either side would silently exchange the values.
            return NavigationState(
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<NavigationState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeInt(groupId)
        writeInt(channelId)
    }
}
