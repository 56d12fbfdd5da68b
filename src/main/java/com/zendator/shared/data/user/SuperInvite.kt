/*
 * Holds a count, an optional list of avatar strings and two further counts, and sends them through
 * a Parcel by writing and reading the four fields in one fixed order.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SuperInvite(
    var number: Int,
    var avatar: List<String>?,
    var newSuperNum: Int,
    var newDaysNum: Int
) : NotProguard, Parcelable {

    constructor() : this(
        0, null, 0, 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(number)
            dest.writeStringList(avatar)
            dest.writeInt(newSuperNum)
            dest.writeInt(newDaysNum)
    }

    companion object CREATOR :Parcelable.Creator<SuperInvite>{
        /**
         * Reads the fields in the order writeToParcel writes them, and a null avatar list written
         * by writeStringList comes back as null.
         */
        override fun createFromParcel(source: Parcel): SuperInvite {
            return SuperInvite(
                source.readInt(),
                source.createStringArrayList(),
                source.readInt(),
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SuperInvite?> {
            return arrayOfNulls(size)
        }

    }
}
