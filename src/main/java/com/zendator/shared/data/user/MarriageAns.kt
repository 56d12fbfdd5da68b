/*
 * Holds three optional free-text answers and makes them Parcelable so they can be sent between
 * Android components. The strings are written and read in the fixed order family, ideal,
 * expectedLife. Null values survive the round trip, because readString returns null for a string
 * written as null.
 */
package com.zendator.shared.data.user

import android.os.Parcel
import android.os.Parcelable
import com.zendator.shared.data.proguard.NotProguard

/**
 * ============================================================
 * 婚姻问答
 * ============================================================
 */
data class MarriageAns(
    var family: String? = null,
    var ideal: String? = null,
    var expectedLife: String? = null,
): Parcelable, NotProguard {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarriageAns> = MarriageAnsCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(family)
        dest.writeString(ideal)
        dest.writeString(expectedLife)
    }

    class MarriageAnsCreator : Parcelable.Creator<MarriageAns> {
        override fun createFromParcel(parcel: Parcel): MarriageAns {
            return MarriageAns(
                family = parcel.readString(),
                ideal = parcel.readString(),
                expectedLife = parcel.readString(),
            )
        }

        /**
         * Returns a null-filled array of the requested size, so a size of 0 yields an empty array.
         */
        override fun newArray(size: Int): Array<MarriageAns?> {
            return arrayOfNulls(size)
        }
    }
}
