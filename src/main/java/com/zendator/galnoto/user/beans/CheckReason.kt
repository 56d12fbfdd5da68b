/*
 * Carries an int state, two optional strings and a non-null photoType string across a Parcel.
 * writeToParcel writes them in a fixed order, and CheckReasonCreator reads them back in that same
 * order. Android finds the creator through the static CREATOR field.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

data class CheckReason(
    var state: Int = 0,
    var first: String? = null,
    var second: String? = null,
    var photoType: String = ""
) : NotProguard, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(state)

        dest.writeString(first)
        dest.writeString(second)
        dest.writeString(photoType)
    }

    class CheckReasonCreator : Parcelable.Creator<CheckReason> {
        override fun createFromParcel(source: Parcel): CheckReason {
            val state = source.readInt()
            val first = source.readString()
            val second = source.readString()
            // photoType is written from a non-null property, so this read should not be null. A
            // malformed parcel makes `!!` throw.
            val photoType = source.readString()!!
            return CheckReason(state, first, second, photoType)
        }

        override fun newArray(size: Int): Array<CheckReason?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckReason> = CheckReasonCreator()
    }
}
