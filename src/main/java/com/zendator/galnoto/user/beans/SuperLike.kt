/*
 * Wraps two integer counters, number and today, as a Parcelable; writeToParcel writes number and
 * then today, and the creator reads them back in that order.
 */
package com.zendator.galnoto.user.beans

import android.os.Parcel
import android.os.Parcelable

import com.zendator.shared.data.proguard.NotProguard

data class SuperLike(
        var number: Int = 0,
        var today: Int = 0
) : NotProguard, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuperLike> = SuperLikeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(number)
        dest.writeInt(today)
    }

    class SuperLikeCreator : Parcelable.Creator<SuperLike> {
        override fun createFromParcel(parcel: Parcel): SuperLike {
            // Kotlin evaluates arguments left to right, so the first readInt fills number and the
            // second fills today.
            return SuperLike(parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<SuperLike?> {
            return arrayOfNulls(size)
        }
    }
}
