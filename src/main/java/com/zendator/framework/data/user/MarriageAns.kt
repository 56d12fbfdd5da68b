/*
 * Carries three optional text answers through an Android Parcel. They are written in constructor
 * order so the Parcel constructor can read them back, and CREATOR builds instances from that
 * stream.
 */
package com.zendator.framework.data.user

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class MarriageAns(
    var family: String? = null,
    var ideal: String? = null,
    var expectedLife: String? = null
) : NotProguard, Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The order here must match the Parcel constructor. Null strings survive the round trip
     * because writeString and readString both accept null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(family)
        parcel.writeString(ideal)
        parcel.writeString(expectedLife)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MarriageAns> {
        override fun createFromParcel(parcel: Parcel): MarriageAns {
            return MarriageAns(parcel)
        }

        override fun newArray(size: Int): Array<MarriageAns?> {
            return arrayOfNulls(size)
        }
    }
}
