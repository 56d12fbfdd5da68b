/*
 * Carries one user's profile across Android Parcels. The secondary constructor reads the fields in
 * the same order writeToParcel writes them, and CREATOR passes each parcel to that constructor.
 * The nullable strings travel as written, including null.
 */
package com.zendator.galnoto.flash.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class FlashStateInfoUser(
    var uid: String = "",
    var name: String = "",
    var gender: Int = 1,
    var avatar: String? = "",
    var position: String? = "",
    var weather: String? = null,
    var temperature: Int = -1000,
    var location: DoubleArray = doubleArrayOf(116.388056, 39.9075),
    var mark: String? = null,
    var lastUpdateStr: String? = null,
    var education: String? = null,
    var employer: String? = null,
    var occupation: String? = null,
    var answer: Array<String?> = arrayOfNulls<String>(6),
    var hasLike: Boolean = false,
) : Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlashStateInfoUser> = UserCreator()
    }

    /**
     * uid, name, location and answer are read with !!, so a parcel holding null in any of those
     * slots throws NullPointerException. The non-null property types keep writeToParcel from
     * writing null there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.createDoubleArray()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArray()!!,
        parcel.readInt() != 0
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uid)
        dest.writeString(name)
        dest.writeInt(gender)
        dest.writeString(avatar)
        dest.writeString(position)
        dest.writeString(weather)
        dest.writeInt(temperature)
        // writeDoubleArray writes the length before the values, and createDoubleArray builds a
        // fresh array of that length. A two-value location therefore comes back with two values.
        dest.writeDoubleArray(location)
        dest.writeString(mark)
        dest.writeString(lastUpdateStr)
        dest.writeString(education)
        dest.writeString(employer)
        dest.writeString(occupation)
        // Null entries survive the trip, so the default six-null array is still six nulls after
        // reading.
        dest.writeStringArray(answer)
        // The flag is written as 1 or 0, and the constructor treats any nonzero int as true.
        dest.writeInt(if (hasLike) 1 else 0)
    }

    class UserCreator : Parcelable.Creator<FlashStateInfoUser> {
        override fun createFromParcel(parcel: Parcel): FlashStateInfoUser = FlashStateInfoUser(parcel)

        override fun newArray(size: Int): Array<FlashStateInfoUser?> = arrayOfNulls(size)
    }
}
