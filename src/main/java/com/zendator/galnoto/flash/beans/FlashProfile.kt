/*
 * Holds an int and a boolean and moves them through an Android Parcel. writeToParcel and the
 * creator must keep the same order: the int first, then the boolean stored as an int.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

class FlashProfile(
    var fuel: Int = 0,
    var hasMatched: Boolean = false
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashProfile> = FlashProfileCreator()
    }

    class FlashProfileCreator : Parcelable.Creator<FlashProfile> {
        override fun createFromParcel(parcel: Parcel): FlashProfile {
            val fuel = parcel.readInt()
            // Any nonzero int reads as true. A value written as 1 by writeToParcel round-trips to
            // true, and a 0 round-trips to false.
            val hasMatched = when (parcel.readInt()) {
                0 -> false
                else -> true
            }
            return FlashProfile(fuel, hasMatched)
        }

        override fun newArray(size: Int): Array<FlashProfile?> {
            return arrayOfNulls(size)
        }
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(fuel)
        parcel.writeInt(if (hasMatched) 1 else 0)
    }
}
