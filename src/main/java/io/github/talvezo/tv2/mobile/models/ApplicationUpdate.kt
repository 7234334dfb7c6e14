/*
 * Describes an app update read from JSON. Every field is private and most are nullable, so callers
 * reach them only through accessors. version and url replace null with StringUtils.nonNull, and
 * isAvailableUpdate tests the need_update flag. Its Parcel layout stores the nullable build as a
 * presence flag followed by the value, and both directions must keep this order.
 */
package io.github.talvezo.tv2.mobile.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.github.talvezo.tv2.mobile.unknown.StringUtils

data class ApplicationUpdate(@SerializedName("abi") private val abi: String?,
                             @SerializedName("url") private val _url: String?,
                             @SerializedName("build") private val build: Int?,
                             @SerializedName("version") private val _version: String?,
                             @SerializedName("change_log") private val changes: String?,
                             @SerializedName("need_update") private val _needUpdate: Int) : Parcelable {

    val version: String get() = StringUtils.nonNull(_version)

    val url: String get() = StringUtils.nonNull(_url)


    /**
     * Only the value 1 counts as available. For example, 0 or 2 both give false.
     */
    val isAvailableUpdate: Boolean get() = _needUpdate == 1


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(abi)
            // writeString accepts null and readString returns it, so the nullable strings need no
            // !! on the read side.
            writeString(_url)
            // Presence flag, followed by the value when present
            if (build == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(build)
            }
            writeString(_version)
            writeString(changes)
            writeInt(_needUpdate)
        }
    }

    override fun describeContents(): Int = 0


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ApplicationUpdate> = object : Parcelable.Creator<ApplicationUpdate> {

            override fun createFromParcel(parcel: Parcel): ApplicationUpdate {
                return with(parcel) {
                    ApplicationUpdate(
                        abi = readString(),
                        _url = readString(),
                        build = if (readInt() == 0) null else readInt(),
                        _version = readString(),
                        changes = readString(),
                        _needUpdate = readInt()
                    )
                }
            }

            override fun newArray(size: Int): Array<ApplicationUpdate?> = arrayOfNulls(size)
        }
    }

}
